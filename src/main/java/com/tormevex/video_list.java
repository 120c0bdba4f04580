/*
 * Runs a screen that shows a video list in a multi-line edit box and lets the user switch between
 * a list bundled in the assets and an editable user list in internal storage, saving and
 * rebuilding files through the video_html module. onCreate builds a process-wide BA and then
 * WaitForLayout polls until the layout has a width. After that, afterFirstLayout builds the
 * per-instance BA and raises the globals, activity_create and activity_resume events in that
 * order. The static event handlers all reach the screen through mostCurrent. The text of btn1
 * ("Interne lijst" or "Gebruikerslijst") serves as mode state read by several handlers, kept in
 * step with main._used_video_list.
 */
package com.tormevex;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.EditText;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.object.XmlLayoutBuilder;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.drawable.GradientDrawable;
import anywheresoftware.b4a.objects.drawable.StateListDrawable;
import anywheresoftware.b4a.objects.streams.File;

import edsmith.click.sound.ClickSound;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class video_list extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and nulled in onPause. Posted runnables compare against it, so
	 * work queued for an instance that is no longer current does nothing.
	 */
	public static video_list mostCurrent;
	/**
	 * Reset to false by every onCreate; WaitForLayout sets it before calling afterFirstLayout, so
	 * setup runs at most once per creation.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only until the first activity_create in this process has been raised; it is passed as
	 * the firsttime argument and then cleared.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Created once, by the first onCreate that finds it null, and reused by every later instance
	 * in the process.
	 */
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean includeTitle = true;
    /**
     * Holds an instance that paused without finishing; the next onCreate finishes it if it is
     * still alive, and onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    public static final boolean fullScreen = false;

	@Override
	public void addMenuItem(B4AMenuItem item) {
		// The list is created lazily, so onCreateOptionsMenu treats a null list as "no menu".
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);		
        mostCurrent = this;
        // First creation in the process registers the subs of this class and the display density;
        // later creations instead close a leftover previous instance.
        if (processBA == null) {
		    processBA = new BA(getApplicationContext(), null, null, "com.tormevex", "com.tormevex.video_list");
            processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (video_list).");
				p.finish();
			}
		}		
        // Stays paused until afterFirstLayout unpauses it, so events raised meanwhile see a paused
        // activity.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Drops the reference to any earlier instance's BA until the new one is built in
        // afterFirstLayout.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout wait is posted here only when startFromActivity returns true; otherwise this
        // method does not post it.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, true))
		    BA.handler.postDelayed(wl, 5);
	}
	private void afterFirstLayout() {
        // A newer instance may have become current while this one was waiting for layout.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.tormevex", "com.tormevex.video_list");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // Restarts view id numbering before the layout for this instance is loaded.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);			
			processBA.raiseEvent2(null, true, "CREATE", true, "com.tormevex.video_list", processBA, activityBA, _activity, Common.Density, mostCurrent);			
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals run before the globals event and activity_create, so both can use them.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (video_list) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;

		// activity_create may have paused this instance or replaced it with another, so resume is
		// raised only if it is still current.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (video_list) Resume **");
        // Resume is raised inline here because onResume skipped it while activityBA was still
        // null.
        processBA.raiseEvent(null, "activity_resume");
        if (Build.VERSION.SDK_INT >= 11) {
        	try {
        		// Called by reflection on API 11 and above so that menu items added during
        		// activity_create show up.
        		Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
        	} catch (Exception e) {
        		e.printStackTrace();
        	}
        }
    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
         try {
             // The action bar home button is enabled only when a handler for it exists; reflection
             // keeps this from failing on builds without ActionBar.
             if (processBA.subExists("activity_actionbarhomeclick")) {
                 Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                         getClass().getMethod("getActionBar").invoke(this), true);
             }
         } catch (Exception e) {
	    	  e.printStackTrace();
	      }
         // A hook returning true takes over menu creation completely.
         if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
             return true;
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
			if (Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
            // The event name is lower-cased with BA.cul, so an item with event name "Save" raises
            // "save_click".
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        return true;
	}
	 @Override
	 public boolean onOptionsItemSelected(MenuItem item) {
         // Only the home button is routed to a handler; other items use the click listeners set in
         // onCreateOptionsMenu.
         if (item.getItemId() == android.R.id.home) {
             processBA.raiseEvent(null, "activity_actionbarhomeclick");
             return true;
         }
         else
 	        return super.onOptionsItemSelected(item); 
	 }
     @Override
     public boolean onPrepareOptionsMenu(Menu menu) {
         super.onPrepareOptionsMenu(menu);
         processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
         return true;
     }
     
     @Override
 	 protected void onStart() {
         super.onStart();
         processBA.runHook("onstart", this, null);
     }
     @Override
     protected void onStop() {
         super.onStop();
         processBA.runHook("onstop", this, null);
     }
	@Override
	 public void onWindowFocusChanged(boolean hasFocus) {
	    	 super.onWindowFocusChanged(hasFocus);
       	 // The event is raised only when a handler exists.
       	 if (processBA.subExists("activity_windowfocuschanged"))
       		 processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
	 }
    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
    	private final String eventName;
    	public B4AMenuItemsClickListener(String eventName) {
    		this.eventName = eventName;
    	}
		@Override
		public boolean onMenuItemClick(MenuItem item) {
			// The item title is passed as the event sender.
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
    }
     public static Class<?> getObject() {
		return video_list.class;
	}

    /**
     * Null until the first key event, then caches whether the handler exists so the lookup runs
     * once.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
   	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and above, Back is consumed at once and the handler runs later from the
			// message queue; finishing, if needed, happens in HandleKeyDelayed.
			if (keyCode == KeyEvent.KEYCODE_BACK &&
					Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				// Other keys are handled synchronously, and their result decides whether the
				// default handling runs.
				if (new HandleKeyDelayed().runDirectly(keyCode))
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
     @Override
     public boolean onKeyUp(int keyCode, KeyEvent event) {
    	if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
              return true;
        if (onKeyUpSubExist == null)
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        if (onKeyUpSubExist) {
        	Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
        	// Only an explicit false from the handler falls through to the default; a null result
        	// also consumes the key.
        	if (res == null || res.booleanValue())
        		return true;
        }
        return super.onKeyUp(keyCode, event);
   	}
     @Override
     public void onNewIntent(Intent intent) {
         super.onNewIntent(intent);
         // Stored so that later getIntent calls return the newest intent rather than the one that
         // started the screen.
         this.setIntent(intent);
         processBA.runHook("onnewintent", this, new Object[] {intent});
     }
     @Override 		
     public void onPause() {
		super.onPause();
        // A null _activity means afterFirstLayout never ran for this instance, so there is nothing
        // to pause.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		Msgbox.dismiss(true);
        // isFinishing is reported as UserClosed and passed to activity_pause.
        BA.LogInfo("** Activity (video_list) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        if (mostCurrent != null) {
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        }
		processBA.setActivityPaused(true);
		// Cleared so that ResumeMessage and WaitForLayout runnables still queued for this instance
		// do nothing.
		mostCurrent = null;

		// Only an instance that is not finishing is remembered, for the next onCreate to close.
		if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 	
	public void onResume() {
		super.onResume();
		mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// Posted rather than raised inline, and ResumeMessage checks again that this instance
        	// is still current before raising it.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    @Override
	protected void onActivityResult(int requestCode, int resultCode,
	    Intent data) {
		// The BA gets the result first, then the hook sees the request and result codes (without
		// the intent).
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    private static void initializeGlobals() {
		// Raises the globals event, which is wired to _globals and gives the handlers fresh view
		// wrappers.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // One event is raised per permission; a result of 0 (PackageManager.PERMISSION_GRANTED)
        // maps to true, anything else to false.
        for (int i = 0;i < permissions.length;i++) {
            Object[] o;
            if (grantResults[i] == 0)
                o = new Object[] {permissions[i], true};
            else
                o = new Object[] {permissions[i], false};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }

public static void initializeProcessGlobals() {
             try {
                // The package's main class is found by name at run time; any failure is rethrown
                // unchecked, which aborts setup.
                Class<?> c = Class.forName(BA.applicationContext.getPackageName() + ".main");
                c.getMethod("initializeProcessGlobals").invoke(null, (Object[])null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    }
public Common __c = null;
public ClickSound _clicksound = null;
public PanelWrapper _panel1 = null;
/**
 * Replaced in _activity_create by the EditText taken from the "layout1" XML layout.
 */
public EditTextWrapper _string_edittext1 = null;
public ButtonWrapper _btn1 = null;
public ButtonWrapper _btn2 = null;
public com.tormevex.main _main = null;
public com.tormevex.displtext _displtext = null;
public com.tormevex.scale _scale = null;
public com.tormevex.themas _themas = null;
public com.tormevex.video_html _video_html = null;
public com.tormevex.httputils2service _httputils2service = null;

public static String  _activity_create(boolean _firsttime) throws Exception{
XmlLayoutBuilder _builder = null;
PanelWrapper _xmlpanel = null;
StateListDrawable _sld = null;
StateListDrawable _sld1 = null;
GradientDrawable _gd = null;
GradientDrawable _gd1 = null;
int[] _colors = null;
int[] _colors1 = null;
// The layout is picked by aspect: width greater than height loads the landscape variant, anything
// else the portrait one.
if (mostCurrent._activity.getWidth()>mostCurrent._activity.getHeight()) { 
mostCurrent._activity.LoadLayout("video_list_landscape",mostCurrent.activityBA);
 }else {
mostCurrent._activity.LoadLayout("video_list",mostCurrent.activityBA);
 };
mostCurrent._displtext._url_override /*String*/  = "";
// the edit text comes from the xml layout "layout1"
_builder = new XmlLayoutBuilder();
// A temporary panel receives the XML layout so that its first child can be taken out.
_xmlpanel = new PanelWrapper();
_xmlpanel.Initialize(mostCurrent.activityBA,"");
_builder.LoadXmlLayout(mostCurrent.activityBA,_xmlpanel.getObject(),"layout1");
mostCurrent._string_edittext1 = new EditTextWrapper();
mostCurrent._string_edittext1.setObject((EditText)(_xmlpanel.GetView(0).getObject()));
// The view must leave the temporary panel before it can be added to the activity, because a view
// has only one parent.
mostCurrent._string_edittext1.RemoveView();
mostCurrent._activity.AddView(mostCurrent._string_edittext1.getObject(),Common.DipToCurrent(10),Common.DipToCurrent(20),Common.DipToCurrent(300),Common.DipToCurrent(380));
mostCurrent._clicksound.Initialize(processBA);
mostCurrent._string_edittext1.setTextSize(14);
mostCurrent._string_edittext1.setTextColor(Common.Colors.Black);
mostCurrent._string_edittext1.setTypeface(Common.Typeface.DEFAULT);
mostCurrent._string_edittext1.setColor(Common.Colors.White);
mostCurrent._string_edittext1.setSingleLine(Common.False);
mostCurrent._string_edittext1.setWrap(Common.False);
mostCurrent._string_edittext1.RequestFocus();
// ORs the no-suggestions flag into the current input type, so the bits already set are kept.
mostCurrent._string_edittext1.setInputType(Common.Bit.Or(mostCurrent._string_edittext1.getInputType(),android.text.InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS));
// Portrait sizes: btn2 at left 170 and width 140 ends at 310, the same right edge as the edit box
// (10 + 300).
if (mostCurrent._activity.getWidth()<mostCurrent._activity.getHeight()) { 
mostCurrent._string_edittext1.setHeight(Common.DipToCurrent(380));
mostCurrent._string_edittext1.setWidth(Common.DipToCurrent(300));
mostCurrent._string_edittext1.setTop(Common.DipToCurrent(20));
mostCurrent._string_edittext1.setLeft(Common.DipToCurrent(10));
mostCurrent._btn1.setTop(Common.DipToCurrent(420));
mostCurrent._btn1.setLeft(Common.DipToCurrent(10));
mostCurrent._btn1.setHeight(Common.DipToCurrent(40));
mostCurrent._btn1.setWidth(Common.DipToCurrent(140));
mostCurrent._btn2.setTop(Common.DipToCurrent(420));
mostCurrent._btn2.setLeft(Common.DipToCurrent(170));
mostCurrent._btn2.setHeight(Common.DipToCurrent(40));
mostCurrent._btn2.setWidth(Common.DipToCurrent(140));
 };
// Landscape: btn2 at 380 + 140 = 520 lines up with the edit box (10 + 510). When width equals
// height, neither block runs.
if (mostCurrent._activity.getWidth()>mostCurrent._activity.getHeight()) { 
mostCurrent._string_edittext1.setHeight(Common.DipToCurrent(200));
mostCurrent._string_edittext1.setWidth(Common.DipToCurrent(510));
mostCurrent._string_edittext1.setTop(Common.DipToCurrent(10));
mostCurrent._string_edittext1.setLeft(Common.DipToCurrent(10));
mostCurrent._btn1.setTop(Common.DipToCurrent(220));
mostCurrent._btn1.setLeft(Common.DipToCurrent(10));
mostCurrent._btn1.setHeight(Common.DipToCurrent(40));
mostCurrent._btn1.setWidth(Common.DipToCurrent(140));
mostCurrent._btn2.setTop(Common.DipToCurrent(220));
mostCurrent._btn2.setLeft(Common.DipToCurrent(380));
mostCurrent._btn2.setHeight(Common.DipToCurrent(40));
mostCurrent._btn2.setWidth(Common.DipToCurrent(140));
 };
// button backgrounds: normal and pressed gradients
_colors = new int[2];
_colors[0] = Common.Colors.RGB(160,196,196);
_colors[1] = Common.Colors.RGB(240,248,255);
_gd = new GradientDrawable();
_gd.Initialize(BA.getEnumFromString(android.graphics.drawable.GradientDrawable.Orientation.class,"TOP_BOTTOM"),_colors);
_gd.setCornerRadius(10);
_colors1 = new int[2];
_colors1[0] = Common.Colors.RGB(50,82,200);
_colors1[1] = Common.Colors.RGB(255,255,255);
_gd1 = new GradientDrawable();
_gd1.Initialize(BA.getEnumFromString(android.graphics.drawable.GradientDrawable.Orientation.class,"TOP_BOTTOM"),_colors1);
_gd1.setCornerRadius(10);
_sld = new StateListDrawable();
_sld.Initialize();
// A negative attribute means that state must be absent, so the first entry covers enabled and not
// pressed and the second covers pressed.
_sld.AddState2(new int[]{android.R.attr.state_enabled,-android.R.attr.state_pressed},_gd.getObject());
_sld.AddState2(new int[]{android.R.attr.state_pressed},_gd1.getObject());
_sld1 = new StateListDrawable();
_sld1.Initialize();
// Each button gets its own state list, but both lists share the same two gradient objects.
_sld1.AddState2(new int[]{android.R.attr.state_enabled,-android.R.attr.state_pressed},_gd.getObject());
_sld1.AddState2(new int[]{android.R.attr.state_pressed},_gd1.getObject());
mostCurrent._btn1.setBackground(_sld.getObject());
mostCurrent._btn2.setBackground(_sld1.getObject());
// The scale module's calls run after the fixed dip positions above have been set.
mostCurrent._scale._setreference(mostCurrent.activityBA,480,800,1.5);
mostCurrent._scale._scaleall(mostCurrent.activityBA,AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), mostCurrent._activity.getObject()),Common.True);
// Panel1 is then stretched to the full activity size, given as 100 percent of width and height.
mostCurrent._panel1.setWidth(Common.PerXToCurrent(100,mostCurrent.activityBA));
mostCurrent._panel1.setHeight(Common.PerYToCurrent(100,mostCurrent.activityBA));
// Sets the button labels first, because _read_mainlist_or_userlist_in_edittext chooses its file
// from btn1's text.
_init_from_start();
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
// When the user closes this screen, the themas activity is started.
if (_userclosed==Common.True) { 
Common.StartActivity(processBA,mostCurrent._themas.getObject());
 };
return "";
}
public static String  _activity_resume() throws Exception{
// The window flags are added again on every resume.
_setwindowflags();
return "";
}
public static String  _btn1_click() throws Exception{
// The button's own text is the mode. It changes before the reload because
// _read_mainlist_or_userlist_in_edittext picks its file from that text.
if (mostCurrent._btn1.getText().equals("Interne lijst")) { 
mostCurrent._btn1.setText(BA.ObjectToCharSequence("Gebruikerslijst"));
mostCurrent._btn2.setTextColor(Common.Colors.LightGray);
mostCurrent._btn2.setText(BA.ObjectToCharSequence("Opslaan ?"));
mostCurrent._activity.setTitleColor(Common.Colors.Red);
mostCurrent._activity.setTitle(BA.ObjectToCharSequence("Beeld/muziek fragmenten > Gebruikerslijst"));
mostCurrent._main._used_video_list /*String*/  = "user_list";
// The progress dialog cannot be cancelled (False) while the files are rebuilt and the list is
// reread.
Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("De gebruikerslijst wordt geladen "),Common.False);
mostCurrent._video_html._make_video_html_files /*String*/ (mostCurrent.activityBA);
_load_video_file_names_in_array();
_read_mainlist_or_userlist_in_edittext();
Common.ProgressDialogHide();
}else {
mostCurrent._btn1.setText(BA.ObjectToCharSequence("Interne lijst"));
mostCurrent._btn2.setTextColor(Common.Colors.LightGray);
mostCurrent._btn2.setText(BA.ObjectToCharSequence("Opslaan ?"));
mostCurrent._activity.setTitleColor(Common.Colors.White);
mostCurrent._activity.setTitle(BA.ObjectToCharSequence("Beeld/muziek fragmenten > Interne lijst"));
mostCurrent._main._used_video_list /*String*/  = "main_list";
Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("De interne lijst wordt geladen. "),Common.False);
mostCurrent._video_html._make_video_html_files /*String*/ (mostCurrent.activityBA);
_load_video_file_names_in_array();
_read_mainlist_or_userlist_in_edittext();
Common.ProgressDialogHide();
 };
Common.LogImpl("06684714","YouTube playing in "+mostCurrent._main._youtube_playing_in /*String*/ ,0);
Common.LogImpl("06684715","used video list "+mostCurrent._main._used_video_list /*String*/ ,0);
return "";
}
public static String  _btn2_click() throws Exception{
mostCurrent._clicksound.standardFx(0.5F);
// In the bundled-list mode the edit box is not saved; only the files are rebuilt.
if (mostCurrent._btn1.getText().equals("Interne lijst")) { 
Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("Videolijst van de Internelijst wordt opnieuw gemaakt. "),Common.False);
mostCurrent._video_html._make_video_html_files /*String*/ (mostCurrent.activityBA);
Common.ProgressDialogHide();
 };
if (mostCurrent._btn1.getText().equals("Gebruikerslijst")) { 
// The edit box text is written first, so the rebuild and the name reload after it read the text
// just saved.
Common.File.WriteString(Common.File.getDirInternal(),"/Reminiscentie/video_list_user.txt",mostCurrent._string_edittext1.getText());
Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("Videolijst van de gebruikerslijst wordt opnieuw gemaakt en opgeslagen. "),Common.False);
mostCurrent._video_html._make_video_html_files /*String*/ (mostCurrent.activityBA);
_load_video_file_names_in_array();
Common.ProgressDialogHide();
// Black "Opgeslagen" marks the list as saved until _string_edittext1_click turns the button back
// to red "Opslaan ?".
mostCurrent._btn2.setTextColor(Common.Colors.Black);
mostCurrent._btn2.setText(BA.ObjectToCharSequence("Opgeslagen"));
 };
return "";
}
public static String  _globals() throws Exception{
// Runs for the globals event before activity_create, so _activity_create finds non-null wrappers.
mostCurrent._clicksound = new ClickSound();
mostCurrent._panel1 = new PanelWrapper();
mostCurrent._string_edittext1 = new EditTextWrapper();
mostCurrent._btn1 = new ButtonWrapper();
mostCurrent._btn2 = new ButtonWrapper();
return "";
}
public static String  _init_from_start() throws Exception{
_set_button_color();
_read_mainlist_or_userlist_in_edittext();
return "";
}
public static String  _load_video_file_names_in_array() throws Exception{
File.TextReaderWrapper _iline = null;
int _counter = 0;
String _instring = "";
_iline = new File.TextReaderWrapper();
_counter = 0;
// When the file is missing, a message is shown and _videocount keeps its previous value.
if (Common.File.Exists(Common.File.getDirInternal(),"/Reminiscentie/ned_video.txt")==Common.False) { 
Common.Msgbox(BA.ObjectToCharSequence("Video file met HTML-file namen "+"/Reminiscentie/ned_video.txt"+" niet gevonden."),BA.ObjectToCharSequence(""),mostCurrent.activityBA);
return "";
 };
_iline.Initialize(Common.File.OpenInput(Common.File.getDirInternal(),"/Reminiscentie/ned_video.txt").getObject());
_instring = _iline.ReadLine();
// Lines are stored from index 0 upward; a three-line file fills indices 0 to 2 and sets
// _videocount to 3.
while (_instring != null) {
mostCurrent._main._video_array /*String[]*/ [_counter] = _instring;
_counter = _counter+1;
_instring = _iline.ReadLine();
 }
;
_iline.Close();
mostCurrent._main._videocount /*int*/  = _counter;
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
public static String  _read_mainlist_or_userlist_in_edittext() throws Exception{
File.TextReaderWrapper _iline = null;
String _instring = "";
_iline = new File.TextReaderWrapper();
// The source follows btn1's text: the bundled assets file for "Interne lijst", the
// internal-storage file for "Gebruikerslijst".
if (mostCurrent._btn1.getText().equals("Interne lijst")) { 
_iline.Initialize(Common.File.OpenInput(Common.File.getDirAssets(),"video_list_main.txt").getObject());
 };
if (mostCurrent._btn1.getText().equals("Gebruikerslijst")) { 
_iline.Initialize(Common.File.OpenInput(Common.File.getDirInternal(),"/Reminiscentie/video_list_user.txt").getObject());
 };
// Clears the box, then appends each line followed by Chr(10); lines "a" and "b" become "a\nb\n",
// so the text always ends with a newline unless the file is empty.
mostCurrent._string_edittext1.setText(BA.ObjectToCharSequence(""));
_instring = _iline.ReadLine();
while (_instring != null) {
mostCurrent._string_edittext1.setText(BA.ObjectToCharSequence(mostCurrent._string_edittext1.getText()+_instring));
mostCurrent._string_edittext1.setText(BA.ObjectToCharSequence(mostCurrent._string_edittext1.getText()+BA.ObjectToString(Common.Chr(10))));
_instring = _iline.ReadLine();
 }
;
_iline.Close();
return "";
}
public static String  _set_button_color() throws Exception{
mostCurrent._btn1.setTextColor(Common.Colors.Black);
// Values other than "main_list" and "user_list" leave the labels as they are. btn2's text is only
// set in the user-list branch.
if (mostCurrent._main._used_video_list /*String*/ .equals("main_list")) { 
mostCurrent._btn1.setText(BA.ObjectToCharSequence("Interne lijst"));
mostCurrent._btn2.setTextColor(Common.Colors.LightGray);
mostCurrent._activity.setTitleColor(Common.Colors.White);
mostCurrent._activity.setTitle(BA.ObjectToCharSequence("Beeld/muziek fragmenten > Interne lijst"));
 };
if (mostCurrent._main._used_video_list /*String*/ .equals("user_list")) { 
mostCurrent._btn1.setText(BA.ObjectToCharSequence("Gebruikerslijst"));
mostCurrent._btn2.setTextColor(Common.Colors.LightGray);
mostCurrent._btn2.setText(BA.ObjectToCharSequence("Opslaan ?"));
mostCurrent._activity.setTitleColor(Common.Colors.Red);
mostCurrent._activity.setTitle(BA.ObjectToCharSequence("Beeld/muziek fragmenten > Gebruikerslijst"));
 };
return "";
}
public static String  _setwindowflags() throws Exception{
Reflection _r = null;
_r = new Reflection();
_r.Target = _r.GetActivity(processBA);
_r.Target = _r.RunMethod("getWindow");
// FLAG_SHOW_WHEN_LOCKED | FLAG_TURN_SCREEN_ON | FLAG_DISMISS_KEYGUARD
_r.RunMethod2("addFlags",BA.NumberToString(6815744),"java.lang.int");
return "";
}
public static String  _string_edittext1_click() throws Exception{
mostCurrent._clicksound.standardFx(0.5F);
// Touching the box in user-list mode marks the list as unsaved with a red "Opslaan ?".
if (mostCurrent._main._used_video_list /*String*/ .equals("user_list")) { 
mostCurrent._btn2.setTextColor(Common.Colors.Red);
mostCurrent._btn2.setText(BA.ObjectToCharSequence("Opslaan ?"));
 };
return "";
}
 /**
  * Holds the instance weakly and raises resume only while that same instance is still current.
  */
 private static class ResumeMessage implements Runnable {
		private final WeakReference<Activity> activity;
		public ResumeMessage(Activity activity) {
			this.activity = new WeakReference<Activity>(activity);
		}
		@Override
		public void run() {
            video_list mc = mostCurrent;
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (video_list) Resume **");
            // Checked again because the current instance can change before the event is raised.
            if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[]) null);
        }
	}
private class HandleKeyDelayed implements Runnable {
	int kc;
	@Override
	public void run() {
		runDirectly(kc);
	}
	/**
	 * A null or true result consumes the key. False on Back finishes the screen, and false on
	 * other keys returns false so the default handling runs.
	 */
	public boolean runDirectly(int keyCode) {
		Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
		if (res == null || res.booleanValue())
			return true;
		else if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return false;
	}
	
}
/**
 * Re-posts itself every 5 ms until the layout has a non-zero width, then fixes the layout params
 * at the measured size and runs afterFirstLayout once.
 */
static class WaitForLayout implements Runnable {
	@Override
	public void run() {
		if (afterFirstLayout)
			return;
		if (mostCurrent == null)
			return;
		if (mostCurrent.layout.getWidth() == 0) {
			BA.handler.postDelayed(this, 5);
			return;
		}
		mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
		mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
		afterFirstLayout = true;
		mostCurrent.afterFirstLayout();
	}
}
}
