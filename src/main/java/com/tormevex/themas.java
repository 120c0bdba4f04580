/*
 * Fills a list view from the name arrays held in main, chosen by main's show flags. A tap records
 * the choice and opens displtext: in video mode it stores the position in video_html, and
 * otherwise it stores the file name in main. In video mode it also adds a menu item that opens
 * video_list. The lifecycle works as follows: onCreate posts WaitForLayout, which waits for a
 * sized layout before afterFirstLayout builds the activity BA and raises activity_create and
 * activity_resume. All of this is coordinated through static fields that every instance shares.
 */
package com.tormevex;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;


public class themas extends Activity implements B4AActivity{
	/**
	 * Latest instance to be created or resumed; set to null in onPause, and compared against by
	 * the callbacks so that an instance that has been replaced stays silent.
	 */
	public static themas mostCurrent;
	static boolean afterFirstLayout;
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Built once per process by the first onCreate and shared by all later instances.
	 */
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that paused without finishing; a later onCreate finishes it,
     * and onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    public static final boolean fullScreen = false;

	@Override
	public void addMenuItem(B4AMenuItem item) {
		// Menu items arrive from activity_create before the menu is built; onCreateOptionsMenu
		// turns them into entries.
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);		
        mostCurrent = this;
        // The first instance builds the process BA and the sub table; later instances instead
        // close a remembered earlier instance that is not this one.
        if (processBA == null) {
		    processBA = new BA(getApplicationContext(), null, null, "com.tormevex", "com.tormevex.themas");
            processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (themas).");
				p.finish();
			}
		}		
        // Events stay paused until afterFirstLayout has set up the activity BA.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // startFromActivity receives wl too, and the layout poll is posted 5 ms later only when it
        // returns true.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, true))
		    BA.handler.postDelayed(wl, 5);
	}
	private void afterFirstLayout() {
        // Does nothing for an instance that was replaced while its layout poll was waiting.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.tormevex", "com.tormevex.themas");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);			
			processBA.raiseEvent2(null, true, "CREATE", true, "com.tormevex.themas", processBA, activityBA, _activity, Common.Density, mostCurrent);			
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals, then this module's globals, then activity_create, so _listview1 exists
        // before the list is filled.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (themas) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Cleared after the event, so only the first creation in the process sees true.
		isFirst = false;

		// The resume is skipped when another instance became current while activity_create ran.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (themas) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Rebuilding the options menu via reflection on API 11 and later makes the "Video lijsten"
        // item added in activity_create appear.
        if (Build.VERSION.SDK_INT >= 11) {
        	try {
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
             // The home button is enabled through reflection only when an
             // activity_actionbarhomeclick sub exists; errors are printed and ignored.
             if (processBA.subExists("activity_actionbarhomeclick")) {
                 Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                         getClass().getMethod("getActionBar").invoke(this), true);
             }
         } catch (Exception e) {
	    	  e.printStackTrace();
	      }
         // A hook that returns true builds the menu itself and skips the collected items.
         if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
             return true;
		// False with no items means Android shows no menu.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
			if (Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        // 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, so the item sits in the action bar
				        // when there is room.
				        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
            // The lower-cased name gets "_click" added, so "mnu_video_list" raises
            // mnu_video_list_click.
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        return true;
	}
	 @Override
	 public boolean onOptionsItemSelected(MenuItem item) {
         // The action bar home button raises its own event and is consumed.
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
			// The menu item's title becomes the event sender.
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
    }
     public static Class<?> getObject() {
		return themas.class;
	}

    /**
     * Cached answers for whether the key subs exist, looked up on the first key event; null means
     * not looked up yet.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
   	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		// With an activity_keypress sub, Back on API 18 and later is consumed and handled on a
		// later handler turn; any other key is handled at once.
		if (onKeySubExist) {
			if (keyCode == KeyEvent.KEYCODE_BACK &&
					Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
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
        	// A null result or true consumes the key; false lets the default handling run.
        	Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
        	if (res == null || res.booleanValue())
        		return true;
        }
        return super.onKeyUp(keyCode, event);
   	}
     @Override
     public void onNewIntent(Intent intent) {
         super.onNewIntent(intent);
         // Stores the new intent so that later getIntent calls return it.
         this.setIntent(intent);
         processBA.runHook("onnewintent", this, new Object[] {intent});
     }
     @Override 		
     public void onPause() {
		super.onPause();
        // Skipped when afterFirstLayout never ran, since no activity wrapper exists yet.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		Msgbox.dismiss(true);
        BA.LogInfo("** Activity (themas) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        if (mostCurrent != null) {
        // The flag sent with the pause event tells the sub whether the activity is finishing.
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        }
		processBA.setActivityPaused(true);
		// Stops posted resume and layout work for this instance until onResume makes it current
		// again.
		mostCurrent = null;

		// Only an instance that is not finishing is remembered for a later onCreate to close.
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
        	// Posted so that the resume event runs after onResume returns, and only if this
        	// instance is still current then.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    @Override
	protected void onActivityResult(int requestCode, int resultCode,
	    Intent data) {
		// The process BA handles the result first; hooks see only the two codes.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            Object[] o;
            // 0 equals PackageManager.PERMISSION_GRANTED; one activity_permissionresult event is
            // raised for each permission, carrying its name and whether it was granted.
            if (grantResults[i] == 0)
                o = new Object[] {permissions[i], true};
            else
                o = new Object[] {permissions[i], false};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }

public static void initializeProcessGlobals() {
             try {
                // Calls main's static initializeProcessGlobals by reflection, using the app
                // package name; any failure becomes an unchecked exception.
                Class<?> c = Class.forName(BA.applicationContext.getPackageName() + ".main");
                c.getMethod("initializeProcessGlobals").invoke(null, (Object[])null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    }
public Common __c = null;
public ListViewWrapper _listview1 = null;
public com.tormevex.main _main = null;
public com.tormevex.displtext _displtext = null;
public com.tormevex.video_html _video_html = null;
public com.tormevex.video_list _video_list = null;

public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("themas",mostCurrent.activityBA);
// Each flag that is set appends its names in the order photos, tips, audio, video, so more than
// one flag produces one combined list.
if (mostCurrent._main._showfotos) { 
_fill_list(mostCurrent._main._fotos_array,mostCurrent._main._fotoscount);
 };
if (mostCurrent._main._showtips) { 
_fill_list(mostCurrent._main._tips_array,mostCurrent._main._tipscount);
 };
if (mostCurrent._main._showaudio) { 
_fill_list(mostCurrent._main._audio_array,mostCurrent._main._audiocount);
 };
if (mostCurrent._main._video_array_list) { 
_fill_list(mostCurrent._main._video_array,mostCurrent._main._videocount);
// The menu item is added only in video mode, and its event name is mnu_video_list.
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Video lijsten"),"mnu_video_list");
 };
return "";
}
public static String  _fill_list(String[] _names,int _count) throws Exception{
int _i = 0;
// Only the first _count names are added; _count must not exceed the array length, or indexing
// throws.
for (_i = 0; _i < _count; _i++) {
// The row text drops ".html" and the row value keeps the full name, so "intro.html" shows as
// "intro" and passes "intro.html" to the click handler.
mostCurrent._listview1.AddSingleLine2(BA.ObjectToCharSequence(_names[_i].replace(".html","")),_names[_i]);
 }
return "";
}
public static String  _globals() throws Exception{
// Created again for every new instance before activity_create fills it.
mostCurrent._listview1 = new ListViewWrapper();
return "";
}
public static String  _listview1_itemclick(int _position,Object _value) throws Exception{
// In video mode the row position becomes the index into video_html._html_array that displtext
// shows. Otherwise the row value, a file name, goes to main._pendinghtmlfile, which displtext
// loads from the assets folder.
if (mostCurrent._main._video_array_list) { 
mostCurrent._video_html._html_array_pos = _position;
 }else {
mostCurrent._main._pendinghtmlfile = BA.ObjectToString(_value);
 };
// The choice is stored before displtext starts, because its activity_create reads these fields.
Common.StartActivity(processBA,mostCurrent._displtext.getObject());
return "";
}
public static String  _mnu_video_list_click() throws Exception{
// Opens the video_list screen from the "Video lijsten" menu item.
Common.StartActivity(processBA,mostCurrent._video_list.getObject());
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
 private static class ResumeMessage implements Runnable {
		private final WeakReference<Activity> activity;
		public ResumeMessage(Activity activity) {
			this.activity = new WeakReference<Activity>(activity);
		}
		@Override
		public void run() {
            // Reads mostCurrent once so that the checks and the event refer to the same instance.
            themas mc = mostCurrent;
			// Skips when the activity this was posted for has been collected or is no longer
			// current.
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (themas) Resume **");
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
	public boolean runDirectly(int keyCode) {
		// Null or true from activity_keypress consumes the key; false with Back finishes this
		// activity, and false with any other key returns false for the default handling.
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
 * Reposts itself every 5 ms until the current layout has a width, then runs afterFirstLayout
 * exactly once.
 */
static class WaitForLayout implements Runnable {
	@Override
	public void run() {
		// Ends the poll when the layout step has already run, or when no instance is current.
		if (afterFirstLayout)
			return;
		if (mostCurrent == null)
			return;
		if (mostCurrent.layout.getWidth() == 0) {
			BA.handler.postDelayed(this, 5);
			return;
		}
		// Pins the layout params to the measured pixel size before the activity BA is created on
		// this layout.
		mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
		mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
		afterFirstLayout = true;
		mostCurrent.afterFirstLayout();
	}
}
}
