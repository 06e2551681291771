/*
 * Builds a cancelable limit notice from a fixed layout and wires its two actions in onCreate, once
 * the content view set in the constructor exists. The activity is kept only to open the plans
 * screen.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.google.android.material.button.MaterialButton;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.activity.InAppPlanActivity;

/**
 * Shown when the plan's task limit stops a task from being completed: the close button only
 * dismisses, the subscription button opens the plans screen.
 */
public class TaskLimitDialog extends Dialog {

    private final Activity activity;

    public TaskLimitDialog(Activity activity, FragmentManager fragmentManager) {
        super(activity, R.style.DialogTransTheme);
        setContentView(R.layout.dialog_task_limit_reached);
        this.activity = activity;
        setCancelable(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no window the width change is skipped; otherwise only the width is forced to the
        // screen's and the height keeps the window's own value.
        if (getWindow() != null) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            getWindow().setAttributes(params);
        }
        ImageView closeButton = findViewById(R.id.ivClose);
        TextView messageView = findViewById(R.id.tvHappySnapfixing);
        MaterialButton plansButton = findViewById(R.id.btnSeeSubscriptionOptions);
        messageView.setText(R.string.task_limit_reached_message);
        closeButton.setOnClickListener(v -> dismiss());
        plansButton.setOnClickListener(v -> {
            // The dialog is dismissed before the plans screen starts, so it is not still showing
            // when the user comes back.
            dismiss();
            InAppPlanActivity.Companion.start(activity);
        });
    }
}
