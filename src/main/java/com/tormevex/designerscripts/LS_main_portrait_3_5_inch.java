/*
 * Positions the views for the portrait 3.5 inch main layout. All views are scaled first. The five
 * buttons are then centered horizontally, and imageview1 is centered on the point at 87% of the
 * width and 92% of the height.
 */
package com.tormevex.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

//This class stores the layout-specific code. 
public class LS_main_portrait_3_5_inch
{
public static void LS_general(java.util.LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views,int width, int height, float scale)
{
 LayoutBuilder.setScaleRate(0.3);
 // This must run before the placement below, which reads the scaled view sizes.
 LayoutBuilder.scaleAll(views);
 // The left edge is half the width minus half the button width, so width 320 and a 200-wide button
 // give 60.
 views.get("btn_remini").vw.setLeft((int)(width*0.5 - views.get("btn_remini").vw.getWidth() / 2)); 
 views.get("btn_tips").vw.setLeft((int)(width*0.5 - views.get("btn_tips").vw.getWidth() / 2)); 
 // For width 320, height 480 and a 40x40 image, left is (int)(278.4-20)=258 and top is
 // (int)(441.6-20)=421.
 views.get("imageview1").vw.setLeft((int)(0.87*width - views.get("imageview1").vw.getWidth() / 2)); 
views.get("imageview1").vw.setTop((int)(0.92*height - views.get("imageview1").vw.getHeight() / 2)); 
 views.get("btn_fotos").vw.setLeft((int)(width*0.5 - views.get("btn_fotos").vw.getWidth() / 2)); 
 views.get("btn_beeldfragmenten").vw.setLeft((int)(width*0.5 - views.get("btn_beeldfragmenten").vw.getWidth() / 2)); 
 views.get("btn_geluidsfragmenten").vw.setLeft((int)(width*0.5 - views.get("btn_geluidsfragmenten").vw.getWidth() / 2)); 

}
}
