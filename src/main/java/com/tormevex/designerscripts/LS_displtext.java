/*
 * Lays out the displtext screen: after the shared scaling step, webview1 is stretched to fill the
 * full width and height passed in.
 */
package com.tormevex.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

//This class stores the layout-specific code. 
public class LS_displtext
{
public static void LS_general(java.util.LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views,int width, int height, float scale)
{
 LayoutBuilder.setScaleRate(0.3);
 LayoutBuilder.scaleAll(views);
 // Every fraction here works out to 0 or 1, so left and top become 0 and the size equals the given
 // width and height.
 views.get("webview1").vw.setLeft((int)(width*(0/1.00))); 
 views.get("webview1").vw.setWidth((int)((width*(1/1.00-0/1.00)))); 
 views.get("webview1").vw.setTop((int)(height*(0/1.00))); 
 views.get("webview1").vw.setHeight((int)((height*(1/1.00-0/1.00)))); 

}
}
