# type,name,left,top,width,height (dip),text
Panel,panel1,0,0,320,480,
Button,btn1,10,420,140,40,Interne lijst
Button,btn2,170,420,140,40,Opslaan ?
