// Stand-in for the B4A runtime's Common keywords, the static members this project calls.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

public class Common {
    public static final boolean True = true, False = false;
    public static float Density = 1;
    public static Colors Colors = null;
    public static Gravity Gravity = null;
    public static File File = null;
    private static ProgressDialog progressDialog;

    public static class Bit {
        public static int Or(int a, int b) {
            return a | b;
        }
    }

    public static class Typeface {
        public static final android.graphics.Typeface DEFAULT = android.graphics.Typeface.DEFAULT;
    }

    public static void LogImpl(String id, String message, int color) {
        Log.i("B4A", message);
    }

    /**
     * Does not wait for the user, unlike B4A's Msgbox, which blocks until the box is closed.
     */
    public static void Msgbox(CharSequence message, CharSequence title, BA ba) {
        Msgbox.show(ba.currentActivity(), title, message);
    }

    public static void ProgressDialogShow2(BA ba, CharSequence text, boolean cancelable) {
        ProgressDialogHide();
        progressDialog = ProgressDialog.show(ba.currentActivity(), "", text, true, cancelable);
    }

    public static void ProgressDialogHide() {
        if (progressDialog != null)
            progressDialog.dismiss();
        progressDialog = null;
    }

    public static void StartActivity(BA ba, Object activity) {
        Context c = ba.currentActivity() != null ? ba.currentActivity() : ba.context;
        // Only a module class works here; a String or an Intent fails this cast, though B4A's
        // StartActivity also accepts an Intent.
        Intent i = new Intent(c, (Class<?>) activity);
        if (!(c instanceof Activity))
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        c.startActivity(i);
    }

    /** Raises the sub on the component (a module's class, or a class instance) once the current event is done. */
    public static void CallSubDelayed2(BA ba, final Object component, final String sub, final Object arg) {
        BA.handler.post(new Runnable() {
            public void run() {
                BA target = null;
                try {
                    target = component instanceof B4AClass ? ((B4AClass) component).getBA()
                            : (BA) ((Class<?>) component).getField("processBA").get(null);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
                // If the target BA cannot be found, the sub is simply not raised. B4A's
                // CallSubDelayed instead starts the target activity or service when it is not
                // running.
                if (target != null)
                    target.raiseEvent(component, sub, arg);
            }
        });
    }

    /** Lets the pending layout pass of the current activity run. */
    public static void DoEvents() {
        // Only forces one measure and layout pass of the current window. B4A's DoEvents processes
        // the waiting messages in the queue.
        Activity a = BA.currentActivityOfProcess();
        if (a == null || a.getWindow() == null)
            return;
        View root = a.getWindow().getDecorView();
        if (root.getWidth() == 0)
            return;
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(root.getLeft(), root.getTop(), root.getRight(), root.getBottom());
    }

    public static Exception LastException(BA ba) {
        return ba.getLastException();
    }

    public static String SmartStringFormatter(String format, Object value) {
        // The format is ignored and the value is always turned into its plain string, whereas
        // B4A's formatter applies number formats.
        return BA.ObjectToString(value);
    }

    public static char Chr(int code) {
        return (char) code;
    }

    public static double Sqrt(double value) {
        return Math.sqrt(value);
    }

    public static int DipToCurrent(int dip) {
        return Math.round(dip * BALayout.getDeviceScale());
    }

    public static int PerXToCurrent(float percent, BA ba) {
        return (int) (ba.vg.getWidth() * percent / 100);
    }

    public static int PerYToCurrent(float percent, BA ba) {
        return (int) (ba.vg.getHeight() * percent / 100);
    }

    public static LayoutValues GetDeviceLayoutValues(BA ba) {
        DisplayMetrics dm = ba.context.getResources().getDisplayMetrics();
        LayoutValues lv = new LayoutValues();
        lv.Width = dm.widthPixels;
        lv.Height = dm.heightPixels;
        lv.Scale = dm.density;
        return lv;
    }

    public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String fileName) throws Exception {
        CanvasWrapper.BitmapWrapper b = new CanvasWrapper.BitmapWrapper();
        b.Initialize(dir, fileName);
        return b;
    }
}
