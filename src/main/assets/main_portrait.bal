# type,name,left,top,width,height (dip),text
Panel,panel1,0,0,480,800,
Button,btn_remini,140,40,200,70,Reminiscentie
Button,btn_fotos,140,140,200,70,Foto's
Button,btn_tips,140,240,200,70,Tips
Button,btn_beeldfragmenten,140,340,200,70,Beeldfragmenten
Button,btn_geluidsfragmenten,140,440,200,70,Geluidsfragmenten
ImageView,imageview1,380,680,72,72,
