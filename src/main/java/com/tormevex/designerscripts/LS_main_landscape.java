/*
 * Positions the landscape main screen's views. All views are scaled first. The five buttons are
 * then centered horizontally, and imageview1 is centered on the point at 92% of the width and 85%
 * of the height, placing it lower-right.
 */
package com.tormevex.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

//This class stores the layout-specific code. 
public class LS_main_landscape
{
public static void LS_general(java.util.LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views,int width, int height, float scale)
{
 LayoutBuilder.setScaleRate(0.3);
 // This must run first because the placement below reads the views' scaled widths and heights.
 LayoutBuilder.scaleAll(views);
 // The left edge is half the width minus half the button's width, so width 800 and a 200-wide
 // button give 300.
 views.get("btn_remini").vw.setLeft((int)(width*0.5 - views.get("btn_remini").vw.getWidth() / 2)); 
 views.get("btn_tips").vw.setLeft((int)(width*0.5 - views.get("btn_tips").vw.getWidth() / 2)); 
 // For width 800, height 480 and a 100x100 image, left is 736-50=686 and top is 408-50=358.
 views.get("imageview1").vw.setLeft((int)(0.92*width - views.get("imageview1").vw.getWidth() / 2)); 
views.get("imageview1").vw.setTop((int)(0.85*height - views.get("imageview1").vw.getHeight() / 2)); 
 views.get("btn_fotos").vw.setLeft((int)(width*0.5 - views.get("btn_fotos").vw.getWidth() / 2)); 
 views.get("btn_beeldfragmenten").vw.setLeft((int)(width*0.5 - views.get("btn_beeldfragmenten").vw.getWidth() / 2)); 
 views.get("btn_geluidsfragmenten").vw.setLeft((int)(width*0.5 - views.get("btn_geluidsfragmenten").vw.getWidth() / 2)); 

}
}
