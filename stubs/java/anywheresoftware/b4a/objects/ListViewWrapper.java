// Stand-in for the B4A runtime's ListViewWrapper: a list of single-line items, each with its own value.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import anywheresoftware.b4a.BA;

import java.util.ArrayList;

public class ListViewWrapper extends ViewWrapper<ListView> {
    private final ArrayList<Object> values = new ArrayList<Object>();
    private ArrayAdapter<CharSequence> adapter;

    @Override
    protected View newView(Context context) {
        ListView lv = new ListView(context);
        adapter = new ArrayAdapter<CharSequence>(context, android.R.layout.simple_list_item_1);
        lv.setAdapter(adapter);
        return lv;
    }

    @Override
    public void innerInitialize(final BA ba, final String eventName) {
        // Only ItemClick is raised, while B4A's ListView also raises ItemLongClick.
        getObject().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ba.raiseEvent(getObject(), eventName + "_itemclick", position, values.get(position));
            }
        });
    }

    public void AddSingleLine2(CharSequence text, Object value) {
        adapter.add(text);
        values.add(value);
    }
}
