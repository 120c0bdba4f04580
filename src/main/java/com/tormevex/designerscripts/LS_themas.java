/*
 * Scales all views of the themas layout, then centers listview1 horizontally.
 */
package com.tormevex.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

//This class stores the layout-specific code. 
public class LS_themas
{
public static void LS_general(java.util.LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views,int width, int height, float scale)
{
 LayoutBuilder.setScaleRate(0.3);
 LayoutBuilder.scaleAll(views);
 // The left edge is half the width minus half the list's scaled width, so width 480 and a 400-wide
 // list give 40.
 views.get("listview1").vw.setLeft((int)(width*0.5 - views.get("listview1").vw.getWidth() / 2)); 

}
}
