/*
 * Scales the views of a panel, and of any panels nested inside it, from a reference screen
 * (320x480 dip at scale 1 unless _setreference changes it) to the current screen. Positions, sizes
 * and label text sizes are all multiplied by the factors that _scaleall works out.
 */
package com.tormevex;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class scale {
private static scale mostCurrent = new scale();
public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
}
public Common __c = null;
public static double _refwidth = 0;
public static double _refheight = 0;
public static double _refscale = 0;

public static String  _process_globals() throws Exception{
_refwidth = 320;
_refheight = 480;
_refscale = 1;
return "";
}
/**
 * The scale divides the reference size, so a scale of 2 halves the reference dip size and doubles
 * both factors.
 */
public static String  _setreference(anywheresoftware.b4a.BA _ba,int _width,int _height,double _scale) throws Exception{
_refwidth = _width;
_refheight = _height;
_refscale = _scale;
return "";
}
public static String  _scaleall(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.PanelWrapper _pnl,boolean _firsttime) throws Exception{
double _scalex = 0;
double _scaley = 0;
double _width = 0;
double _height = 0;
int _i = 0;
anywheresoftware.b4a.objects.ConcreteViewWrapper _v = null;
anywheresoftware.b4a.objects.PanelWrapper _p = null;
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
// This screen in dip, against the reference screen turned the same way
_width = Common.PerXToCurrent(100,_ba)/(double)Common.Density;
_height = Common.PerYToCurrent(100,_ba)/(double)Common.Density;
// When the screen and the reference are turned the same way, widths are compared with widths;
// otherwise the reference sides are swapped. With a 320x480 reference, a 360x640 dip screen gives
// scalex 1.125 and scaley about 1.333, and a 640x360 screen gives 1.333 and 1.125.
if ((_width>_height)==(_refwidth>_refheight)) { 
_scalex = _width/(_refwidth/_refscale);
_scaley = _height/(_refheight/_refscale);
 }else {
_scalex = _width/(_refheight/_refscale);
_scaley = _height/(_refwidth/_refscale);
 };
for (_i = 0; _i < _pnl.getNumberOfViews(); _i++) {
_v = _pnl.GetView(_i);
// Each product is truncated to whole pixels.
_v.setLeft((int) (_v.getLeft()*_scalex));
_v.setTop((int) (_v.getTop()*_scaley));
_v.setWidth((int) (_v.getWidth()*_scalex));
_v.setHeight((int) (_v.getHeight()*_scaley));
if (_v.getObjectOrNull() instanceof android.widget.TextView) { 
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl.setObject((android.widget.TextView)(_v.getObject()));
// Text is scaled by the smaller factor, 1.125 in the example above, so it still fits in both
// directions.
_lbl.setTextSize((float) (_lbl.getTextSize()*Math.min(_scalex,_scaley)));
 };
// The views inside a panel are scaled with it
if (_v.getObjectOrNull() instanceof anywheresoftware.b4a.BALayout) { 
_p = new anywheresoftware.b4a.objects.PanelWrapper();
_p.setObject((android.view.ViewGroup)(_v.getObject()));
_scaleall(_ba,_p,_firsttime);
 };
 }
return "";
}
}
