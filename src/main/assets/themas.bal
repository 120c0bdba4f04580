# type,name,left,top,width,height (dip),text
ListView,listview1,10,10,300,440,
