// Stand-in for the phone on the Robolectric host: starts the app's activities as Android would, performs taps,
// keeps the back stack, and tells what the screen shows. Used by the launcher and by the tests.
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;

public class Device {
    private static final String[] PROCESS_CLASSES = {"com.tormevex.main", "com.tormevex.displtext", "com.tormevex.themas",
            "com.tormevex.video_list", "com.tormevex.httputils2service", "anywheresoftware.b4a.Msgbox"};
    private final ArrayList<ActivityController<? extends Activity>> stack = new ArrayList<>();

    /** A new process: the app's classes and the runtime's message boxes start with their static state as loaded. */
    public Device() throws Exception {
        for (String name : PROCESS_CLASSES) {
            Class<?> c = Class.forName(name);
            for (String f : new String[] {"processBA", "mostCurrent", "previousOne", "isFirst", "processGlobalsRun", "open"}) {
                try {
                    Field field = c.getDeclaredField(f);
                    field.setAccessible(true);
                    if (f.equals("open"))
                        ((java.util.List<?>) field.get(null)).clear();
                    else
                        field.set(null, field.getType() == boolean.class ? f.equals("isFirst") : null);
                } catch (NoSuchFieldException e) {
                    // not every class has each of these
                }
            }
        }
    }

    public Activity launch(Class<? extends Activity> activity) {
        stack.add(Robolectric.buildActivity(activity).setup());
        settle();
        return top();
    }

    public Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    /** Runs what the app posted, starts the activities it asked for and closes those that finished. */
    public void settle() {
        Application app = RuntimeEnvironment.getApplication();
        for (int round = 0; round < 50; round++) {
            // Each round advances the main looper 20 ms, and the loop ends once a round neither
            // starts nor closes an activity, so messages delayed longer stay queued where a phone
            // would run them when due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                // The old activity stops before the new one is created, while a phone stops it
                // only after the new one resumes.
                stack.get(stack.size() - 1).pause().stop();
                try {
                    Class<? extends Activity> c = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                    stack.add(Robolectric.buildActivity(c, next).setup());
                } catch (ClassNotFoundException e) {
                    throw new RuntimeException(e);
                }
                continue;
            }
            boolean closed = false;
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).get().isFinishing()) {
                    boolean wasTop = i == stack.size() - 1;
                    ActivityController<? extends Activity> c = stack.remove(i);
                    if (wasTop)
                        c.pause();
                    // Here the finished activity is destroyed before the one below restarts, while
                    // a phone resumes that one first.
                    c.stop().destroy();
                    if (wasTop && !stack.isEmpty())
                        stack.get(stack.size() - 1).restart().resume();
                    closed = true;
                }
            }
            if (!closed)
                return;
        }
    }

    public View view(String name) throws Exception {
        Field f = top().getClass().getField("_" + name.toLowerCase());
        return (View) ((anywheresoftware.b4a.AbsObjectWrapper<?>) f.get(top())).getObject();
    }

    public void tap(String name) throws Exception {
        // performClick needs no touch, so it also reaches a disabled or hidden view.
        view(name).performClick();
        settle();
    }

    public void tapItem(int position) {
        ListView lv = find(top().getWindow().getDecorView(), ListView.class);
        // No row view is passed and the id is the position, unlike a phone's tap.
        lv.performItemClick(null, position, position);
        settle();
    }

    public void menu(String title) {
        RoboMenu menu = new RoboMenu(top());
        top().onCreateOptionsMenu(menu);
        menu.findMenuItem(title).click();
        settle();
    }

    public void type(String text) {
        EditText e = find(top().getWindow().getDecorView(), EditText.class);
        // Replaces the first EditText's whole text, where a keyboard inserts at the cursor.
        e.setText(text);
        settle();
    }

    public void back() {
        // Calls onBackPressed directly, skipping the onKeyDown that a phone's back key reaches
        // first.
        top().onBackPressed();
        settle();
    }

    public boolean isEmpty() {
        return stack.isEmpty();
    }

    private static <T> T find(View v, Class<T> type) {
        if (type.isInstance(v))
            return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null)
                    return t;
            }
        }
        return null;
    }

    /** The open dialogs' texts, newest last. */
    public static ArrayList<String> dialogs() {
        ArrayList<String> texts = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d instanceof AlertDialog)
                texts.add(shadowOf((AlertDialog) d).getTitle() + ": " + shadowOf((AlertDialog) d).getMessage());
        }
        return texts;
    }

    /** The page a web view shows: its URL, or the HTML it was given. */
    public static String page(WebView w) {
        ShadowWebView s = shadowOf(w);
        return s.getLastLoadedUrl() != null ? s.getLastLoadedUrl() : s.getLastLoadDataWithBaseURL().data;
    }

    public String screen() throws Exception {
        StringBuilder sb = new StringBuilder();
        Activity a = top();
        sb.append("== ").append(a.getClass().getSimpleName()).append(" \"").append(a.getTitle()).append("\"\n");
        describe(a, a.findViewById(android.R.id.content), sb, "  ");
        for (String d : dialogs())
            sb.append("  [dialog] ").append(d).append('\n');
        return sb.toString();
    }

    private void describe(Activity a, View v, StringBuilder sb, String indent) throws Exception {
        if (v.getVisibility() != View.VISIBLE)
            return;
        String name = null;
        for (Field f : a.getClass().getFields()) {
            Object w = f.get(a);
            if (w instanceof anywheresoftware.b4a.AbsObjectWrapper && ((anywheresoftware.b4a.AbsObjectWrapper<?>) w).getObjectOrNull() == v)
                name = f.getName().substring(1);
        }
        if (name != null || v instanceof TextView) {
            sb.append(indent).append(name == null ? v.getClass().getSimpleName() : name)
                    .append(String.format(" [%d,%d %dx%d]", v.getLeft(), v.getTop(), v.getWidth(), v.getHeight()));
            if (v instanceof TextView)
                sb.append(" \"").append(((TextView) v).getText()).append('"');
            if (v instanceof WebView)
                sb.append(" page: ").append(page((WebView) v));
            sb.append('\n');
        }
        if (v instanceof ListView) {
            ListView lv = (ListView) v;
            for (int i = 0; i < lv.getAdapter().getCount(); i++)
                sb.append(indent).append("  item ").append(i).append(": ").append(lv.getAdapter().getItem(i)).append('\n');
        } else if (v instanceof ViewGroup && !(v instanceof WebView)) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                describe(a, ((ViewGroup) v).getChildAt(i), sb, name != null ? indent + "  " : indent);
        }
    }
}
