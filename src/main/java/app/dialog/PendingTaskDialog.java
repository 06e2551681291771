/*
 * Shows a full-width warning dialog with a caption and a support line, part of which is a tappable
 * link that opens an email app. All views are wired in the constructor. Tapping OK or the close
 * icon dismisses the dialog, logs a distinct analytics event and then notifies the
 * PendingTaskListener, passing it this dialog. The support link logs its own event and launches an
 * email composer.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import gmail.com.snapfixapp.R;

import app.util.AnalyticsTracker;
import app.util.DialogUtils;

public class PendingTaskDialog extends Dialog implements View.OnClickListener {
    private PendingTaskListener listener;
    /**
     * Context the dialog was built with; used to start the email activity and to read the
     * no-email-app message.
     */
    private Context hostContext;

    public PendingTaskDialog(Context context, String caption, PendingTaskListener messageListener) {
        super(context, R.style.DialogTransTheme);
        this.listener = messageListener;
        setContentView(R.layout.dialog_pending_task);
        hostContext = context;

        findViewById(R.id.tvOk).setOnClickListener(this);
        findViewById(R.id.ivClose).setOnClickListener(this);
        ((TextView) findViewById(R.id.tvTitle)).setText("" + caption);

        TextView contactText = findViewById(R.id.tvContactSupport);
        SpannableString spannableString = new SpannableString(
                context.getString(R.string.please_contact_customersupport_snapfix_com_if_you_continue_to_receive_this_message)
        );
        // Characters 15 through 41 of the support string become clickable, because end index 42 is
        // exclusive. The string must therefore be at least 42 characters long, or setSpan throws
        // IndexOutOfBoundsException.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                AnalyticsTracker.getInstance().logEvent(getContext(), "a_joblist_syncwarning_supportlink");
                sendSupportEmail();
            }
        }, 15, 42, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        contactText.setText(spannableString);
        // LinkMovementMethod is required for the ClickableSpan to receive taps; the highlight
        // color is what shows while the link is pressed.
        contactText.setMovementMethod(LinkMovementMethod.getInstance());
        contactText.setHighlightColor(getContext().getResources().getColor(R.color.textPrimary));
    }

    /**
     * ACTION_SENDTO with a bare mailto: URI limits matching apps to email clients. If none
     * resolves, nothing happens; if starting the activity throws, the no-email-app message is
     * shown instead.
     */
    private void sendSupportEmail() {
        try {
            String recipient = "contact@mail.example";
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse("mailto:"));
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{recipient});
            if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                hostContext.startActivity(intent);
            }
        } catch (Exception e) {
            DialogUtils.showHtmlDialog(getContext(), hostContext.getString(R.string.no_email_app_available));
        }
    }

    /**
     * Dismisses before the switch, so both buttons close the dialog before the listener runs; the
     * listener must be non-null.
     */
    public void onClick(View view) {
        dismiss();
        switch (view.getId()) {
            case R.id.ivClose:
                AnalyticsTracker.getInstance().logEvent(getContext(), "a_joblist_syncwarning_close");
                listener.onDismissed(this);
                break;
            case R.id.tvOk:
                AnalyticsTracker.getInstance().logEvent(getContext(), "a_joblist_syncwarning_ok");
                listener.onDismissed(this);
                break;
        }
    }

    public void show() {
        super.show();
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(getWindow().getAttributes());
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
    }

    /**
     * Receives the dismissed dialog, the same call for both OK and close.
     */
    public interface PendingTaskListener {
        void onDismissed(Dialog dialog);
    }

}
