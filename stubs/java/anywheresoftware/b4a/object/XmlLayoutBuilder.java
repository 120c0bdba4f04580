// Stand-in for the XmlLayoutBuilder library: inflates res/layout/<name>.xml into a panel. Each view with an id
// raises its events under the id's name in lower case.
package anywheresoftware.b4a.object;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;

public class XmlLayoutBuilder {
    public void LoadXmlLayout(BA ba, ViewGroup parent, String layoutName) {
        int count = parent.getChildCount();
        LayoutInflater.from(ba.context).inflate(
                ba.context.getResources().getIdentifier(layoutName, "layout", ba.context.getPackageName()), parent, true);
        for (int i = count; i < parent.getChildCount(); i++)
            hook(ba, parent.getChildAt(i));
    }

    private void hook(BA ba, View v) {
        if (v.getId() != View.NO_ID) {
            ConcreteViewWrapper w = new ConcreteViewWrapper();
            w.setObject(v);
            w.innerInitialize(ba, v.getResources().getResourceEntryName(v.getId()).toLowerCase(BA.cul));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                hook(ba, ((ViewGroup) v).getChildAt(i));
        }
    }
}
