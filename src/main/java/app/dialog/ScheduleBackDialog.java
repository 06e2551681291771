/*
 * Asks whether to save or discard a copied schedule, with a close icon that just dismisses. The
 * constructor sets the layout and keeps the listener. onCreate binds the views, runs an empty
 * hook, then makes this dialog the click listener for all three controls, and onClick dispatches
 * by view id. Save and discard only notify the listener and do not dismiss, so the listener must
 * close the dialog itself.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import gmail.com.snapfixapp.R;

/**
 * Dialog asking whether to save or discard the copied schedule
 */
public class ScheduleBackDialog extends Dialog implements
        View.OnClickListener {

    private ImageView closeButton;
    private TextView saveButton;
    private TextView discardButton;
    private ScheduleBackListener listener;
    private TextView titleView;

    public ScheduleBackDialog(@NonNull Context context,
                              ScheduleBackListener listener) {
        super(context, R.style.DialogTransTheme);
        setContentView(R.layout.dialog_copy_schedule_back_confirmation);
        // Cancelable, so the back key dismisses without calling either listener method.
        setCancelable(true);
        this.listener = listener;
    }

    private void bindViews() {
        this.titleView = (TextView) findViewById(R.id.tvTitle);
        this.closeButton = (ImageView) findViewById(R.id.ivClose);
        this.saveButton = (TextView) findViewById(R.id.tvSaveSchedule);
        this.discardButton = (TextView) findViewById(R.id.tvDiscardSchedule);
    }

    private void setupListeners() {
        this.closeButton.setOnClickListener(this);
        this.saveButton.setOnClickListener(this);
        this.discardButton.setOnClickListener(this);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View view) {
        // Dispatches on view id; other ids are ignored. The listener is not null-checked, so a
        // null listener throws on save or discard.
        int id = view.getId();
        if (id == R.id.ivClose) {
            dismiss();
        } else if (id == R.id.tvDiscardSchedule) {
            listener.onDiscard();
        } else if (id == R.id.tvSaveSchedule) {
            listener.onSave();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
        onInitHook();
        setupListeners();
    }

    private void onInitHook() {
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void show() {
        // Window attributes are set after show so they apply to the created window: full screen
        // width, height fitted to content.
        super.show();
        android.view.WindowManager.LayoutParams lp = new android.view.WindowManager.LayoutParams();
        lp.copyFrom(getWindow().getAttributes());
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
    }

    public interface ScheduleBackListener {
        void onSave();

        void onDiscard();
    }
}
