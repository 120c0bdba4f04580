/*
 * Shows a toast-style message panel on top of an activity, with an optional beep and an optional
 * timer that hides it. _initialize must run first: it creates the framework state, the views and
 * the defaults, and adds an invisible helper label to the parent. _showtoast draws the message in
 * that helper label and lets it size itself to the text. It then uses the measured width and
 * height to size and place the visible panel and its title label. The panel is hidden again by the
 * timer tick or by a click on the title label.
 */
package com.tormevex;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.audio.Beeper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.Timer;

import java.lang.reflect.Method;
import java.util.HashMap;

public class ctoast extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    private static HashMap<String, Method> htSubs;
    public Common __c = null;
    public anywheresoftware.b4a.agraham.reflection.Reflection reflector = null;
    public anywheresoftware.b4a.objects.PanelWrapper panel = null;
    public anywheresoftware.b4a.objects.LabelWrapper titleLabel = null;
    public anywheresoftware.b4a.objects.LabelWrapper textLabel = null;
    public anywheresoftware.b4a.objects.Timer hideTimer = null;
    public int screenHeight = 0;
    public int screenWidth = 0;
    public int extraHeightPending = 0;
    public String pendingText = "";
    public Object eventTarget = null;
    public boolean isBusy = false;
    public anywheresoftware.b4a.audio.Beeper beeper = null;
    public int beepCount = 0;
    public String beepDurationText = "";
    public int borderWidth = 0;
    public int paddingX = 0;
    public int offsetY = 0;
    public String fontName = "";
    public long textColor = 0;
    public long backgroundColor = 0;
    public int fontSize = 0;
    public boolean autoHide = false;
    public boolean isCentered = false;
    public int minWidth = 0;
    public int maxWidth = 0;
    public com.tormevex.main _main = null;
    public com.tormevex.displtext _displtext = null;
    public com.tormevex.scale _scale = null;
    public com.tormevex.themas _themas = null;
    public com.tormevex.video_html _video_html = null;
    public com.tormevex.video_list _video_list = null;
    public com.tormevex.httputils2service _httputils2service = null;

/**
 * The BA is created only once per instance, and the static sub table is filled only by the first
 * instance and shared by later ones. After that the class globals are reset, either by a direct
 * reflective call in shell mode or as a raised event.
 */
private void innerInitialize(BA _ba) throws Exception {
if (this.ba == null) {
this.ba = new BA(_ba, this, htSubs, "com.tormevex.ctoast");
if (htSubs == null) {
this.ba.loadHtSubs(getClass());
htSubs = this.ba.htSubs;
}
}
if (BA.isShellModeRuntimeCheck(this.ba)) {
getClass().getMethod("_class_globals", ctoast.class).invoke(this, new Object[]{null});
} else {
this.ba.raiseEvent2(null, true, "class_globals", false);
}
}
public String  _class_globals() throws Exception{
reflector = new Reflection();
panel = new PanelWrapper();
titleLabel = new LabelWrapper();
textLabel = new LabelWrapper();
hideTimer = new Timer();
screenHeight = 0;
screenWidth = 0;
extraHeightPending = 0;
pendingText = "";
eventTarget = new Object();
isBusy = false;
beeper = new Beeper();
beepCount = 0;
beepDurationText = "";
borderWidth = 0;
paddingX = 0;
offsetY = 0;
fontName = "";
textColor = 0L;
backgroundColor = 0L;
fontSize = 0;
autoHide = false;
isCentered = false;
minWidth = 0;
maxWidth = 0;
return "";
}
    /**
     * Calls innerInitialize before any field is touched, because the views and the timer are only
     * created by _class_globals. Height and width are screen sizes that later act as the base for
     * the percentage positions in _showtoast.
     */
    public String  _initialize(BA ___ba,ActivityWrapper _parent,Object _handler,int _height,int _width) throws Exception{
innerInitialize(___ba);
isBusy = __c.True;
screenHeight = _height;
screenWidth = _width;
eventTarget = _handler;
titleLabel.Initialize(ba,"TMS2lab");
panel.Initialize(ba,"TMS2pan");
_parent.AddView(panel.getObject(),100,50,200,50);
panel.AddView(titleLabel.getObject(),100,50,200,40);
panel.setVisible(__c.False);
// hidden helper label, used only to measure the text size
textLabel.Initialize(ba,"TMS2text");
_parent.AddView(textLabel.getObject(),0,0,100,60);
beepCount = 0;
borderWidth = 3;
paddingX = 20;
offsetY = 50;
fontName = "";
textColor = __c.Colors.White;
backgroundColor = __c.Colors.Gray;
fontSize = 20;
autoHide = __c.True;
isCentered = __c.False;
minWidth = 100;
maxWidth = 500;
return "";
}
/**
 * Passing false to setSingleLine on both labels lets text containing line breaks span several
 * lines, so the measured height covers every line.
 */
public String  _singleline_crlf() throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_r.Target = textLabel.getObject();
_r.RunMethod2("setSingleLine",BA.ObjectToString(__c.False),"java.lang.boolean");
_r.Target = titleLabel.getObject();
_r.RunMethod2("setSingleLine",BA.ObjectToString(__c.False),"java.lang.boolean");
return "";
}
/**
 * Stops the timer before hiding the panel, so it fires only once for each toast.
 */
public String  _ttime_tick() throws Exception{
hideTimer.setEnabled(__c.False);
panel.setVisible(__c.False);
return "";
}
/**
 * No release happens on the first call, while beepCount is still 0. On later calls the tone built
 * by the previous Initialize is released through reflection on the beeper's internal field. A
 * hertz text such as "500" becomes 500; text that is not numeric makes parseDouble throw.
 */
public String  _playbeep(int _duration,String _hertz) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
double _freq = 0;
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_freq = 0;
// release the previous tone before initializing a new one
if (beepCount>0) { 
_r.Target = beeper;
_r.Target = _r.GetField("at");
_r.RunMethod("release");
 };
beepCount = beepCount+1;
_freq = Double.parseDouble(_hertz);
beeper.Initialize(_duration,(int) (_freq));
beeper.Beep();
return "";
}
/**
 * The yshift and xshift percentages are used only from 1 to 90; any other value falls back to 10%
 * of the height and to horizontal centering. With screenHeight 800 and yshift 25, the top is 200.
 * The panel is the text width plus 60, so the title at left 30 has 30 pixels of margin on each
 * side.
 */
public String  _showtoast(String _msg,int _duration,int _yshiftlocationpercentofheight,int _xshiftlocationpercentofwidth,String _imagefilename,long _color,long _bgcolor,int _fontsize,boolean _hidetimerwanted,boolean _beepwanted) throws Exception{
_singleline_crlf();
if (_beepwanted==__c.True) { 
_playbeep(12,BA.NumberToString(500));
 };
if (_hidetimerwanted==__c.False) { 
hideTimer.setEnabled(__c.False);
 };
// measure the text with the wrap-content helper label
textLabel.setVisible(__c.True);
// Transparent text keeps the measuring label invisible to the user while it lays out.
textLabel.setTextColor(__c.Colors.Transparent);
textLabel.setText(BA.ObjectToCharSequence(_msg));
textLabel.setTextSize(_fontsize);
// The label sizes itself to the text.
textLabel.setWidth(android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
textLabel.setHeight(android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
// DoEvents lets the pending layout run, so getWidth and getHeight return the wrapped size rather
// than the old 100x60.
__c.DoEvents();
reflector.Target = textLabel.getObject();
int _calculatedwidth = (int)(BA.ObjectToNumber(reflector.RunMethod("getWidth")));
int _calculatedheight = (int)(BA.ObjectToNumber(reflector.RunMethod("getHeight")));
textLabel.setVisible(__c.False);
titleLabel.setTextColor(__c.Colors.DarkGray);
titleLabel.setTextSize(_fontsize);
titleLabel.setGravity(__c.Gravity.CENTER);
panel.setColor((int) (_bgcolor));
// An empty file name or a missing asset leaves only the plain background color set above.
if ((_imagefilename).equals("") == false) { 
if (__c.File.Exists(__c.File.getDirAssets(),_imagefilename)) { 
panel.SetBackgroundImageNew(__c.LoadBitmap(__c.File.getDirAssets(),_imagefilename).getObject());
 };
 };
titleLabel.setText(BA.ObjectToCharSequence(_msg));
panel.BringToFront();
if (_yshiftlocationpercentofheight<=90 && _yshiftlocationpercentofheight>0) { 
panel.setTop((int) (screenHeight*((double)_yshiftlocationpercentofheight/(double)100)));
 }else {
panel.setTop((int) (screenHeight*0.10));
 };
if (_xshiftlocationpercentofwidth<=90 && _xshiftlocationpercentofwidth>0) { 
// Centers the panel on the given x point. With screenWidth 480, xshift 50 and a text width of 140,
// left = 240 - 200/2 = 140.
panel.setLeft((int) ((screenWidth*((double)_xshiftlocationpercentofwidth/(double)100))-(_calculatedwidth+60)/(double)2));
 }else {
panel.setLeft((int) ((screenWidth/(double)2)-((_calculatedwidth+60)/(double)2)));
 };
titleLabel.setLeft(30);
titleLabel.setTop(5);
panel.setWidth(_calculatedwidth+60);
titleLabel.setWidth(_calculatedwidth);
// extraHeightPending adds more room, for example 20/1.4 ≈ 14 instead of 20/1.8 ≈ 11 for a text
// size of 20. It is cleared so the extra height applies to one toast only.
if (extraHeightPending>0) { 
panel.setHeight((int) (_calculatedheight+textLabel.getTextSize()/1.4));
extraHeightPending = 0;
 }else {
panel.setHeight((int) (_calculatedheight+textLabel.getTextSize()/1.8));
 };
titleLabel.setHeight(_calculatedheight);
__c.DoEvents();
// A color of 0 keeps the DarkGray title color set above.
if (_color!=0) { 
titleLabel.setTextColor((int) (_color));
 };
titleLabel.setVisible(__c.True);
panel.setVisible(__c.True);
__c.DoEvents();
// Without the timer, isBusy is cleared here. With the timer it stays set, and _tms2lab_click does
// nothing.
if (_hidetimerwanted==__c.True) { 
_starthidetimer(_duration);
 }else {
isBusy = __c.False;
 };
return "";
}
public String  _starthidetimer(int _duration) throws Exception{
hideTimer.setEnabled(__c.False);
// The duration is taken in seconds: 3 gives a 3000 ms interval. The "TTime" event name sends each
// tick to _ttime_tick.
hideTimer.Initialize(ba,"TTime",_duration*1000);
hideTimer.setEnabled(__c.True);
return "";
}
public String  _tms2lab_click() throws Exception{
if (isBusy==__c.False) { 
isBusy = __c.True;
_ttime_tick();
 };
return "";
}
/**
 * Stores the sender, then returns SubNotFound for every sub name, so no sub is handled by this
 * method.
 */
@Override
public Object callSub(String _sub, Object _sender, Object[] _args) throws Exception {
BA.senderHolder.set(_sender);
return BA.SubDelegator.SubNotFound;
}
}
