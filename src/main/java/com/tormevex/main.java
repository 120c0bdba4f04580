/*
 * Runs the app's start screen: an Android activity that passes its lifecycle, key, menu and
 * permission callbacks to the BA runtime as named events, plus static handlers that build the
 * screen and prepare data for the other screens. onCreate sets up the shared process BA and then
 * polls until the layout has a size. afterFirstLayout then creates the activity BA, runs the
 * process and activity globals, and raises activity_create and activity_resume. _activity_create
 * loads a layout chosen by screen diagonal, styles the five buttons and calls _init_from_start,
 * which prepares the storage folder and settings, builds or loads the video HTML list and reads
 * four name lists into static arrays. Click handlers set static flags or _pendinghtmlfile just
 * before starting another activity, and pausing saves the settings when the user closes the
 * screen.
 */
package com.tormevex;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.agraham.dialogs.InputDialog;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.LayoutValues;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.drawable.GradientDrawable;
import anywheresoftware.b4a.objects.drawable.StateListDrawable;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;

import edsmith.click.sound.ClickSound;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

public class main extends Activity implements B4AActivity {
    /**
     * Set once WaitForLayout sees a non-zero layout width, and reset in every onCreate so that a
     * recreated activity waits for its own layout.
     */
    static boolean afterFirstLayout;
    public static final boolean fullScreen = false;
    public static final boolean includeTitle = true;
    /**
     * The instance now in front. onCreate and onResume set it and onPause clears it. The static
     * underscore handlers reach views and activityBA through it, so they need it to be non-null.
     */
    public static main mostCurrent;
    /**
     * Weak reference to an instance that was paused without finishing. A later onCreate finishes
     * it if it is still alive and is not the new instance, and onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Process-wide BA, built by the first onCreate and kept for all later instances. Every hook
     * and event in this class goes through it.
     */
    public static BA processBA;
    /**
     * True until the first activity_create of the process has been raised, and passed to it as
     * FirstTime.
     */
    static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
    /**
     * The running software version. Both settings writers store it, and the video HTML step
     * compares it with the stored _mobileversion.
     */
    public static String _softwareversion = "";
    public static ClickSound _clicksound = null;
    public static String _pendinghtmlfile = "";
    /**
     * Name lists read from text files, one line per slot. Each array has 100 slots that
     * _process_globals fills with empty strings, and the matching count field holds how many lines
     * were read.
     */
    public static String[] _fotos_array = null;
    public static String[] _tips_array = null;
    public static String[] _audio_array = null;
    public static String[] _video_array = null;
    public static int _sparecounter = 0;
    public static int _tipscount = 0;
    public static int _audiocount = 0;
    public static int _videocount = 0;
    /**
     * Mode flags written by the click handlers just before another activity starts. The photo,
     * tips and audio buttons each set exactly one of these four to true, and the video button sets
     * _video_array_list.
     */
    public static boolean _showfotos = false;
    public static boolean _showtips = false;
    public static boolean _showaudio = false;
    public static boolean _video_array_list = false;
    public static int _fotoscount = 0;
    /**
     * Lines of settings.txt in file order: slot 0 is the playback target, slot 1 the video list in
     * use and slot 2 the stored version. The array has ten slots and both writers produce eight
     * lines.
     */
    public static String[] _settings_array = null;
    public static String _youtube_playing_in = "";
    public static String _used_video_list = "";
    public static String _mobileversion = "";
    public static float _screen_size = 0.0F;
    /**
     * Counts clicks on the image. The third click opens _debug_info, which resets the count to
     * zero.
     */
    public static int _nietje_clicks = 0;
    public static String _versionnumber = "";
    ActivityWrapper _activity;
    BA activityBA;
    BALayout layout;
    ArrayList<B4AMenuItem> menuItems;
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    public Common __c = null;
    public PanelWrapper _panel1 = null;
    public ButtonWrapper _btn_remini = null;
    public ButtonWrapper _btn_beeldfragmenten = null;
    public ButtonWrapper _btn_fotos = null;
    public ButtonWrapper _btn_tips = null;
    public ButtonWrapper _btn_geluidsfragmenten = null;
    public ImageViewWrapper _imageview1 = null;
    public ListViewWrapper _listview1 = null;
    public Phone.PhoneWakeState _phonewakestate = null;
    public LayoutValues _layoutvalues = null;
    public CanvasWrapper.BitmapWrapper _iconbitmap = null;
    public displtext _displtext = null;
    public scale _scale = null;
    public themas _themas = null;
    public video_html _video_html = null;
    public video_list _video_list = null;
    public httputils2service _httputils2service = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // this is called even if the activity is restored, so some objects might already exist.
        super.onCreate(savedInstanceState);
        // Set first so that WaitForLayout and afterFirstLayout act on this instance.
        mostCurrent = this;
        // Only the first instance in the process builds processBA and loads the event subs. Later
        // instances reuse it and finish any leftover paused instance instead.
        if (processBA == null) {
            processBA = new BA(getApplicationContext(), null, null, "com.tormevex", "com.tormevex.main");
            processBA.loadHtSubs(getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else if (previousOne != null) {
            Activity p = previousOne.get();
            if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
                p.finish();
            }
        }
        // Treated as paused until afterFirstLayout raises the resume event. The activity BA is
        // cleared so that no event targets an instance whose views do not exist yet.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        WaitForLayout waitForLayout = new WaitForLayout();
        // The starter helper is given waitForLayout. This method posts the first 5 ms poll only
        // when the helper returns true.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, waitForLayout, true)) {
            BA.handler.postDelayed(waitForLayout, 5L);
        }
    }

    /**
     * Runs once the layout has a size. It returns at once if another instance became current while
     * this one was waiting.
     */
    private void afterFirstLayout() {
        if (this != mostCurrent)
            return;
        activityBA = new BA(this, layout, processBA, "com.tormevex", "com.tormevex.main");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // View ids start again from zero for each new activity BA.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
            if (isFirst) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            processBA.raiseEvent2(null, true, "CREATE", true, "com.tormevex.main", processBA, activityBA,
                    _activity, Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals run only on the first call in the process. Activity globals run for
        // every new instance, so fresh view wrappers exist before activity_create loads the
        // layout.
        initializeProcessGlobals();
        initializeGlobals();
        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
        // Checked again after activity_create has run. The resume step runs only for an instance
        // that is still current.
        if (this != mostCurrent)
            return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and above the options menu is rebuilt through reflection, so items added
        // during activity_create, such as Help, are shown.
        if (Build.VERSION.SDK_INT >= 11) {
            try {
                Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void addMenuItem(B4AMenuItem item) {
        // Items are only collected here, and onCreateOptionsMenu turns them into real menu
        // entries. The list is created lazily on the first add.
        if (menuItems == null)
            menuItems = new ArrayList<B4AMenuItem>();
        menuItems.add(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled through reflection only when an
            // activity_actionbarhomeclick sub exists. Any exception is printed and the menu is
            // still built.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                        getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true takes over the menu completely, and the collected items are not
        // added.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
        // Returning false shows no menu when no item was ever added.
        if (menuItems == null)
            return false;
        for (B4AMenuItem bmi : menuItems) {
            MenuItem mi = menu.add(bmi.title);
            if (bmi.drawable != null)
                mi.setIcon(bmi.drawable);
            if (Build.VERSION.SDK_INT >= 11) {
                try {
                    if (bmi.addToBar) {
                        // The value 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, so items flagged
                        // addToBar go to the action bar when there is room.
                        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The event name is lower-cased. For example, the item added with event name Help
            // raises help_click, which _help_click handles.
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the action bar home button. It is consumed here and raised as
        // activity_actionbarhomeclick, and any other item goes to the default handling.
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
        // The focus event is raised only when a matching sub exists.
        if (processBA.subExists("activity_windowfocuschanged"))
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }

    /**
     * Class object that other modules pass to StartActivity to open this screen.
     */
    public static Class<?> getObject() {
        return main.class;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A hook that returns true consumes the key before any event is raised.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
        // Whether activity_keypress exists is looked up once per instance and then cached in the
        // Boolean.
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
        if (onKeySubExist) {
            // On API 18 and above, Back is reported as handled at once and the event runs later
            // from the handler. If the handler returns false, runDirectly then finishes the
            // activity.
            if (keyCode == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed hke = new HandleKeyDelayed();
                hke.kc = keyCode;
                BA.handler.post(hke);
                return true;
            }
            else {
                // Other keys raise the event synchronously. A true or null result consumes the
                // key, and otherwise the default handling runs.
                boolean res = new HandleKeyDelayed().runDirectly(keyCode);
                if (res)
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
            // A null result counts as handled, the same as true.
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            if (res == null || res == true)
                return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls return the newest one.
        this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
    }

    @Override
    public void onPause() {
        super.onPause();
        // Skips instances that never finished their first layout or are no longer current.
        if (_activity == null || this != mostCurrent)
            return;
        Msgbox.dismiss(true);
        // isFinishing is true when the activity is being closed, not just hidden, and it is passed
        // to the pause event as UserClosed.
        BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        processBA.setActivityPaused(true);
        // From here the static handlers have no current activity until onResume or onCreate sets
        // mostCurrent again.
        mostCurrent = null;
        // Only a paused instance that is not finishing is remembered, so that a new onCreate can
        // finish it.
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
        if (activityBA != null) { // will be null during activity create (which waits for AfterLayout).
            // The resume event is posted rather than raised here, so it runs after onResume
            // returns. ResumeMessage drops it if another instance has become current by then.
            ResumeMessage rm = new ResumeMessage(mostCurrent);
            BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // processBA gets the full result, while the hook receives only the request and result
        // codes.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
    }

    private static void initializeGlobals() {
        // Raises the globals sub, here _globals, once for each new activity instance.
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A grantResults value of 0 is PackageManager.PERMISSION_GRANTED. One
        // activity_permissionresult event is raised per permission with its name and a granted
        // flag, so a denied permission gives {name, false}.
        for (int i = 0; i < permissions.length; i++) {
            Object[] o;
            if (grantResults[i] == 0)
                o = new Object[] {permissions[i], true};
            else
                o = new Object[] {permissions[i], false};

            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, o);
        }
    }

    /**
     * True when any of main, displtext, themas or video_list has a current instance. Each module's
     * mostCurrent is ORed in.
     */
    public static boolean isAnyActivityVisible() {
        boolean vis = false;
        vis = vis | (main.mostCurrent != null);
        vis = vis | (displtext.mostCurrent != null);
        vis = vis | (themas.mostCurrent != null);
        vis = vis | (video_list.mostCurrent != null);
        return vis;
    }

    public static String _activity_create(boolean _firsttime) throws Exception {
        // Portrait: pick the layout by the calculated screen diagonal
        if (mostCurrent._activity.getWidth() < mostCurrent._activity.getHeight()) {
            // Example: 1080 x 1920 px at Scale 3 gives 2.25 by 4.0 inches, a diagonal of about
            // 4.59, so main_portrait is used. A diagonal below 3.7 gets the small portrait layout
            // instead.
            _calculate_screen_size();
            if (_screen_size < 3.7) {
                mostCurrent._activity.LoadLayout("main_portrait_3_5_inch", mostCurrent.activityBA);
            }
            if (_screen_size > 3.7) {
                mostCurrent._activity.LoadLayout("main_portrait", mostCurrent.activityBA);
            }
        } else {
            // In landscape the threshold is 6 inches. Smaller screens get main_landscape and
            // larger ones reuse main_portrait.
            _calculate_screen_size();
            if (_screen_size < 6.0F) {
                mostCurrent._activity.LoadLayout("main_landscape", mostCurrent.activityBA);
            }
            if (_screen_size > 6.0F) {
                mostCurrent._activity.LoadLayout("main_portrait", mostCurrent.activityBA);
            }
        }
        displtext._url_override = "";
        // The prefix "version " is removed and the rest is read as a number and divided by ten.
        // For example, "version 12" becomes 12, then 1.2, and the title ends in v1.2.
        _versionnumber = _softwareversion.replace("version ", "");
        _versionnumber = BA.NumberToString(Double.parseDouble(_versionnumber) / 10.0);
        mostCurrent._activity.setTitle(BA.ObjectToCharSequence("Dementie en herinneringen app v" + _versionnumber));
        mostCurrent._imageview1.setBitmap(Common.LoadBitmap(File.getDirAssets(), "").getObject());
        // The click sound is set up here, and _help_click plays it.
        _clicksound.Initialize(processBA);
        // Two top-to-bottom gradients with rounded corners: a light one for the normal state and a
        // blue one for the pressed state.
        int[] _clrs = new int[] {Colors.RGB(160, 196, 196), Colors.RGB(240, 248, 255)};
        GradientDrawable _gradb = new GradientDrawable();
        _gradb.Initialize(BA.getEnumFromString(android.graphics.drawable.GradientDrawable.Orientation.class, "TOP_BOTTOM"), _clrs);
        _gradb.setCornerRadius(10.0F);
        int[] _clrs2 = new int[] {Colors.RGB(50, 82, 200), Colors.RGB(255, 255, 255)};
        GradientDrawable _gradgr = new GradientDrawable();
        _gradgr.Initialize(BA.getEnumFromString(android.graphics.drawable.GradientDrawable.Orientation.class, "TOP_BOTTOM"), _clrs2);
        _gradgr.setCornerRadius(10.0F);
        // Enabled and not pressed: light gradient; pressed: blue gradient
        StateListDrawable _remini_background = new StateListDrawable();
        _remini_background.Initialize();
        // StateListDrawable entries are matched in the order added. Enabled and not pressed takes
        // the light gradient, and pressed takes the blue one. The same two gradient objects are
        // used for all five buttons.
        _remini_background.AddState2(new int[] {android.R.attr.state_enabled, -android.R.attr.state_pressed}, _gradb.getObject());
        _remini_background.AddState2(new int[] {android.R.attr.state_pressed}, _gradgr.getObject());
        StateListDrawable _beeld_background = new StateListDrawable();
        _beeld_background.Initialize();
        _beeld_background.AddState2(new int[] {android.R.attr.state_enabled, -android.R.attr.state_pressed}, _gradb.getObject());
        _beeld_background.AddState2(new int[] {android.R.attr.state_pressed}, _gradgr.getObject());
        StateListDrawable _fotos_background = new StateListDrawable();
        _fotos_background.Initialize();
        _fotos_background.AddState2(new int[] {android.R.attr.state_enabled, -android.R.attr.state_pressed}, _gradb.getObject());
        _fotos_background.AddState2(new int[] {android.R.attr.state_pressed}, _gradgr.getObject());
        StateListDrawable _tips_background = new StateListDrawable();
        _tips_background.Initialize();
        _tips_background.AddState2(new int[] {android.R.attr.state_enabled, -android.R.attr.state_pressed}, _gradb.getObject());
        _tips_background.AddState2(new int[] {android.R.attr.state_pressed}, _gradgr.getObject());
        StateListDrawable _geluid_background = new StateListDrawable();
        _geluid_background.Initialize();
        _geluid_background.AddState2(new int[] {android.R.attr.state_enabled, -android.R.attr.state_pressed}, _gradb.getObject());
        _geluid_background.AddState2(new int[] {android.R.attr.state_pressed}, _gradgr.getObject());
        mostCurrent._btn_remini.setBackground(_remini_background.getObject());
        mostCurrent._btn_remini.setTextColor(Colors.ARGB(255, 111, 77, 41));
        mostCurrent._btn_beeldfragmenten.setBackground(_beeld_background.getObject());
        mostCurrent._btn_beeldfragmenten.setTextColor(Colors.ARGB(255, 110, 75, 38));
        mostCurrent._btn_fotos.setBackground(_fotos_background.getObject());
        mostCurrent._btn_fotos.setTextColor(Colors.ARGB(255, 110, 75, 38));
        mostCurrent._btn_tips.setBackground(_tips_background.getObject());
        mostCurrent._btn_tips.setTextColor(Colors.ARGB(255, 110, 75, 38));
        mostCurrent._btn_geluidsfragmenten.setBackground(_geluid_background.getObject());
        mostCurrent._btn_geluidsfragmenten.setTextColor(Colors.ARGB(255, 110, 75, 38));
        // Adds a Help menu item whose clicks raise help_click.
        mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Help"), "Help");
        mostCurrent._iconbitmap.Initialize(File.getDirAssets(), "icon.png");
        // Panel1 is sent behind the other views and stretched to the full activity width and
        // height.
        mostCurrent._panel1.SendToBack();
        mostCurrent._panel1.setWidth(Common.PerXToCurrent(100.0F, mostCurrent.activityBA));
        mostCurrent._panel1.setHeight(Common.PerYToCurrent(100.0F, mostCurrent.activityBA));
        // Data setup runs last, once the layout and activityBA exist, because its loaders may show
        // message boxes on activityBA.
        _init_from_start();
        return "";
    }

    public static String _activity_pause(boolean _userclosed) throws Exception {
        File.TextWriterWrapper _tw = new File.TextWriterWrapper();
        if (_userclosed) {
            Common.LogImpl("", "Settings Saved from Active Pause", 0);
            _tw.Initialize(File.OpenOutput(File.getDirInternal(), "/Reminiscentie/settings.txt", false).getObject());
            _tw.WriteLine(_youtube_playing_in);
            _tw.WriteLine(_used_video_list);
            _tw.WriteLine(_softwareversion);
            _tw.WriteLine("spare2");
            _tw.WriteLine("spare3");
            _tw.WriteLine("spare4");
            _tw.WriteLine("spare5");
            _tw.WriteLine("spare6");
            _tw.Close();
        }
        // The screen flags are cleared on every pause, whether or not the settings were saved.
        _allowscreenoff();
        Common.DoEvents();
        return "";
    }

    public static String _activity_resume() throws Exception {
        // The screen flags are added again on every resume, paired with _allowscreenoff in pause.
        _keepscreenon();
        return "";
    }

    public static String _btn_beeldfragmenten_click() throws Exception {
        // All four flags are written before themas starts, so none of them keeps a value from an
        // earlier click.
        _showfotos = false;
        _showtips = false;
        _showaudio = false;
        _video_array_list = true;
        Common.StartActivity(processBA, themas.getObject());
        return "";
    }

    public static String _btn_fotos_click() throws Exception {
        _showfotos = true;
        _showtips = false;
        _showaudio = false;
        _video_array_list = false;
        Common.StartActivity(processBA, themas.getObject());
        return "";
    }

    public static String _btn_geluidsfragmenten_click() throws Exception {
        _showfotos = false;
        _showtips = false;
        _showaudio = true;
        _video_array_list = false;
        Common.StartActivity(processBA, themas.getObject());
        return "";
    }

    public static String _btn_remini_click() throws Exception {
        _showfotos = false;
        _showtips = false;
        _showaudio = false;
        _video_array_list = false;
        // This button opens a fixed HTML page in displtext instead of themas.
        _pendinghtmlfile = "ned_belang van herinneringen.html";
        Common.StartActivity(processBA, displtext.getObject());
        return "";
    }

    public static String _btn_tips_click() throws Exception {
        _showfotos = false;
        _showtips = true;
        _showaudio = false;
        _video_array_list = false;
        Common.StartActivity(processBA, themas.getObject());
        return "";
    }

    // Screen diagonal in inches, from the device layout values
    public static String _calculate_screen_size() throws Exception {
        // Scale times DENSITY_DEFAULT (160) gives pixels per inch, so dividing the pixel width and
        // height by it gives inches.
        mostCurrent._layoutvalues = Common.GetDeviceLayoutValues(mostCurrent.activityBA);
        float _width = mostCurrent._layoutvalues.Width / (mostCurrent._layoutvalues.Scale * DisplayMetrics.DENSITY_DEFAULT);
        float _height = mostCurrent._layoutvalues.Height / (mostCurrent._layoutvalues.Scale * DisplayMetrics.DENSITY_DEFAULT);
        // The diagonal follows from Pythagoras on the width and height in inches.
        float _size = (float) Common.Sqrt(_width * _width + _height * _height);
        Common.LogImpl("", "Width       = " + BA.NumberToString(mostCurrent._layoutvalues.Width), 0);
        Common.LogImpl("", "Height      = " + BA.NumberToString(mostCurrent._layoutvalues.Height), 0);
        Common.LogImpl("", "Scale       = " + BA.NumberToString(mostCurrent._layoutvalues.Scale), 0);
        Common.LogImpl("", "Screen size = " + BA.NumberToString(_size), 0);
        // The result is passed only through this field, which _activity_create reads right after
        // the call.
        _screen_size = _size;
        return "";
    }

    public static String _debug_info() throws Exception {
        // Shows the settings, the raw layout values, the diagonal and the versions, then an input
        // dialog whose text replaces _mobileversion.
        InputDialog _id = new InputDialog();
        mostCurrent._layoutvalues = Common.GetDeviceLayoutValues(mostCurrent.activityBA);
        float _width = mostCurrent._layoutvalues.Width / (mostCurrent._layoutvalues.Scale * DisplayMetrics.DENSITY_DEFAULT);
        float _height = mostCurrent._layoutvalues.Height / (mostCurrent._layoutvalues.Scale * DisplayMetrics.DENSITY_DEFAULT);
        // The diagonal is computed the same way as in _calculate_screen_size, but only for display
        // and not stored.
        float _size = (float) Common.Sqrt(_width * _width + _height * _height);
        Common.Msgbox(BA.ObjectToCharSequence("Video plays in = " + _youtube_playing_in + "\nUsed_video_list = "
                + _used_video_list + "\nVersion = " + _mobileversion), BA.ObjectToCharSequence("Init settings"),
                mostCurrent.activityBA);
        Common.Msgbox(BA.ObjectToCharSequence("Width " + BA.NumberToString(mostCurrent._layoutvalues.Width)
                + " Height " + BA.NumberToString(mostCurrent._layoutvalues.Height) + " Scale "
                + BA.NumberToString(mostCurrent._layoutvalues.Scale)), BA.ObjectToCharSequence("Screen info"),
                mostCurrent.activityBA);
        Common.Msgbox(BA.ObjectToCharSequence("Calculated " + BA.NumberToString(_size)),
                BA.ObjectToCharSequence("Screen diagonal size"), mostCurrent.activityBA);
        Common.Msgbox(BA.ObjectToCharSequence("Softwr  = " + _softwareversion + "\nMobiel = " + _mobileversion),
                BA.ObjectToCharSequence("Softw info"), mostCurrent.activityBA);
        _id.setInput(_mobileversion);
        _id.setHint("Enter software version !");
        _id.setHintColor(Colors.ARGB(196, 255, 140, 0));
        _id.Show("Input the Software Version", "Input Dialog", "", "", "", mostCurrent.activityBA,
                mostCurrent._iconbitmap.getObject());
        // The typed text replaces _mobileversion and the click counter starts again from zero.
        _mobileversion = _id.getInput();
        _nietje_clicks = 0;
        return "";
    }

    public static String _globals() throws Exception {
        // Runs for each activity instance through the globals event and creates new, empty
        // wrappers for the views and helpers. The diagonal, the click counter and the version
        // number text are reset too.
        mostCurrent._panel1 = new PanelWrapper();
        mostCurrent._btn_remini = new ButtonWrapper();
        mostCurrent._btn_beeldfragmenten = new ButtonWrapper();
        mostCurrent._btn_fotos = new ButtonWrapper();
        mostCurrent._btn_tips = new ButtonWrapper();
        mostCurrent._btn_geluidsfragmenten = new ButtonWrapper();
        mostCurrent._imageview1 = new ImageViewWrapper();
        mostCurrent._listview1 = new ListViewWrapper();
        mostCurrent._phonewakestate = new Phone.PhoneWakeState();
        mostCurrent._layoutvalues = new LayoutValues();
        _screen_size = 0.0F;
        _nietje_clicks = 0;
        mostCurrent._iconbitmap = new CanvasWrapper.BitmapWrapper();
        _versionnumber = "";
        return "";
    }

    public static String _help_click() throws Exception {
        // Plays the click sound. Only _video_array_list is reset here, and the other show flags
        // keep their values.
        _clicksound.standardFx(0.5F);
        _video_array_list = false;
        _pendinghtmlfile = "ned_help_begin_scherm.html";
        Common.StartActivity(processBA, displtext.getObject());
        return "";
    }

    public static String _help_longclick() throws Exception {
        Common.Msgbox(BA.ObjectToCharSequence("long"), BA.ObjectToCharSequence(""), mostCurrent.activityBA);
        return "";
    }

    public static String _if_ned_video_html_exists_load_html_array__else_make_the_file_for_first_time() throws Exception {
        int _i = 0;
        String _path = File.getDirInternal() + "/Reminiscentie/ned_html.txt";
        Common.LogImpl("", "Softw  = " + _softwareversion, 0);
        Common.LogImpl("", "Mobiel = " + _mobileversion, 0);
        // The stored list is reused only when ned_html.txt exists and the stored version equals
        // the running software version. Otherwise the HTML files are generated again.
        if (File.Exists(_path, "") && _mobileversion.equals(_softwareversion)) {
            File.TextReaderWrapper _text_reader = new File.TextReaderWrapper();
            _text_reader.Initialize(File.OpenInput(File.getDirInternal(), "/Reminiscentie/ned_html.txt").getObject());
            String _line = _text_reader.ReadLine();
            while (_line != null) {
                // Lines fill video_html._html_array in order from index 0, one line per slot.
                video_html._html_array[_i] = _line;
                _i++;
                _line = _text_reader.ReadLine();
            }
            _text_reader.Close();
        } else {
            Common.ProgressDialogShow2(mostCurrent.activityBA, BA.ObjectToCharSequence("Interne Video lijst update."), false);
            // Generation runs first with _used_video_list set to main_list. The field is then
            // restored from settings slot 1, and when that is user_list a second generation runs
            // with it.
            _used_video_list = "main_list";
            video_html._make_video_html_files(mostCurrent.activityBA);
            _used_video_list = _settings_array[1];
            if (_used_video_list.equals("user_list")) {
                video_html._make_video_html_files(mostCurrent.activityBA);
            }
            Common.ProgressDialogHide();
        }
        return "";
    }

    public static String _if_settings_file_exists_false_make_settings_file() throws Exception {
        // A missing settings file is created with defaults, so
        // _load_settings_array_with_settings_file can open it.
        if (!File.Exists(File.getDirInternal(), "/Reminiscentie/settings.txt")) {
            _make_settingsfile();
        }
        return "";
    }

    public static String _imageview1_click() throws Exception {
        _nietje_clicks++;
        // The third click opens the debug info dialogs
        if (_nietje_clicks == 3) {
            _debug_info();
        }
        // The nietje page opens in displtext after the counter check, whether or not the debug
        // dialogs ran.
        _showfotos = false;
        _showtips = false;
        _showaudio = false;
        _video_array_list = false;
        _pendinghtmlfile = "ned_nietje.html";
        Common.StartActivity(processBA, displtext.getObject());
        return "";
    }

    public static String _init_from_start() throws Exception {
        _showtips = false;
        _showaudio = false;
        _video_array_list = false;
        // Order matters: the folder must exist before the settings file is made, and the settings
        // must be loaded before _init_settings copies them. _used_video_list and _mobileversion
        // are set before the video HTML step that uses them.
        _make_dir_internal_reminiscentie_if_not_exists();
        _if_settings_file_exists_false_make_settings_file();
        _load_settings_array_with_settings_file();
        _init_settings();
        _if_ned_video_html_exists_load_html_array__else_make_the_file_for_first_time();
        _load_fotos_file_names_in_array();
        _load_tips_file_names_in_array();
        _load_audio_file_names_in_array();
        _load_video_file_names_in_array();
        return "";
    }

    public static String _init_settings() throws Exception {
        // Copies settings slots 0 to 2 into their fields. The log covers slots 0 to 7, the eight
        // lines both writers produce.
        _youtube_playing_in = _settings_array[0];
        _used_video_list = _settings_array[1];
        _mobileversion = _settings_array[2];
        Common.LogImpl("", "*************************", 0);
        Common.LogImpl("", "**Init settings mobiel.**", 0);
        for (int _i = 0; _i <= 7; _i++) {
            Common.LogImpl("", BA.NumberToString(_i) + " " + _settings_array[_i], 0);
        }
        Common.LogImpl("", "*************************", 0);
        return "";
    }

    public static String _load_audio_file_names_in_array() throws Exception {
        // Reads the asset ned_audio.txt line by line into _audio_array from index 0 and stores the
        // number of lines in _audiocount. For example, a three-line file fills slots 0 to 2 and
        // sets the count to 3.
        File.TextReaderWrapper _text_reader = new File.TextReaderWrapper();
        int _i = 0;
        if (!File.Exists(File.getDirAssets(), "ned_audio.txt")) {
            Common.Msgbox(BA.ObjectToCharSequence("Audio file met HTML-file namen " + "ned_audio.txt" + " niet gevonden."),
                    BA.ObjectToCharSequence(""), mostCurrent.activityBA);
        }
        _text_reader.Initialize(File.OpenInput(File.getDirAssets(), "ned_audio.txt").getObject());
        String _line = _text_reader.ReadLine();
        while (_line != null) {
            _audio_array[_i] = _line;
            _i++;
            _line = _text_reader.ReadLine();
        }
        _text_reader.Close();
        _audiocount = _i;
        return "";
    }

    public static String _load_fotos_file_names_in_array() throws Exception {
        // Same pattern as the audio loader, for ned_fotos.txt into _fotos_array and _fotoscount.
        File.TextReaderWrapper _text_reader = new File.TextReaderWrapper();
        int _i = 0;
        if (!File.Exists(File.getDirAssets(), "ned_fotos.txt")) {
            Common.Msgbox(BA.ObjectToCharSequence("Thema's file met HTML-files " + "ned_fotos.txt" + " niet gevonden."),
                    BA.ObjectToCharSequence(""), mostCurrent.activityBA);
        }
        _text_reader.Initialize(File.OpenInput(File.getDirAssets(), "ned_fotos.txt").getObject());
        String _line = _text_reader.ReadLine();
        while (_line != null) {
            _fotos_array[_i] = _line;
            _i++;
            _line = _text_reader.ReadLine();
        }
        _text_reader.Close();
        _fotoscount = _i;
        return "";
    }

    public static String _load_settings_array_with_settings_file() throws Exception {
        // Reads settings.txt into _settings_array from slot 0 without keeping a count. Slots past
        // the end of the file keep their earlier contents.
        File.TextReaderWrapper _text_reader = new File.TextReaderWrapper();
        int _i = 0;
        _text_reader.Initialize(File.OpenInput(File.getDirInternal(), "/Reminiscentie/settings.txt").getObject());
        String _line = _text_reader.ReadLine();
        while (_line != null) {
            _settings_array[_i] = _line;
            _i++;
            _line = _text_reader.ReadLine();
        }
        _text_reader.Close();
        return "";
    }

    public static String _load_tips_file_names_in_array() throws Exception {
        // Same pattern as the audio loader, for ned_tips_2_regels.txt into _tips_array and
        // _tipscount.
        File.TextReaderWrapper _text_reader = new File.TextReaderWrapper();
        int _i = 0;
        if (!File.Exists(File.getDirAssets(), "ned_tips_2_regels.txt")) {
            Common.Msgbox(BA.ObjectToCharSequence("Tips file met HTML-file namen " + "ned_tips_2_regels.txt" + " niet gevonden."),
                    BA.ObjectToCharSequence(""), mostCurrent.activityBA);
        }
        _text_reader.Initialize(File.OpenInput(File.getDirAssets(), "ned_tips_2_regels.txt").getObject());
        String _line = _text_reader.ReadLine();
        while (_line != null) {
            _tips_array[_i] = _line;
            _i++;
            _line = _text_reader.ReadLine();
        }
        _text_reader.Close();
        _tipscount = _i;
        return "";
    }

    public static String _load_video_file_names_in_array() throws Exception {
        // Unlike the asset loaders, this one reads from internal storage. When the file is missing
        // it returns after the message, leaving _video_array and _videocount as they were.
        File.TextReaderWrapper _text_reader = new File.TextReaderWrapper();
        int _i = 0;
        if (!File.Exists(File.getDirInternal(), "/Reminiscentie/ned_video.txt")) {
            Common.Msgbox(BA.ObjectToCharSequence("Video file met HTML-file namen " + "/Reminiscentie/ned_video.txt" + " niet gevonden."),
                    BA.ObjectToCharSequence(""), mostCurrent.activityBA);
            return "";
        }
        _text_reader.Initialize(File.OpenInput(File.getDirInternal(), "/Reminiscentie/ned_video.txt").getObject());
        String _line = _text_reader.ReadLine();
        while (_line != null) {
            _video_array[_i] = _line;
            _i++;
            _line = _text_reader.ReadLine();
        }
        _text_reader.Close();
        _videocount = _i;
        return "";
    }

    public static String _make_dir_internal_reminiscentie_if_not_exists() throws Exception {
        // The Reminiscentie folder under internal storage holds settings.txt, ned_html.txt and
        // ned_video.txt.
        if (!File.Exists(File.getDirInternal() + "/Reminiscentie", "")) {
            File.MakeDir(File.getDirInternal() + "/Reminiscentie", "");
        }
        return "";
    }

    public static String _make_settingsfile() throws Exception {
        // Default settings are youtube_app, main_list and the running software version. A settings
        // file created this way therefore passes the version comparison in the video HTML step.
        File.TextWriterWrapper _tw = new File.TextWriterWrapper();
        _tw.Initialize(File.OpenOutput(File.getDirInternal(), "/Reminiscentie/settings.txt", false).getObject());
        _tw.WriteLine("youtube_app");
        _tw.WriteLine("main_list");
        _tw.WriteLine(_softwareversion);
        _tw.WriteLine("spare3");
        _tw.WriteLine("spare4");
        _tw.WriteLine("spare5");
        _tw.WriteLine("spare6");
        _tw.WriteLine("spare7");
        _tw.Close();
        return "";
    }

    public static void initializeProcessGlobals() {
        // The processGlobalsRun guard initializes the process-level fields of all seven modules
        // once per process. Checked exceptions are wrapped in RuntimeException.
        if (processGlobalsRun == false) {
            processGlobalsRun = true;
            try {
                main._process_globals();
                displtext._process_globals();
                scale._process_globals();
                themas._process_globals();
                video_html._process_globals();
                video_list._process_globals();
                httputils2service._process_globals();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static String _process_globals() throws Exception {
        // Resets the process-level state. The name arrays get 100 slots and the settings array 10,
        // all filled with empty strings, so unread slots hold "" rather than null.
        _softwareversion = "";
        _softwareversion = BA.__b(new byte[] {}, 47878);
        _clicksound = new ClickSound();
        _pendinghtmlfile = "";
        _fotos_array = new String[100];
        Arrays.fill(_fotos_array, "");
        _tips_array = new String[100];
        Arrays.fill(_tips_array, "");
        _audio_array = new String[100];
        Arrays.fill(_audio_array, "");
        _video_array = new String[100];
        Arrays.fill(_video_array, "");
        _sparecounter = 0;
        _tipscount = 0;
        _audiocount = 0;
        _videocount = 0;
        _showfotos = false;
        _showtips = false;
        _showaudio = false;
        _video_array_list = false;
        _fotoscount = 0;
        _settings_array = new String[10];
        Arrays.fill(_settings_array, "");
        _youtube_playing_in = "";
        _used_video_list = "";
        _mobileversion = "";
        return "";
    }

    // Adds window flags that turn the screen on and show the activity over the lock screen
    public static String _keepscreenon() throws Exception {
        // Calls getWindow().addFlags on the current activity through Reflection. The flag value is
        // passed as text together with the name of its int type.
        Reflection _ref = new Reflection();
        _ref.Target = _ref.GetActivity(processBA);
        _ref.Target = _ref.RunMethod("getWindow");
        _ref.RunMethod2("addFlags", "6815744", "java.lang.int");
        return "";
    }

    // Clears the window flags set by _keepscreenon
    public static String _allowscreenoff() throws Exception {
        // Same reflective path as _keepscreenon, but calls clearFlags with the same value.
        Reflection _ref = new Reflection();
        _ref.Target = _ref.GetActivity(processBA);
        _ref.Target = _ref.RunMethod("getWindow");
        _ref.RunMethod2("clearFlags", "6815744", "java.lang.int");
        return "";
    }

    /**
     * Raises activity_resume for the instance posted from onResume, but only if it is still
     * mostCurrent when the message runs. The weak reference keeps a replaced activity from being
     * held alive by the queued message.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<Activity>(activity);
        }

        @Override
        public void run() {
            main current = main.mostCurrent;
            if (current == null || current != activity.get())
                return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
            if (current == main.mostCurrent) {
                processBA.raiseEvent(current._activity, "activity_resume", (Object[]) null);
            }
        }
    }

    /**
     * Raises activity_keypress for one key code, either posted through run for Back on newer APIs
     * or called inline from onKeyDown.
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;

        @Override
        public void run() {
            runDirectly(kc);
        }

        public boolean runDirectly(int keyCode) {
            // A null or true result means handled. False on Back finishes the activity, and false
            // on any other key lets onKeyDown fall through to the default handling.
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            if (res == null || res == true) {
                return true;
            }
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
                return true;
            }
            return false;
        }
    }

    /**
     * Turns a menu click into an eventName_click event, with the item title passed as the sender.
     * It always reports the click as consumed.
     */
    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
        private final String eventName;

        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
            return true;
        }
    }

    /**
     * Polls every 5 ms on the main handler until the current instance's layout has a width. It
     * then fixes the layout params to the measured size and calls afterFirstLayout once.
     */
    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            // Stops polling if the layout was already handled or no instance is current.
            if (afterFirstLayout)
                return;
            if (mostCurrent == null)
                return;

            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5L);
                return;
            }
            // Writing the measured height and width into the layout params keeps the layout at
            // this first measured size.
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }
}
