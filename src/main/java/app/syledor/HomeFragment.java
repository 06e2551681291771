/*
 * Builds a home screen whose shortcuts open the profile, task creation, group creation, add-user,
 * invite and support-email flows, with some of them gated by checks against the local Room
 * database. setupView finds the views and gets a BusinessViewModel scoped to the hosting activity.
 * onActivityCreated then attaches listeners to those views, keeps the host as a
 * BusinessListingActivity and loads the user avatar, so it needs the fields that setupView fills.
 * The parent icon responds to taps and vertical swipes. A swipe slides the icon out, asks the view
 * model to change parent, then zooms the icon back in. Results from the add-user screen come back
 * through onActivityResult and are shown as a snackbar.
 */
package app.syledor;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.material.snackbar.Snackbar;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.activity.AddUserToGroupActivity;
import gmail.com.snapfixapp.activity.BusinessListingActivity;
import gmail.com.snapfixapp.activity.CreateGroupActivity;
import gmail.com.snapfixapp.activity.InviteUserToSnapfixActivity;
import gmail.com.snapfixapp.activity.MyProfileActivity;
import gmail.com.snapfixapp.model.Parent;
import gmail.com.snapfixapp.model.User;
import gmail.com.snapfixapp.model.UserBusiness;
import gmail.com.snapfixapp.room.AppDataBase;
import gmail.com.snapfixapp.viewModels.BusinessViewModel;
import gmail.com.snapfixapp.widgets.CircleImageView;

import app.util.AnalyticsTracker;
import app.util.DialogUtils;
import app.util.ImageHelper;
import app.util.PreferenceStore;
import app.util.ProgressHelper;
import app.util.SwipeGestureListener;

import java.util.List;

/**
 * Home screen with shortcuts to create a task, start a group, add users to a group,
 * invite users and contact support.
 */
public class HomeFragment extends BaseFragment {
    private CircleImageView userIcon;
    private LinearLayout createTaskLayout;
    private LinearLayout startGroupLayout;
    private LinearLayout addUserLayout;
    private LinearLayout inviteUserLayout;
    private TextView contactSupportView;
    private ImageView parentIcon;
    /**
     * Supplies the selected parent UUID that loadParentImage matches against the view model's
     * parent list.
     */
    private PreferenceStore parentResolver;
    /**
     * Shared by the swipe handlers and loadParentImage, which read its parent list and parent
     * UUIDs.
     */
    private BusinessViewModel businessViewModel;
    public ProgressHelper sessionManager;
    /**
     * Holds the current user's UUID under "UserUUID" for the database lookups below; a missing
     * value becomes an empty string.
     */
    private SharedPreferences preferences;
    /**
     * Assigned only in cacheBusinessActivity, so it is null until onActivityCreated runs, which is
     * why onTap checks it.
     */
    private BusinessListingActivity businessListingActivity;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void onFirstStart() {
        // loadParentImage does nothing while businessViewModel is still null, so this call only
        // shows an image once setupView has run.
        loadParentImage();
    }

    /**
     * Method to open native email client on clicking contact support
     */
    private void sendSupportEmail() {
        try {
            String supportEmail = "support@helpdesk.example";
            Intent sommailsportmail = new Intent(Intent.ACTION_SENDTO);
            // ACTION_SENDTO with a bare mailto: URI limits the matching apps to email clients.
            sommailsportmail.setData(Uri.parse("mailto:"));
            // EXTRA_EMAIL expects a String array, so the single recipient is wrapped in a
            // one-element array.
            sommailsportmail.putExtra(Intent.EXTRA_EMAIL, new String[]{supportEmail});
            // When no app can handle the intent, startActivity throws and the no-email-app message
            // is shown instead.
            startActivity(sommailsportmail);
        } catch (Exception e) {
            DialogUtils.showMessage(getContext(), getString(R.string.no_email_app_founded));
        }
    }

    /**
     * Set listener on views
     */
    private void setClickListeners() {
        userIcon.setOnClickListener(this);
        createTaskLayout.setOnClickListener(this);
        startGroupLayout.setOnClickListener(this);
        addUserLayout.setOnClickListener(this);
        inviteUserLayout.setOnClickListener(this);
        contactSupportView.setOnClickListener(this);
        // Turns touches on the parent icon into tap and vertical swipe callbacks.
        parentIcon.setOnTouchListener(new SwipeGestureListener(requireContext()) {
            @Override
            public void onTap() {
                if (businessListingActivity != null) {
                    businessListingActivity.showAccountList();
                }

            }

            @Override
            public void onSwipeDown() {
                // Changing parent needs at least two parents, so a null, empty or one-element list
                // leaves the icon untouched.
                if (businessViewModel.listParentUUIDs != null && !businessViewModel.listParentUUIDs.isEmpty() && businessViewModel.listParentUUIDs.size() != 1)
                    YoYo.with(Techniques.SlideOutDown)
                            .repeat(0)
                            .duration(150)
                            .withListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    // The parent changes only after the 150 ms slide-out ends, and
                                    // then the icon zooms back in over another 150 ms; swipe down
                                    // passes false.
                                    businessViewModel.changeParentOnSwipe(false);
                                    YoYo.with(Techniques.ZoomIn)
                                            .repeat(0)
                                            .duration(150)
                                            .playOn(parentIcon);
                                }
                            })
                            .playOn(parentIcon);
            }

            @Override
            public void onSwipeUp() {
                if (businessViewModel.listParentUUIDs != null && !businessViewModel.listParentUUIDs.isEmpty() && businessViewModel.listParentUUIDs.size() != 1)
                    YoYo.with(Techniques.SlideOutUp)
                            .repeat(0)
                            .duration(150)
                            .withListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    // Same sequence as swipe down, differing only in passing true.
                                    businessViewModel.changeParentOnSwipe(true);
                                    YoYo.with(Techniques.ZoomIn)
                                            .repeat(0)
                                            .duration(150)
                                            .playOn(parentIcon);
                                }
                            })
                            .playOn(parentIcon);
            }
        });
    }

    private void showAddedSnackbar(String businessName, int listSize) {
        // The snackbar itself has empty text and is anchored to addUserLayout; the visible message
        // is the custom layout inflated below.
        Snackbar snackbar = Snackbar.make(addUserLayout, "", Snackbar.LENGTH_LONG);
        View snackbarMessage = getLayoutInflater().inflate(R.layout.custom_snackbar, null);
        // A transparent background lets the inflated custom layout supply the look instead of the
        // default snackbar colour.
        snackbar.getView().setBackgroundColor(Color.TRANSPARENT);
        Snackbar.SnackbarLayout layout = (Snackbar.SnackbarLayout) snackbar.getView();
        TextView tvMessage = snackbarMessage.findViewById(R.id.tvSnackbarText);
        // The business name is wrapped in HTML bold tags for Html.fromHtml; a count above 1
        // switches to the plural wording, e.g. 3 gives "Users added to ...".
        String text = "User added to <b>" + businessName + "</b> and notification sent.";
        if (listSize > 1) {
            text = "Users added to <b>" + businessName + "</b> and notification sent.";
        }
        tvMessage.setText(Html.fromHtml(text));
        // Converts 60 dp to pixels for the screen density, e.g. 120 px at density 2.0; the value
        // is applied as bottom padding.
        int topPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60f, getResources().getDisplayMetrics());
        layout.setPadding(0, 0, 0, topPadding);
        // Index 0 puts the custom message first among the snackbar layout's children.
        layout.addView(snackbarMessage, 0);
        snackbar.show();
    }

    @Override
    protected void setupView(View view) {
        // Opens the same private preferences file that ListTypeSelectionFragment writes to, so
        // keys such as "UserUUID" are shared between them.
        preferences = requireContext().getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE);
        sessionManager = new ProgressHelper(requireContext());
        // Scoping to requireActivity() gives every fragment of the same activity the same
        // BusinessViewModel instance.
        businessViewModel = new ViewModelProvider(requireActivity()).get(BusinessViewModel.class);
        parentResolver = new PreferenceStore(requireContext());
        userIcon = view.findViewById(R.id.ivUserIcon);
        createTaskLayout = view.findViewById(R.id.llCreateNewTask);
        startGroupLayout = view.findViewById(R.id.llStartNewGroup);
        addUserLayout = view.findViewById(R.id.llAddUserToGroup);
        inviteUserLayout = view.findViewById(R.id.llInviteUserToSnapfix);
        contactSupportView = view.findViewById(R.id.tvContactSupport);
        parentIcon = view.findViewById(R.id.ivParentIcon);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The snackbar appears only for request code 101 with RESULT_OK and non-null data; any
        // other result is ignored after the super call.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK && data != null) {
            String businessName = data.getStringExtra("business_name");
            // A missing count defaults to 1, which gives the singular message.
            int listSize = data.getIntExtra("add_user_size", 1);
            showAddedSnackbar(businessName, listSize);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setClickListeners();
        // The cast throws ClassCastException if the host is any other activity type.
        cacheBusinessActivity();
        loadUserIcon();
    }

    @Override
    public void onClick(View view) {
        // Views are matched by identity against the fields bound in setupView.
        if (view == userIcon) {
            MyProfileActivity.Companion.start(requireActivity());
        } else if (view == createTaskLayout) {
            // When the user belongs to no locally stored business, the tap does nothing and shows
            // no message.
            if (hasAnyBusiness()) {
                // Sets isFirstTask to false and clears BusinessUUID to an empty string before the
                // host requests location permission; each edit is applied asynchronously.
                preferences.edit().putBoolean("isFirstTask", false).apply();
                preferences.edit().putString("BusinessUUID", "").apply();
                AnalyticsTracker.getInstance().logEvent(requireContext(), "a_guides_createtask");
                ((BusinessListingActivity) requireActivity()).requestLocationPermission(true);
            }
        } else if (view == startGroupLayout) {
            // Unlike the other gated shortcuts, a failed check here tells the user why.
            if (canCreateGroup()) {
                AnalyticsTracker.getInstance().logEvent(requireContext(), "a_guides_creategroup");
                CreateGroupActivity.startFromHome(requireActivity(), true);
            } else {
                DialogUtils.showMessage(requireContext(), "You don’t have the right permission to create a group. \nReach out to the group admin to review your permissions.");
            }
        } else if (view == addUserLayout) {
            if (hasAnyBusiness()) {
                AnalyticsTracker.getInstance().logEvent(requireContext(), "a_guides_adduser");
                AddUserToGroupActivity.launchFromFragment(this);
            }
        } else if (view == inviteUserLayout) {
            AnalyticsTracker.getInstance().logEvent(requireContext(), "a_guides_inviteuser");
            InviteUserToSnapfixActivity.startInviteUser(requireContext());
        } else if (view == contactSupportView) {
            AnalyticsTracker.getInstance().logEvent(requireContext(), "a_guides_support");
            sendSupportEmail();
        }
    }

    /**
     * Caches the attached activity as {@link #businessListingActivity}
     */
    private void cacheBusinessActivity() {
        businessListingActivity = (BusinessListingActivity) requireActivity();
    }

    /**
     * Method to check required permission to create new business
     * Method also check user is status is active
     *
     * @return check whether user can create new business/group
     */
    public boolean canCreateGroup() {
        // A membership counts only if its business row exists locally. It then qualifies when the
        // user type is the Admin UUID or the membership's create-new flag is set, and its onboard
        // UUID equals the "Active" one. The first qualifying membership returns true, and an empty
        // list or no match returns false. For example, a non-admin with the flag set but a
        // different onboard UUID is skipped.
        String activeUser = AppDataBase.companion.getInstance().onboardTypeDao().getUuidByName("Active");
        List<UserBusiness> listUserBusiness = AppDataBase.companion.getOrCreate(requireContext()).userBusinessDao().getByUserUuid(preferences.getString("UserUUID", ""));
        String adminTypeUuid = AppDataBase.companion.getInstance().userTypeDao().getUuidByName("Admin");
        boolean isPerBusCreateNew = false;
        for (int i = 0; i < listUserBusiness.size(); i++) {
            if (AppDataBase.companion.getOrCreate(requireContext()).businessDao().getByUuid(listUserBusiness.get(i).getUuid_tBusiness()) != null) {
                // Recomputed for each membership, so only the current one decides the check below.
                isPerBusCreateNew = listUserBusiness.get(i).getUuid_tUserType().equalsIgnoreCase(adminTypeUuid) || listUserBusiness.get(i).isPerBusCreateNew();
                if (isPerBusCreateNew && listUserBusiness.get(i).getUuid_tOnboard().equalsIgnoreCase(activeUser)) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * {@link #hasAnyBusiness()} method to check  whether user has business or not
     *
     * @return boolean value of if user belongs to any business or not
     */
    public boolean hasAnyBusiness() {
        // Returns true at the first membership whose business row exists locally; memberships with
        // missing businesses are skipped, and an empty list gives false.
        List<UserBusiness> listUserBusiness = AppDataBase.companion.getOrCreate(requireContext()).userBusinessDao().getByUserUuid(preferences.getString("UserUUID", ""));
        boolean hasBusiness = false;
        for (int i = 0; i < listUserBusiness.size(); i++) {
            if (AppDataBase.companion.getOrCreate(requireContext()).businessDao().getByUuid(listUserBusiness.get(i).getUuid_tBusiness()) != null) {
                hasBusiness = true;
                break;
            }
        }
        return hasBusiness;
    }


    /**
     * Load parent image using viewModel parent cache
     */
    public void loadParentImage() {
        // The null checks let this run before setupView or before the view model has its parent
        // list; with no match, the icon keeps whatever it showed before.
        if (businessViewModel != null) {
            if (businessViewModel.listParent != null) {
                for (Parent parent : businessViewModel.listParent) {
                    // The first parent whose UUID equals the selected one supplies the name and
                    // image, and any later duplicates are ignored.
                    if (parent.getUuid().equals(parentResolver.getSelectedParentUuid())) {
                        ImageHelper.loadContactImage(requireContext(), parentIcon, parent.getfName(), parent.getfImage());
                        break;
                    }
                }
            }
        }
    }

    /**
     * {@link #loadUserIcon()} method to load user logged in user icon using UUID
     */
    public void loadUserIcon() {
        // If no stored user matches the UUID, including when none is saved, the avatar is left
        // unchanged.
        User u = AppDataBase.companion.getInstance().userDao().getByUuid(preferences.getString("UserUUID", ""));
        if (u != null) {
            ImageHelper.loadUserAvatar(userIcon, u.getImage(), u);
        }
    }
}
