/*
 * Collects a tag name from a shared add-item layout, hiding its delete and description parts, and
 * hands the text to a DialogResultCallback. The positive button checks and splits the text; the
 * negative button only dismisses, so no callback runs on cancel.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;

import gmail.com.snapfixapp.R;

/**
 * Asks for a new tag's name. With allowList set, several names typed one per line come back as a
 * list through onListResult; one name comes back through onDialogResult with RESULT_OK. The
 * dialog stays open: the callback dismisses it once it accepts the result.
 */
public class TagCreateDialog extends Dialog implements View.OnClickListener {
    private final boolean allowList;
    private final DialogResultCallback callback;
    private TextInputLayout titleLayout;
    private TextInputEditText titleEdit;

    public TagCreateDialog(Activity activity, boolean allowList, Context context, String previousTitle, DialogResultCallback callback) {
        super(context, R.style.DialogTransTheme);
        this.allowList = allowList;
        this.callback = callback;

        setContentView(R.layout.dialog_add);
        ((TextView) findViewById(R.id.tvPositiveBtn)).setOnClickListener(this);
        ((TextView) findViewById(R.id.tvNegativeBtn)).setOnClickListener(this);
        findViewById(R.id.txtDelete).setVisibility(View.GONE);
        findViewById(R.id.edtDesc).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.txtTitle)).setText(context.getString(R.string.add_tag));
        titleEdit = findViewById(R.id.edtTitle);
        titleLayout = findViewById(R.id.tilTitle);
        titleEdit.setText(previousTitle);
        // Puts the cursor after any previous title so typing continues it; with an empty previous
        // title the cursor sits at zero.
        titleEdit.setSelection(titleEdit.getText().toString().length());
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tvNegativeBtn) {
            dismiss();
        } else if (id == R.id.tvPositiveBtn) {
            String text = titleEdit.getText().toString();
            // Whitespace-only input sets an error on the field and calls no callback, so the
            // dialog stays open.
            if (text.trim().equals("")) {
                titleLayout.setError("Please enter title");
                return;
            }
            ArrayList<String> names = new ArrayList<>();
            // Blank lines are dropped and each kept line is trimmed, so "a\n\n b " gives the two
            // names "a" and "b".
            for (String line : text.split("\n")) {
                if (!line.trim().isEmpty()) {
                    names.add(line.trim());
                }
            }
            // Only two or more non-blank lines take the list path. With allowList false, or a
            // single name, onDialogResult gets the raw untrimmed text, blank lines included, not
            // the trimmed entry of names.
            if (allowList && names.size() > 1) {
                callback.onListResult(this, names, "", Activity.RESULT_OK);
            } else {
                callback.onDialogResult(this, text, "", Activity.RESULT_OK);
            }
        }
    }

    @Override
    public void show() {
        // The window is widened after super.show(); its current attributes are copied first so
        // only the width and height change.
        super.show();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }
}
