/*
 * Shows a screen with a toolbar and one invite button; tapping the button logs an analytics event
 * and hands a plain-text invitation message and subject to the system share chooser. onCreate
 * inflates the layout before setupViews looks up its views, so that order is required. Other
 * screens open it through startInviteUser, and leaving with back logs its own event before the
 * normal back handling.
 */
package gmail.com.snapfixapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;

import gmail.com.snapfixapp.R;

import app.util.AnalyticsTracker;

public class InviteUserToSnapfixActivity extends BaseActivity {
    private void initState() {
    }

    private void setupViews() {
        AppBarLayout appBarLayout = findViewById(R.id.toolbarInviteUser);
        Toolbar simpleToolbar = appBarLayout.findViewById(R.id.toolbar);
        setupSimpleToolbar(simpleToolbar, getString(R.string.invite_users_to_snapfix), true);
        final View btnInvite = findViewById(R.id.btnInvite);

        btnInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsTracker.getInstance().logEvent(InviteUserToSnapfixActivity.this, "a_inviteuser_share");
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.new_invite_snapfix_app_msg));
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_snapfix_subject_text));
                // The chooser makes the system list every app that accepts plain-text ACTION_SEND
                // each time, instead of reusing a remembered default app.
                getSelf().startActivity(Intent.createChooser(sendIntent, "Share via"));
            }
        });
    }

    private void initExtras() {
    }

    /**
     * Starts the screen with no extras, so there is nothing for initExtras to read.
     */
    public static void startInviteUser(Context context) {
        Intent intent = new Intent(context, InviteUserToSnapfixActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        AnalyticsTracker.getInstance().logEvent(this, "a_inviteuser_back");
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_user_to_snapfix);
        initState();
        setupViews();
        initExtras();
    }
}
