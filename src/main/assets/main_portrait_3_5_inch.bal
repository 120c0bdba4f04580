# type,name,left,top,width,height (dip),text
Panel,panel1,0,0,320,480,
Button,btn_remini,60,20,200,55,Reminiscentie
Button,btn_fotos,60,95,200,55,Foto's
Button,btn_tips,60,170,200,55,Tips
Button,btn_beeldfragmenten,60,245,200,55,Beeldfragmenten
Button,btn_geluidsfragmenten,60,320,200,55,Geluidsfragmenten
ImageView,imageview1,250,400,48,48,
