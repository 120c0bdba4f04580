// Stand-in for the B4A runtime's LayoutBuilder: loads a designer layout (assets/<name>.bal, a plain text format of
// this stand-in: one view a line, "type,name,left,top,width,height,text" in dip) and runs its designer script.
package anywheresoftware.b4a.keywords;

import android.util.TypedValue;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.TextViewWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.streams.File;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;

public class LayoutBuilder {
    private static double scaleRate;
    private static int width, height;

    /**
     * Holds only the view: the runtime's class of this name also carries the designer anchors,
     * which this stub neither reads nor applies.
     */
    public static class ViewWrapperAndAnchor {
        public final ViewWrapper<?> vw;

        ViewWrapperAndAnchor(ViewWrapper<?> vw) {
            this.vw = vw;
        }
    }

    public static void setScaleRate(double rate) {
        scaleRate = rate;
    }

    /** The designer's AutoScale: scale = 1 + rate * ((100%x + 100%y) / (320dip + 480dip) - 1). */
    public static void scaleAll(LinkedHashMap<String, ViewWrapperAndAnchor> views) {
        float density = BALayout.getDeviceScale();
        double scale = 1 + scaleRate * ((width + height) / (320 * density + 480 * density) - 1);
        for (ViewWrapperAndAnchor v : views.values()) {
            ViewWrapper<?> w = v.vw;
            w.setLeft((int) Math.round(w.getLeft() * scale));
            w.setTop((int) Math.round(w.getTop() * scale));
            w.setWidth((int) Math.round(w.getWidth() * scale));
            w.setHeight((int) Math.round(w.getHeight() * scale));
            if (w.getObject() instanceof TextView) {
                TextView tv = (TextView) w.getObject();
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (tv.getTextSize() * scale));
            }
        }
    }

    public static LinkedHashMap<String, ViewWrapperAndAnchor> loadLayout(String name, BA ba, PanelWrapper parent)
            throws Exception {
        LinkedHashMap<String, ViewWrapperAndAnchor> views = new LinkedHashMap<String, ViewWrapperAndAnchor>();
        float d = BALayout.getDeviceScale();
        File.TextReaderWrapper reader = new File.TextReaderWrapper();
        reader.Initialize(File.OpenInput(File.getDirAssets(), name + ".bal").getObject());
        for (String line = reader.ReadLine(); line != null; line = reader.ReadLine()) {
            if (line.trim().isEmpty() || line.startsWith("#"))
                continue;
            String[] f = line.split(",", 7);
            String viewName = f[1].trim();
            ViewWrapper<?> w = null;
            Field field = null;
            try {
                field = ba.activity.getClass().getField("_" + viewName.toLowerCase(BA.cul));
                w = (ViewWrapper<?>) field.get(ba.activity);
            } catch (NoSuchFieldException e) {
                // a view that the activity does not name
            }
            if (w == null)
                w = (ViewWrapper<?>) Class.forName("anywheresoftware.b4a.objects." + f[0].trim() + "Wrapper")
                        .getDeclaredConstructor().newInstance();
            w.Initialize(ba, viewName);
            if (w instanceof TextViewWrapper && f.length > 6)
                ((TextViewWrapper<?>) w).setText(f[6]);
            parent.AddView(w.getObject(), dip(f[2], d), dip(f[3], d), dip(f[4], d), dip(f[5], d));
            if (field != null)
                field.set(ba.activity, w);
            views.put(viewName.toLowerCase(BA.cul), new ViewWrapperAndAnchor(w));
        }
        reader.Close();
        width = parent.getWidth();
        height = parent.getHeight();
        Class<?> script;
        try {
            script = Class.forName(ba.context.getPackageName() + ".designerscripts.LS_" + name);
        } catch (ClassNotFoundException e) {
            return views;
        }
        script.getMethod("LS_general", LinkedHashMap.class, int.class, int.class, float.class).invoke(null, views,
                width, height, d);
        return views;
    }

    private static int dip(String value, float density) {
        int v = Integer.parseInt(value.trim());
        return v < 0 ? v : Math.round(v * density);
    }
}
