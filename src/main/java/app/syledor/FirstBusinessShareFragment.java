/*
 * Shows an onboarding screen with three actions: add a user, share an invite through the system
 * share sheet, or skip. setupView loads the preferences and the LocalDatabase instance, binds the
 * three views and then registers this fragment as their click listener. onClick routes by view id
 * and logs an analytics event before each action. Adding a user first checks the network, then
 * opens AddUserDialog, whose callbacks either pass the found user to the hosting
 * CreateGroupActivity or show an info dialog. The add and skip paths both cast the host activity
 * to CreateGroupActivity, so the fragment must live there.
 */
package app.syledor;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.activity.CreateGroupActivity;
import gmail.com.snapfixapp.model.User;

import app.dialog.AddUserDialog;
import app.dialog.InfoDialog2;
import app.session.LocalDatabase;
import app.util.AnalyticsTracker;
import app.util.NetworkHelper;

public class FirstBusinessShareFragment extends BaseFragment {

    private MaterialButton addUserButton;
    private MaterialButton shareButton;
    private TextView skipText;
    private LocalDatabase sessionManager;
    private SharedPreferences preferences;

    /**
     * Must run after bindViews, because these fields stay null until the views are found.
     */
    private void bindClickListeners() {
        addUserButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        skipText.setOnClickListener(this);
    }

    private void showUserPicker() {
        // With no network the method does nothing and shows no message.
        if (NetworkHelper.checkNetwork(getContext())) {
            AddUserDialog addUserDialog = new AddUserDialog(getContext(), new AddUserDialog.UserAddListener() {
                // A found user is passed to the hosting activity's advanceToStep; the cast
                // requires that host to be CreateGroupActivity.
                @Override
                public void onUserFound(User user) {
                    ((CreateGroupActivity) FirstBusinessShareFragment.this.requireActivity()).advanceToStep(user);
                }

                // For an unknown user the flow stops here after the info dialog; nothing is passed
                // to the activity.
                @Override
                public void onUserNotFound() {
                    new InfoDialog2(FirstBusinessShareFragment.this.requireContext()).show();
                }
            }, true);
            addUserDialog.show();
        }
    }

    private void bindViews(View view) {
        addUserButton = (MaterialButton) view.findViewById(R.id.btnAddUser);
        shareButton = (MaterialButton) view.findViewById(R.id.btnShareSnapfix);
        skipText = (TextView) view.findViewById(R.id.tvSkip);
        // An empty hook that runs once all three views are bound.
        onViewsBound();
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Any id other than the three bound views falls through every branch and does nothing.
        if (viewId != R.id.btnAddUser) {
            if (viewId == R.id.btnShareSnapfix) {
                AnalyticsTracker.getInstance().logEvent(requireContext(), "a_firstbusiness_share_invite");
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT, requireContext().getString(R.string.new_invite_snapfix_app_msg));
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, requireContext().getString(R.string.share_snapfix_subject_text));
                // createChooser shows the app picker titled with the share_via string, even if the
                // user has a default app for plain-text sends.
                startActivity(Intent.createChooser(sendIntent, getString(R.string.share_via)));
            } else if (viewId == R.id.tvSkip) {
                // Skipping hands control to the activity's saveIfNamed and does nothing else in
                // this fragment.
                AnalyticsTracker.getInstance().logEvent(requireContext(), "a_firstbusiness_share_skip");
                ((CreateGroupActivity) requireActivity()).saveIfNamed();
            }
        } else {
            AnalyticsTracker.getInstance().logEvent(requireContext(), "a_firstbusiness_share_adduser");
            showUserPicker();
        }
    }

    @Override
    protected void setupView(View view) {
        preferences = requireContext().getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE);
        LocalDatabase localDatabase = LocalDatabase.getInstance(requireContext());
        sessionManager = localDatabase;
        bindViews(view);
        // Views are bound before listeners are attached, since bindClickListeners dereferences the
        // view fields.
        bindClickListeners();
    }

    private void onViewsBound() {
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_user_dont_alone;
    }

    @Override
    protected void onFirstStart() {
    }
}
