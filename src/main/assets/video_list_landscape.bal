# type,name,left,top,width,height (dip),text
Panel,panel1,0,0,480,320,
Button,btn1,10,220,140,40,Interne lijst
Button,btn2,380,220,140,40,Opslaan ?
