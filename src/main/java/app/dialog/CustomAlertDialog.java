/*
 * Shows a full-width modal alert with a caller-supplied title, message and button label. The
 * constructor sets the layout and stores the three texts in final fields. onCreate binds the
 * views, fills them and wires the button to dismiss. show then widens the window once it exists.
 * The texts are fixed at construction, so different text needs a new instance.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;

import gmail.com.snapfixapp.R;

/**
 * Dialog that shows a title, a message and a button that closes it
 */
public class CustomAlertDialog extends Dialog implements
        View.OnClickListener {

    private final String title;
    private final String message;
    private final String buttonLabel;
    private TextView titleView;
    private TextView descView;
    private MaterialButton okButton;

    public CustomAlertDialog(@NonNull Context context, String title, String message, String buttonLabel) {
        super(context, R.style.DialogTransTheme);
        // The content view is set here, but the view fields are only looked up in onCreate, so
        // they stay null until the dialog is first created.
        setContentView(R.layout.dialog_custom_alert);
        setCancelable(true);
        this.title = title;
        this.message = message;
        this.buttonLabel = buttonLabel;
    }

    private void bindViews() {
        this.titleView = (TextView) findViewById(R.id.tvTitle);
        this.descView = (TextView) findViewById(R.id.tvDesc);
        this.okButton = (MaterialButton) findViewById(R.id.btnOk);
    }

    private void setupListeners() {
        this.okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View view) {

    }

    private void fillTexts() {
        this.titleView.setText(this.title);
        this.descView.setText(this.message);
        this.okButton.setText(this.buttonLabel);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: fillTexts and setupListeners dereference the fields that bindViews
        // assigns.
        bindViews();
        fillTexts();
        setupListeners();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void show() {
        // Attributes are changed after super.show() so they apply to the created window. Copying
        // first keeps the theme's other attributes and overrides only width (full screen) and
        // height (fit content).
        super.show();
        android.view.WindowManager.LayoutParams lp = new android.view.WindowManager.LayoutParams();
        lp.copyFrom(getWindow().getAttributes());
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
    }


}
