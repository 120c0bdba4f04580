# type,name,left,top,width,height (dip),text
Panel,panel1,0,0,480,320,
Button,btn_remini,140,10,200,45,Reminiscentie
Button,btn_fotos,140,65,200,45,Foto's
Button,btn_tips,140,120,200,45,Tips
Button,btn_beeldfragmenten,140,175,200,45,Beeldfragmenten
Button,btn_geluidsfragmenten,140,230,200,45,Geluidsfragmenten
ImageView,imageview1,410,250,48,48,
