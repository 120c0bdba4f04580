// Stand-in for the Dialogs library's InputDialog: a real Android dialog with a text field (this project gives no
// button texts, so it has no buttons; Back closes it). It does not block, so Show returns at once with DialogResponse.CANCEL (-3) and Input keeps
// what it held.
package anywheresoftware.b4a.agraham.dialogs;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;

public class InputDialog {
    private String input = "", hint = "";
    private int hintColor;

    public String getInput() {
        return input;
    }

    public void setInput(String input) {
        this.input = input;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setHintColor(int color) {
        hintColor = color;
    }

    public int Show(String message, String title, String positive, String cancel, String negative, BA ba, Bitmap icon) {
        EditText edit = new EditText(ba.currentActivity());
        edit.setText(input);
        edit.setHint(hint);
        edit.setHintTextColor(hintColor);
        AlertDialog.Builder b = new AlertDialog.Builder(ba.currentActivity()).setTitle(title).setMessage(message)
                .setView(edit);
        if (icon != null)
            b.setIcon(new BitmapDrawable(ba.currentActivity().getResources(), icon));
        Msgbox.track(b.show());
        return -3;
    }
}
