/*
 * Scales the video_list views, then places btn1's left edge and btn2's right edge 150*scale on
 * either side of the horizontal center.
 */
package com.tormevex.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

//This class stores the layout-specific code. 
public class LS_video_list
{
public static void LS_general(java.util.LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views,int width, int height, float scale)
{
 LayoutBuilder.setScaleRate(0.3);
 LayoutBuilder.scaleAll(views);
 views.get("btn1").vw.setLeft((int)(width*0.5 -150.0*scale));
 // With width 720, scale 2 and a 200-wide btn2, left is 360+300-200=460, so its right edge lands
 // at 660.
 views.get("btn2").vw.setLeft((int)(width*0.5 +150.0*scale-views.get("btn2").vw.getWidth()));
 

}
}
