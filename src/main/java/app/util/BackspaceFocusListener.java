/*
 * Moves focus back along a chain of text fields on Delete; each listener knows its field's
 * previous and next neighbours, either of which may be null.
 */
package app.util;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

public class BackspaceFocusListener implements View.OnKeyListener {
    private EditText currentField;
    private EditText previousField;
    private EditText nextField;

    public BackspaceFocusListener(EditText currentField, EditText previousField, EditText nextField) {
        this.currentField = currentField;
        this.previousField = previousField;
        this.nextField = nextField;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key-down of Delete is acted on, so one press does not fire again on its up
        // event.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL) {
            // An empty field with a previous neighbour clears that neighbour, focuses it and
            // consumes the key.
            if (TextUtils.isEmpty(currentField.getText()) && previousField != null) {
                previousField.getText().clear();
                previousField.requestFocus();
                return true;
            }
        }
        // With no next neighbour, Delete moves focus back even when the field has text, and
        // returns false so the key is not consumed.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL && nextField==null) {
            previousField.requestFocus();
        }
        return false;
    }
}
