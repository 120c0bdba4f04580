// Stand-in for the B4A runtime's Msgbox: message boxes as real Android dialogs that don't block.
package anywheresoftware.b4a;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

import java.util.ArrayList;

public class Msgbox {
    public static boolean isDismissing;
    private static final ArrayList<Dialog> open = new ArrayList<Dialog>();

    /**
     * Returns as soon as the dialog is shown, while B4A's Msgbox is modal and waits for the user
     * to close it.
     */
    public static void show(Context context, CharSequence title, CharSequence message) {
        track(new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton("OK", null).show());
    }

    public static void track(Dialog d) {
        open.add(d);
    }

    public static void dismiss(boolean all) {
        isDismissing = true;
        for (Dialog d : open) {
            if (d.isShowing())
                d.dismiss();
        }
        open.clear();
    }
}
