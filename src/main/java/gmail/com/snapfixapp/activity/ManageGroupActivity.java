/*
 * Creates a new group or edits an existing one, where a group is a task or asset business,
 * together with its memberships, tags, tag headers and settings. onCreate either builds a fresh
 * Business with an admin membership for the current user and default settings, or loads those rows
 * from the Room database. It then binds the views and hosts Details, Users and Tags-or-Attributes
 * fragments in a ViewPager. Saving checks that the group has an admin, that the inputs are valid
 * and that the name is not a duplicate (locally, then on the server), then writes every row as
 * NOT_SYNCED and starts a data sync. When onSaveClicked started the save, the screen stays open
 * until a "sync_service_completed" broadcast switches it to edit mode and opens the add-user
 * screen.
 */
package gmail.com.snapfixapp.activity;

import app.async.BackgroundTask;
import app.adapter.TabsPagerAdapter;
import app.data.ApiEndPointsRepository;
import app.data.UserBusinessRepository;
import app.dialog.LoadingDialog;
import app.syledor.AssetAttributeFragment;
import app.syledor.GroupDetailFragment;
import app.syledor.ManageTagsFragment;
import syledor.GroupUsersFragment;
import app.sync.ApiCaller;
import app.sync.ApiClientFactory;
import app.util.ApiRequest;
import app.util.AnalyticsTracker;
import app.util.DebugLog;
import app.util.DialogManager;
import app.util.DialogUtils;
import app.util.ListCache;
import app.util.NetworkHelper;
import app.util.SnackbarHelper;
import app.util.TextUtils2;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.ApiResponseData;
import gmail.com.snapfixapp.model.Business;
import gmail.com.snapfixapp.model.ConstantData;
import gmail.com.snapfixapp.model.InviteUserData;
import gmail.com.snapfixapp.model.Parent;
import gmail.com.snapfixapp.model.SettingsBusiness;
import gmail.com.snapfixapp.model.Status;
import gmail.com.snapfixapp.model.Tag;
import gmail.com.snapfixapp.model.TagHeader;
import gmail.com.snapfixapp.model.User;
import gmail.com.snapfixapp.model.UserBusiness;
import gmail.com.snapfixapp.network.CommonResponse;
import gmail.com.snapfixapp.room.AppDataBase;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;

public class ManageGroupActivity extends BaseActivity {
    /**
     * Used both as the intent extra that carries the group UUID and as the shared-preferences key
     * where the sync receiver stores the saved group's UUID.
     */
    private static final String KEY_BUSINESS_UUID = "BusinessUUID";
    public Business business;
    private UserBusinessRepository userBusinessRepository;
    /**
     * Membership rows of the group. When editing they are loaded from the database. When creating
     * the list starts empty and gets only the creator's admin row, so hasAdminUser passes on the
     * first save.
     */
    public ArrayList<UserBusiness> userBusinesses = null;
    /**
     * The current user's own membership. onCreate finishes the screen when it is null or has an
     * empty user type.
     */
    public UserBusiness userBusiness;
    /**
     * Tags and headers that saveAndFinish inserts. They are filled with defaults only when
     * creating (setupToolbar calls addDefaultTags).
     */
    public ArrayList<Tag> tags;
    public ArrayList<TagHeader> tagHeaders;
    private ViewPager viewPager;
    private TabLayout tabLayout;

    private SharedPreferences preferences;
    /**
     * True when the business UUID extra was an empty string. The sync receiver clears it after the
     * first save, so later saves take the edit path.
     */
    public boolean isCreating = false;
    /**
     * Admin user-type UUID, looked up once in onCreate and compared against membership types.
     */
    private String adminTypeUuid = "";
    /**
     * Tab index to open first, read from the "TabPosition" extra.
     */
    private int tabPosition;
    /**
     * Set to false in onCreate when the current user's type is not admin. Together with isAsset it
     * decides whether the QR icon is shown.
     */
    public boolean isAdmin = true;
    public ArrayList<Business> businessList;
    private Button saveButton;
    private GroupDetailFragment detailsFragment;
    private GroupUsersFragment usersFragment;
    private ManageTagsFragment tagsFragment;
    private AssetAttributeFragment attributesFragment;
    private Menu optionsMenu;
    private ImageView infoUserImage, qrImage;
    public SettingsBusiness settings = null;
    /**
     * Name at load time. The duplicate-name dialog restores it when the user chooses to keep the
     * old name.
     */
    private String originalName;
    /**
     * Name and parent at load time, refreshed after a requested save syncs. saveGroup compares
     * them with the form and skips the duplicate check when neither changed.
     */
    private String originalBusinessName = "";
    private String originalParentUuid = "";
    private Toolbar toolbar2;
    /**
     * The one loading dialog shared by save, duplicate check, sync wait and delete. It is created
     * in setupToolbar, so anything that shows it must run after that.
     */
    private LoadingDialog progressDialog6;
    public boolean isAsset;
    private BroadcastReceiver verificationReceiver = null;
    private BroadcastReceiver syncReceiver = null;
    /**
     * Set by onSaveClicked. While true, saveAndFinish does not close the screen and the sync
     * receiver does the follow-up. Every failure path resets it to false.
     */
    public boolean isSaveRequested = false;
    public boolean isFromGroupListing = false;
    /**
     * Contact passed in the "mSnapfixUser" extra. validateUsernames may replace it with the
     * server's user record.
     */
    private User invitedUser;

    /**
     * Shown when a name clash is found locally or by the server. It resets the save request and
     * the loading dialog so the user can act.
     */
    private void showDuplicateNameDialog() {
        isSaveRequested = false;
        progressDialog6.dismiss();
        String groupAlreadyExistAlertMessage = TextUtils2.replaceGroupTerms(getString(R.string.duplicate_group_exist_in_business_alert, detailsFragment.getGroupName(), getParentName(detailsFragment.getParentUuid())), isAsset);
        String groupNameAlreadyExistAlertMessage = TextUtils2.replaceGroupTerms(getString(R.string.edit_group_duplicate_name_exist_in_business_alert, detailsFragment.getGroupName(), getParentName(detailsFragment.getParentUuid())), isAsset);

        // Moves to the Details tab so the name field the dialog refers to is on screen.
        if (viewPager.getCurrentItem() != 0) {
            viewPager.setCurrentItem(0, true);
        }
        // When creating, OK just closes the dialog and Discard leaves without saving. When
        // editing, the first button focuses the name field and the second keeps the other edits
        // but reverts the name.
        if (isCreating) {
            DialogUtils.showButtonsDialog(getSelf(), groupAlreadyExistAlertMessage, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            }, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    goBackWithoutSaving();
                }
            }, getString(R.string.ok), getString(R.string.discard));
        } else {
            DialogUtils.showButtonsDialog(getSelf(), groupNameAlreadyExistAlertMessage, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    detailsFragment.focusNameField();
                }
            }, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // The original name is restored before saving, so the rest of the edit is
                    // persisted under the old name, and then the screen is left by the plain back
                    // path.
                    detailsFragment.nameInput.setText(originalName);
                    saveAndFinish();
                    goBackWithoutSaving();
                }
            }, TextUtils2.replaceGroupTerms(getString(R.string.go_back_and_change_the_group_name), isAsset), getString(R.string.continue_without_change_the_name));
        }
    }

    /**
     * Looks for a clash in the local database first, using the task or asset query to match the
     * group type; a non-empty result is a duplicate. With no local clash: offline it saves
     * directly, online it asks the server.
     */
    private void checkDuplicateName() {
        if (!isAsset && !TextUtils.isEmpty(AppDataBase.companion.getOrCreate(this).getBusinessDao().findDuplicateTaskName(detailsFragment.getGroupName(), detailsFragment.getParentUuid()))) {
            showDuplicateNameDialog();
        } else if (isAsset && !TextUtils.isEmpty(AppDataBase.companion.getOrCreate(this).getBusinessDao().findDuplicateAssetName(detailsFragment.getGroupName(), detailsFragment.getParentUuid()))) {
            showDuplicateNameDialog();
        } else {
            if (!NetworkHelper.isNetworkAvailable(getSelf())) {
                // If offline, skip the remote duplicate check and save locally
                saveAndFinish();
            } else {
                // Covers the save-button path, where isSaveRequested is false and the dialog may
                // not be showing yet.
                if (!progressDialog6.isShowing())
                    progressDialog6.show();
                // Remote duplicate check. compute builds and posts the request, and the handler
                // below decides between warning and saving.
                new BackgroundTask<ApiResponseData>(getSelf()) {
                    @Override
                    protected synchronized void onError(final ApiResponseData responseData) {
                        super.onError(responseData);
                        progressDialog6.dismiss();
                        // With a true result, the dialog is shown only when the message equals one
                        // of the two "same name exists" strings; any other message saves. A false
                        // result shows a generic error. For example, an exception in compute
                        // yields (true, ""), the empty message matches neither string, and the
                        // group is saved.
                        if (responseData.isResult()) {
                            if (responseData.getMessage().equalsIgnoreCase(getString(R.string.active_group_same_name_exists)) || responseData.getMessage().equalsIgnoreCase(getString(R.string.inactive_group_same_name_exists))) {
                                showDuplicateNameDialog();
                            } else saveAndFinish();
                        } else
                            DialogUtils.showHtmlDialog(getContext(), getContext().getString(R.string.something_went_wrong));
                    }

                    @Override
                    public ApiResponseData compute() {
                        try {
                            JSONObject json = new JSONObject();
                            // The server checks the new name within the chosen parent, for the
                            // matching business type.
                            json.put("uuid_tParent_destination", detailsFragment.getParentUuid());
                            json.put("new_business_name", detailsFragment.getGroupName());
                            if (isAsset) {
                                json.put("enum_BusinessType", "asset");
                            } else json.put("enum_BusinessType", "task");

                            final String response = ApiRequest.sendPost(ManageGroupActivity.this, "check_duplicate_business", json.toString());
                            JSONObject jsonObject = new JSONObject(response);
                            // The server's "result" flag and message are carried over unchanged
                            // into ApiResponseData.
                            if (jsonObject.getBoolean("result")) {
                                return new ApiResponseData(true, jsonObject.optString("message"));
                            } else
                                return new ApiResponseData(false, jsonObject.optString("message"));
                        } catch (Exception e) {
                            e.printStackTrace();
                            return new ApiResponseData(true, "");
                        }
                    }
                }.execute();
            }
        }
    }


    /**
     * Calls the superclass handler directly, so the overridden onBackPressed, which would save, is
     * skipped.
     */
    private void goBackWithoutSaving() {
        super.onBackPressed();
    }

    /**
     * When creating, the settings built in onCreate already carry timestamps and NOT_SYNCED. When
     * editing, the modifier, time and sync flag are stamped here so the sync picks up the change.
     */
    private void saveSettings() {
        if (isCreating) {
            AppDataBase.companion.getOrCreate(this).getSettingsBusinessDao().updateSettings(settings);
        } else {
            settings.setModifiedTs(System.currentTimeMillis());
            settings.setUuid_tUser_ModifiedBy(preferences.getString("UserUUID", ""));
            settings.setSyncStatus(ConstantData.NOT_SYNCED);
            AppDataBase.companion.getOrCreate(this).getSettingsBusinessDao().updateSettings(settings);
        }
    }

    /**
     * Builds the creator's membership as Admin with a fixed permission set, then adds it to
     * userBusinesses. It reads business.getUuid(), so onCreate must assign the UUID before calling
     * it.
     */
    private void prepareNewUserBusiness() {
        userBusiness.setUuid(generateUuid());
        userBusiness.setUuid_tUser(preferences.getString("UserUUID", ""));
        userBusiness.setUser(AppDataBase.companion.getOrCreate(this).getUserDao().getUserByUuid(preferences.getString("UserUUID", "")));
        userBusiness.setNotes("");
        userBusiness.setUuid_tUserType(AppDataBase.companion.getOrCreate(this).getUserTypeDao().getUserTypeUuid("Admin"));
        userBusiness.setSyncStatus(ConstantData.NOT_SYNCED);
        userBusiness.setUuid_tBusiness(business.getUuid());
        userBusiness.setUuid_tUser_CreatedBy(preferences.getString("UserUUID", ""));
        userBusiness.setCreatedTs(System.currentTimeMillis());
        userBusiness.setUuid_tUser_ModifiedBy(preferences.getString("UserUUID", ""));
        userBusiness.setPerJobViewAll(true);
        userBusiness.setPerJobDelete(false);
        userBusiness.setPerJobCreateNew(true);
        userBusiness.setPerJobArchive(false);
        userBusiness.setPerJobCreatePlanned(false);
        userBusiness.setPerJobToDoCreate(false);
        userBusiness.setPerJobToDoEdit(false);
        userBusiness.setPerJobToDoDelete(false);
        userBusiness.setPerJobReportGenerate(false);
        userBusiness.setPerBusCreateNew(false);
        userBusiness.setPerBusSettingsScreenAccess(false);
        userBusiness.setPerBusSettingsEditUser(false);
        userBusiness.setPerBusSettingsEditTag(false);
        userBusiness.setPerBusSettingsEditTagHeading(false);
        userBusiness.setPerAssignUser(true);
        userBusiness.setPerAccessDocuments(true);
        userBusiness.setModifiedTs(System.currentTimeMillis());
        userBusiness.setUuid_tOnboard(
                AppDataBase.companion.getOrCreate(this).getOnboardDao().getOnboardStatusUuid("Active"
                )
        );
        userBusiness.setDeleted(false);
        userBusinesses.add(userBusiness);
    }

    /**
     * All three statuses share one timestamp and the current user as creator and modifier. Only
     * saveAndFinish calls this, and only when creating.
     */
    private void addDefaultStatuses() {
        //red, amber, green
        long timeStamp = System.currentTimeMillis();
        ArrayList<Status> statuses = new ArrayList<>();
        statuses.add(new Status(generateUuid(), "Red", ConstantData.NOT_SYNCED, false, business.getUuid(), timeStamp, timeStamp, "" + preferences.getString("UserUUID", ""), "" + preferences.getString("UserUUID", "")));
        statuses.add(new Status(generateUuid(), "Amber", ConstantData.NOT_SYNCED, false, business.getUuid(), timeStamp, timeStamp, "" + preferences.getString("UserUUID", ""), "" + preferences.getString("UserUUID", "")));
        statuses.add(new Status(generateUuid(), "Green", ConstantData.NOT_SYNCED, false, business.getUuid(), timeStamp, timeStamp, "" + preferences.getString("UserUUID", ""), "" + preferences.getString("UserUUID", "")));

        AppDataBase.companion.getOrCreate(this).getStatusDao().insertStatuses(statuses);
    }

    /**
     * Replaces tagHeaders with three headers and appends five tags under each, 15 in all. Tags
     * point at their header by list index: 0 is Location, 1 is Equipment and 2 is Category. Every
     * row shares one timestamp and is NOT_SYNCED.
     */
    private void addDefaultTags() {
        long timeStamp = System.currentTimeMillis();
        tagHeaders = new ArrayList<>();
        tagHeaders.add(new TagHeader(generateUuid(), business.getUuid(), "Location", "", false, timeStamp, timeStamp, preferences.getString("UserUUID", ""), preferences.getString("UserUUID", ""), ConstantData.NOT_SYNCED));
        tagHeaders.add(new TagHeader(generateUuid(), business.getUuid(), "Equipment", "", false, timeStamp, timeStamp, preferences.getString("UserUUID", ""), preferences.getString("UserUUID", ""), ConstantData.NOT_SYNCED));
        tagHeaders.add(new TagHeader(generateUuid(), business.getUuid(), "Category", "", false, timeStamp, timeStamp, preferences.getString("UserUUID", ""), preferences.getString("UserUUID", ""), ConstantData.NOT_SYNCED));

        //default location
        tags.add(new Tag(generateUuid(), tagHeaders.get(0).getUuid(), "Room 1", true, false, timeStamp, timeStamp, preferences.getString("UserUUID", ""), preferences.getString("UserUUID", ""), ConstantData.NOT_SYNCED, business.getUuid()));
        tags.add(new Tag(generateUuid(), tagHeaders.get(0).getUuid(), "Room 2", true, false, timeStamp, timeStamp, preferences.getString("UserUUID", ""), preferences.getString("UserUUID", ""), ConstantData.NOT_SYNCED, business.getUuid()));
        tags.add(new Tag(generateUuid(), tagHeaders.get(0).getUuid(), "Room 3", true, false, timeStamp, timeStamp, preferences.getString("UserUUID", ""), preferences.getString("UserUUID", ""), ConstantData.NOT_SYNCED, business.getUuid()));
        tags.add(new Tag(generateUuid(), tagHeaders.get(0).getUuid(), "Reception", true, false, timeStamp, timeStamp, preferences.getString("UserUUID", ""), preferences.getString("UserUUID", ""), ConstantData.NOT_SYNCED, business.getUuid()));
        tags.add(new Tag(generateUuid(), tagHeaders.get(0).getUuid(), "Car park", true, false, timeStamp, timeStamp, preferences.getString("UserUUID", ""), preferences.getString("UserUUID", ""), ConstantData.NOT_SYNCED, business.getUuid()));

        //default equipment
        tags.add(new Tag(generateUuid(), tagHeaders.get(1).getUuid(), "Lift", true, false, timeStamp, timeStamp, preferences.getString("UserUUID", ""), preferences.getString("UserUUID", ""), ConstantData.NOT_SYNCED, business.getUuid()));
        tags.add(new Tag(generateUuid(), tagHeaders.get(1).getUuid(), "Air conditioning", true, false, timeStamp, timeStamp, preferences.getString("UserUUID", ""), preferences.getString("UserUUID", ""), ConstantData.NOT_SYNCED, business.getUuid()));
        tags.add(new Tag(generateUuid(), tagHeaders.get(1).getUuid(), "Heating system", true, false, timeStamp, timeStamp, preferences.getString("UserUUID", ""), preferences.getString("UserUUID", ""), ConstantData.NOT_SYNCED, business.getUuid()));
        tags.add(new Tag(generateUuid(), tagHeaders.get(1).getUuid(), "Door access control", true, false, timeStamp, timeStamp, preferences.getString("UserUUID", ""), preferences.getString("UserUUID", ""), ConstantData.NOT_SYNCED, business.getUuid()));
        tags.add(new Tag(generateUuid(), tagHeaders.get(1).getUuid(), "Car park barrier", true, false, timeStamp, timeStamp, preferences.getString("UserUUID", ""), preferences.getString("UserUUID", ""), ConstantData.NOT_SYNCED, business.getUuid()));

        //default category
        tags.add(new Tag(generateUuid(), tagHeaders.get(2).getUuid(), "Electrical", true, false, timeStamp, timeStamp, preferences.getString("UserUUID", ""), preferences.getString("UserUUID", ""), ConstantData.NOT_SYNCED, business.getUuid()));
        tags.add(new Tag(generateUuid(), tagHeaders.get(2).getUuid(), "Plumbing", true, false, timeStamp, timeStamp, preferences.getString("UserUUID", ""), preferences.getString("UserUUID", ""), ConstantData.NOT_SYNCED, business.getUuid()));
        tags.add(new Tag(generateUuid(), tagHeaders.get(2).getUuid(), "Health and safety", true, false, timeStamp, timeStamp, preferences.getString("UserUUID", ""), preferences.getString("UserUUID", ""), ConstantData.NOT_SYNCED, business.getUuid()));
        tags.add(new Tag(generateUuid(), tagHeaders.get(2).getUuid(), "Compliance", true, false, timeStamp, timeStamp, preferences.getString("UserUUID", ""), preferences.getString("UserUUID", ""), ConstantData.NOT_SYNCED, business.getUuid()));
        tags.add(new Tag(generateUuid(), tagHeaders.get(2).getUuid(), "Quality", true, false, timeStamp, timeStamp, preferences.getString("UserUUID", ""), preferences.getString("UserUUID", ""), ConstantData.NOT_SYNCED, business.getUuid()));
    }


    /**
     * The save button starts INVISIBLE. hideSaveButton sets it to GONE, and that GONE state is
     * what onPageSelected and onBackPressed read as "tag editing in progress".
     */
    private void bindViews() {
        viewPager = findViewById(R.id.viewPagerManageGroup);
        tabLayout = findViewById(R.id.tabLayoutManageGroup);
        LinearLayoutCompat toolbar = findViewById(R.id.toolbarManageGroup);
        toolbar2 = toolbar.findViewById(R.id.toolbar);
        infoUserImage = toolbar.findViewById(R.id.ivInfoUser);
        qrImage = toolbar.findViewById(R.id.ivQR);
        saveButton = toolbar.findViewById(R.id.btnSave);
        saveButton.setVisibility(View.INVISIBLE);
        //remove divider
        toolbar.findViewById(R.id.viewToolbarBottomDivider).setVisibility(View.GONE);

    }

    /**
     * Returns "" when no parent row matches, so the alert text still formats.
     */
    private String getParentName(String parentUuid) {
        final Parent parent = AppDataBase.companion.getOrCreate(this).getParentDao().getParentByUuid(parentUuid);
        if (parent == null)
            return "";

        return parent.getfName();
    }

    /**
     * Creates the loading dialog before anything can show it. When creating, it also seeds the
     * default tags, which need business's UUID from onCreate.
     */
    private void setupToolbar() {
        progressDialog6 = new LoadingDialog(this, getString(R.string.refreshing));
        if (isCreating) {
            setupToolbar(toolbar2, getString(R.string.create_new_group), true);
            addDefaultTags();
        } else {
            setupToolbar(toolbar2, String.format(getString(R.string.group_name_edit_s), business.getName()), true);
        }
    }

    /**
     * Deleted memberships are skipped. An empty list, or one with only non-admin or deleted rows,
     * returns false and blocks the save.
     */
    private boolean hasAdminUser() {
        for (int x = 0; x < userBusinesses.size(); x++) {
            if (!userBusinesses.get(x).isDeleted()) {
                if (userBusinesses.get(x).getUuid_tUserType().equals(adminTypeUuid)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Acts only on a non-null response for the "validate_usernames" call. A returned entry
     * replaces invitedUser when it is a network user and its username equals either the contact's
     * username or the contact's mobile as text (mobile 5551234 is compared as "5551234").
     */
    private void onUsernamesValidated(CommonResponse response, String tag) {
        if (response != null && tag.equalsIgnoreCase("validate_usernames")) {
            if (response.isResult()) {
                ArrayList<InviteUserData> inviteUserDataList = (ArrayList<InviteUserData>) response.getData();
                if (inviteUserDataList != null && !inviteUserDataList.isEmpty()) {

                    for (InviteUserData inviteUserData : inviteUserDataList) {
                        if (inviteUserData.isSnapfixUser()) {
                            if (invitedUser.getUsername().equals(inviteUserData.getUsername()) || String.valueOf(invitedUser.getMobile()).equals(inviteUserData.getUsername())) {
                                invitedUser = inviteUserData.getSnapfixUserData();
                                invitedUser.setPhoneContact(false);
                            }
                        }
                    }
                }
            }
            // Runs whether or not the server matched anything. It builds the same extras an
            // add-user result would carry and feeds them straight into the Users fragment's result
            // handler.
            ArrayList<User> list = new ArrayList<>();
            list.add(invitedUser);
            Intent intent = new Intent();
            intent.putExtra("isInvited", false);
            intent.putExtra("userlist", list);
            intent.putExtra("isFromNewUser", 1);
            intent.putExtra("msg", getString(R.string.user_added_to_group_and_notification_sent));
            usersFragment.onActivityResult(UserBusinessAddUserActivity.ADD_USER_REQUEST_CODE, Activity.RESULT_OK, intent);
        }
    }

    /**
     * Tab order is Details (0), Users (1), then Attributes for assets or Tags otherwise (2). An
     * offscreen limit of 2 keeps all three fragments alive, so their state survives tab switches
     * until save.
     */
    private void setupViewPager() {
        detailsFragment = GroupDetailFragment.newInstance();
        usersFragment = GroupUsersFragment.newInstance();
        if (isAsset) {
            attributesFragment = AssetAttributeFragment.Companion.create();
        } else {
            tagsFragment = ManageTagsFragment.newInstance();
        }
        TabsPagerAdapter adapter = new TabsPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        adapter.addFragment(detailsFragment, getString(R.string.details));
        adapter.addFragment(usersFragment, getString(R.string.users));
        if (isAsset) {
            adapter.addFragment(attributesFragment, getString(R.string.attributes));
        } else {
            adapter.addFragment(tagsFragment, getString(R.string.tags));
        }
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Leaving the tags tab during tag editing forces the user back to tab 2 when the
                // tags are invalid; otherwise the heading edit is committed.
                if (saveButton.getVisibility() == View.GONE) {
                    if (!tagsFragment.validateTags()) {
                        if (position != 2) {
                            viewPager.setCurrentItem(2, true);
                        }
                    } else tagsFragment.saveHeadingChange();
                }
                // Field errors are cleared whenever the user leaves the Details tab.
                if (position != 0)
                    detailsFragment.clearErrors();
                // The info icon belongs to the Users tab only.
                if (position == 1) {
                    infoUserImage.setVisibility(View.VISIBLE);
                } else {
                    infoUserImage.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        viewPager.setCurrentItem(tabPosition);
        // Recorded after the pager is set up, as the baseline that saveGroup compares against.
        originalBusinessName = business.getName();

        originalParentUuid = business.getUuid_tParent();
    }

    /**
     * The same receiver instance is reused. onResume registers it and onPause unregisters it, so
     * verification prompts appear only while the screen is in front.
     */
    private void registerVerificationReceiver() {
        if (verificationReceiver == null) {
            verificationReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent != null && intent.getExtras() != null && intent.getExtras().containsKey("message")) {
                        DialogManager.getInstance().showDialog(getSupportFragmentManager(), intent.getExtras().getString("message"));
                    }
                }
            };
        }
        // The broadcast must carry a "message" extra, which is shown in a dialog.
        LocalBroadcastManager.getInstance(this).registerReceiver(verificationReceiver, new IntentFilter("verification_required"));
    }

    /**
     * Registered in onResume and unregistered only in onDestroy.
     */
    private void registerSyncReceiver() {
        if (syncReceiver == null) {
            syncReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {

                    progressDialog6.dismiss();
                    // Acts only on a save started by onSaveClicked. It switches to edit mode,
                    // refreshes the comparison baseline, reloads the headers from the database,
                    // enables tag permissions and stores the group UUID before opening the
                    // add-user screen.
                    if (isSaveRequested) {
                        isSaveRequested = false;

                        isCreating = false;
                        originalBusinessName = business.getName();
                        originalParentUuid = business.getUuid_tParent();

                        tagHeaders = (ArrayList<TagHeader>) AppDataBase.companion.getOrCreate(ManageGroupActivity.this).getTagHeaderDao().getTagHeadersByBusinessUuid(business.getUuid());
                        if (tagsFragment != null)
                            tagsFragment.applyPermissions(true);

                        preferences.edit().putString(KEY_BUSINESS_UUID, business.getUuid()).apply();
                        UserBusinessAddUserActivity.launchForResult(usersFragment, ManageGroupActivity.this, business.getUuid(), business.getName(), isAsset);

                    }

                }
            };
        }
        LocalBroadcastManager.getInstance(this).registerReceiver(syncReceiver, new IntentFilter("sync_service_completed"));
    }

    /**
     * Logs the create or edit event first. It then copies the Details form into business before
     * any check, so a later save writes the latest values.
     */
    private void saveGroup() {
        String value;
        if (isCreating) {
            value = "";
            AnalyticsTracker.getInstance().logUserEvent(this, "app_group_create_save_event", value);
        } else {
            value = userBusiness.getUuid();
            AnalyticsTracker.getInstance().logUserEvent(this, "app_group_edit_save_event", value);
        }
        // 0 means name and parent are unchanged. For example, renaming "A" to "B" under the same
        // parent gives 1, which triggers the duplicate check.
        int compareResult = originalBusinessName.equals(detailsFragment.getGroupName()) && originalParentUuid.equals(detailsFragment.getParentUuid()) ? 0 : 1;
        boolean isLogoChanged = detailsFragment.hasNewImage();
        detailsFragment.applyChanges(isLogoChanged);

        // A group flagged as deleted goes to the delete confirmation instead of the normal checks.
        if (!business.isDeleted()) {
            //Check, if business have admin before saving and finishing
            if (!hasAdminUser()) {
                isSaveRequested = false;
                progressDialog6.dismiss();
                DialogUtils.showHtmlDialog(ManageGroupActivity.this, getString(R.string.no_admin_alert));
            } else {
                if (detailsFragment.validateInputs()) {
                    // A new group is always checked for duplicates. An edited one is checked only
                    // when its name or parent changed; otherwise it saves at once.
                    if (isCreating) {
                        checkDuplicateName();
                    } else {

                        if (compareResult != 0) {
                            checkDuplicateName();
                        } else {
                            saveAndFinish();
                        }
                    }
                } else {
                    // Invalid input ends the save request and returns to the Details tab where the
                    // errors are shown.
                    isSaveRequested = false;
                    progressDialog6.dismiss();
                    if (detailsFragment == null || detailsFragment.nameInput != null) {
                        viewPager.setCurrentItem(0, true);
                    } else finish();
                }
            }
        } else {
            showDeleteDialog();
        }
    }

    /**
     * Writes in a fixed order: newly added users, logo upload, business fields, tags, headers,
     * business, memberships and settings, plus default statuses for a new group. It then starts a
     * sync.
     */
    private void saveAndFinish() {
        if (isSaveRequested && !progressDialog6.isShowing()) {
            progressDialog6.show();
        }

        usersFragment.saveNewlyAdded();
        boolean isLogoUploaded = detailsFragment.saveImage();
        detailsFragment.applyChanges(isLogoUploaded);

        AppDataBase.companion.getOrCreate(this).getTagDao().insertTags(tags);
        AppDataBase.companion.getOrCreate(this).getTagHeaderDao().insertTagHeaders(tagHeaders);
        AppDataBase.companion.getOrCreate(this).getBusinessDao().updateBusiness(business);
        AppDataBase.companion.getOrCreate(this).getUserBusinessDao().insertUserBusinesses(userBusinesses);
        saveSettings();
        if (isCreating) {
            addDefaultStatuses();
        }
        startDataSync();

        // With a pending save request the screen waits for the sync receiver. Otherwise it
        // announces the change, returns RESULT_OK and closes.
        if (!isSaveRequested) {
            LocalBroadcastManager.getInstance(getSelf()).sendBroadcast(new Intent("group_data_change"));
            setResult(Activity.RESULT_OK, new Intent());
            finish();
        }
    }

    /**
     * The QR screen needs a connection and reads the group UUID from the launch intent.
     */
    private void setListeners() {
        qrImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetworkHelper.checkNetworkWithToast(ManageGroupActivity.this, getString(R.string.you_must_be_connected_error_message))) {
                    String businessUuid = getIntent().getExtras().getString(KEY_BUSINESS_UUID);
                    QRGroupActivity.Companion.start(ManageGroupActivity.this, Objects.requireNonNull(businessUuid));
                }

            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveGroup();
            }
        });

        infoUserImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SnackbarHelper.getInstance().showSnackbarWithOption(ManageGroupActivity.this, infoUserImage, isAsset ? getString(R.string.info_manage_user_screen_asset) : getString(R.string.info_manage_user_screen), Gravity.BOTTOM, isAsset);
            }
        });
    }

    /**
     * OK returns to the Details tab to fix the input. Discard logs the matching discard event and
     * leaves without saving.
     */
    private void showInvalidDialog(String message) {
        DialogUtils.showButtonsDialog(getSelf(), message, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                viewPager.setCurrentItem(0);
            }
        }, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (isCreating) {
                    AnalyticsTracker.getInstance().logUserEvent(ManageGroupActivity.this, "app_group_create_discard_event", "");
                } else {
                    AnalyticsTracker.getInstance().logUserEvent(ManageGroupActivity.this, "app_group_edit_discard_event", userBusiness.getUuid());
                }
                goBackWithoutSaving();

            }
        }, getString(R.string.ok), getString(R.string.discard));
    }

    /**
     * Yes writes the current state through saveAndFinish and then leaves by the plain back path.
     * No only closes the dialog.
     */
    private void showDeleteDialog() {
        DialogUtils.showButtonsDialog(getSelf(), getString(R.string.group_delete_alert), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                saveAndFinish();
                goBackWithoutSaving();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }, getString(R.string.yes), getString(R.string.no));
    }


    /**
     * The business list travels through ListCache, not the intent. onCreate reads it and onDestroy
     * clears it. Passing a user makes onCreate validate that contact with the server.
     */
    public static void startWithUser(Context context, String businessUuid, ArrayList<Business> businesses, int tabPosition, User user) {
        Intent intent = new Intent(context, ManageGroupActivity.class);
        intent.putExtra(KEY_BUSINESS_UUID, businessUuid);
        intent.putExtra("TabPosition", tabPosition);
        intent.putExtra("mSnapfixUser", user);
        ListCache.getInstance().setBusinesses(businesses);
        context.startActivity(intent);
    }

    /**
     * The listing flag makes deleteGroup close this screen directly instead of restarting the
     * listing.
     */
    public static void startFromListing(Context context, String businessUuid, ArrayList<Business> businesses, int tabPosition, boolean isComeFromGroupListing) {
        Intent intent = new Intent(context, ManageGroupActivity.class);
        intent.putExtra(KEY_BUSINESS_UUID, businessUuid);
        intent.putExtra("TabPosition", tabPosition);
        intent.putExtra("isComeFromGroupListing", isComeFromGroupListing);
        ListCache.getInstance().setBusinesses(businesses);
        context.startActivity(intent);
    }

    /**
     * A new group with a validation error gets the fix-or-discard dialog. Otherwise the save is
     * marked as requested, so the screen stays open until the sync finishes.
     */
    public void onSaveClicked() {


        if (isCreating && (detailsFragment != null && !detailsFragment.getValidationError().equalsIgnoreCase("valid"))) {
            showInvalidDialog(detailsFragment.getValidationError());
            return;
        }
        isSaveRequested = true;
        if (!progressDialog6.isShowing()) {
            progressDialog6.show();
        }

        saveGroup();
    }


    /**
     * Soft-deletes the group by flagging it and marking it NOT_SYNCED, then starts a sync. Outside
     * the listing flow it waits 3000 ms behind the loading dialog, clears the task's activities
     * and opens the business listing for the same group type.
     */
    public void deleteGroup() {
        business.setDeleted(true);
        business.setUuid_tUser_ModifiedBy(preferences.getString("UserUUID", ""));
        business.setModifiedTs(System.currentTimeMillis());
        business.setSyncStatus(ConstantData.NOT_SYNCED);
        AppDataBase.companion.getOrCreate(this).getBusinessDao().updateBusiness(business);
        startDataSync();
        if (isFromGroupListing) {
            finish();
        } else {
            if (!progressDialog6.isShowing()) {
                progressDialog6.show();
            }
            new Handler().postDelayed(new Runnable() {

                public void run() {

                    finishAffinity();
                    progressDialog6.dismiss();
                    BusinessListingActivity.startForAsset(ManageGroupActivity.this, isAsset);

                }
            }, 3000);
        }
    }



    /**
     * Delegates to the Users fragment, which holds the edited membership list.
     */
    public ArrayList<User> getUsers() {
        return usersFragment.getAdminUsers();
    }

    /**
     * GONE marks tag editing as active for onPageSelected and onBackPressed.
     */
    public void hideSaveButton() {
        saveButton.setVisibility(View.GONE);
    }

    /**
     * Restores INVISIBLE rather than VISIBLE, so the button keeps its layout space but stays
     * hidden, and the "tag editing" state ends.
     */
    public void showSaveButton() {
        saveButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Unlike saveSettings, it always stamps the modifier and time, and it announces the change
     * without closing the screen.
     */
    public void saveSettingsAndNotify() {
        settings.setModifiedTs(System.currentTimeMillis());
        settings.setUuid_tUser_ModifiedBy(preferences.getString("UserUUID", ""));
        settings.setSyncStatus(ConstantData.NOT_SYNCED);
        AppDataBase.companion.getOrCreate(this).getSettingsBusinessDao().updateSettings(settings);

        startDataSync();

        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("group_data_change"));
    }

    /**
     * Does nothing offline. The username is sent if present, otherwise a non-zero mobile number.
     * With neither, the body has no "usernames" key. The reply goes to onUsernamesValidated, and
     * any exception is only printed.
     */
    public void validateUsernames() {
        if (!NetworkHelper.isNetworkAvailable(this)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            JSONArray usernames = new JSONArray();
            if (!invitedUser.getUsername().isEmpty()) {
                usernames.put(invitedUser.getUsername());
                jsonObject.put("usernames", usernames);
            } else if (invitedUser.getMobile() != 0) {
                usernames.put(invitedUser.getMobile());
                jsonObject.put("usernames", usernames);
            }

            Call<CommonResponse<ArrayList<InviteUserData>>> call = ApiClientFactory.createService(this, ApiEndPointsRepository.Companion.getInstance(this).resolveUrl("validate_usernames")).getApi().checkUsersInSnapfixNetworkOrNot(ApiEndPointsRepository.Companion.getInstance(this).resolveUrl("validate_usernames"), jsonObject.toString());
            ApiCaller.getInstance().execute(getSelf(), call, "validate_usernames", ManageGroupActivity.this::onUsernamesValidated);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Back is a save path, not a discard, unless a new group is still empty.
     */
    @Override
    public void onBackPressed() {
        if (isCreating) {
            AnalyticsTracker.getInstance().logUserEvent(this, "app_group_create_back_event", "");
        } else
            AnalyticsTracker.getInstance().logUserEvent(this, "app_group_edit_back_event", userBusiness.getUuid());

        // During tag editing, back first returns to tab 2 when tags are invalid, or otherwise
        // leaves edit mode; it never closes the screen in that state.
        if (saveButton.getVisibility() == View.GONE) {
            if (!tagsFragment.validateTags()) {
                if (viewPager.getCurrentItem() != 2)
                    viewPager.setCurrentItem(2, true);
            } else tagsFragment.toggleEditMode(1);
        } else {
            // A new group with no name and no address is abandoned without saving.
            if (isCreating && detailsFragment != null && detailsFragment.isNameAndAddressEmpty()) {
                super.onBackPressed();
                return;
            }

            if (isCreating && detailsFragment != null && !detailsFragment.getValidationError().equalsIgnoreCase("valid")) {
                showInvalidDialog(detailsFragment.getValidationError());
                return;
            }
            // isSaveRequested is normally false here, so a successful save closes the screen.
            saveGroup();

        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);


    }

    /**
     * Setup order matters: collections and the admin type come first, then the business is created
     * or loaded, then the views and fragments. A missing extra throws inside the try, leaves
     * business null, and the null check then closes the screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_group);

        preferences = this.getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE);
        userBusinessRepository = new UserBusinessRepository(this);
        userBusinesses = new ArrayList<>();
        tags = new ArrayList<>(); //save
        tagHeaders = new ArrayList<>(); //save
        userBusiness = new UserBusiness();
        adminTypeUuid = AppDataBase.companion.getOrCreate(this).getUserTypeDao().getUserTypeUuid("Admin");

        try {
            String businessUuid = Objects.requireNonNull(getIntent().getExtras()).getString(KEY_BUSINESS_UUID);
            tabPosition = getIntent().getExtras().getInt("TabPosition");
            if (getIntent().hasExtra("mSnapfixUser")) {
                invitedUser = (User) getIntent().getExtras().getSerializable("mSnapfixUser");
            }
            // An empty business UUID means a new group is being created
            if (businessUuid != null && businessUuid.equalsIgnoreCase("")) {
                isCreating = true;
                business = new Business();
                business.setUuid(generateUuid());
                business.setIsAllJobLoaded(1);
                prepareNewUserBusiness();

                long timeStamp = System.currentTimeMillis();
                // Default settings row for the new group, tied to its UUID and marked NOT_SYNCED.
                settings = new SettingsBusiness(generateUuid(), business.getUuid(), false, 3, 5, true, 9000000, 9000000, 9000000, false, timeStamp, timeStamp, preferences.getString("UserUUID", ""), preferences.getString("UserUUID", ""), ConstantData.NOT_SYNCED, false, 0, 0, false, false, false);

            } else {
                business = AppDataBase.companion.getOrCreate(this).getBusinessDao().getBusinessByUuid(businessUuid);
                if (business.getEnum_businessType().equals("asset"))
                    isAsset = true;
                userBusinesses = (ArrayList<UserBusiness>) AppDataBase.companion.getOrCreate(this).getUserBusinessDao().getUserBusinessesByBusinessUuid(business.getUuid());
                userBusiness = userBusinessRepository.getUserBusinessForUser(preferences.getString("UserUUID", ""), business.getUuid());
                settings = AppDataBase.companion.getOrCreate(this).getSettingsBusinessDao().getSettingsByBusinessUuid(businessUuid);
                originalName = business.getName();
            }
            // Filled by startWithUser or startFromListing before launch.
            businessList = ListCache.getInstance().getBusinesses();
            DebugLog.logLong("Group List Size : ", businessList.size() + "");


        } catch (Exception e) {
            e.printStackTrace();
        }
        // Closes the screen when no usable membership or business is available, before any view
        // depends on them.
        if (userBusiness == null || TextUtils.isEmpty(userBusiness.getUuid_tUserType()) || business == null) {
            Toast.makeText(this, getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
            this.finish();
            return;
        }
        if (!userBusiness.getUuid_tUserType().equals(adminTypeUuid))
            isAdmin = false;


        if (getIntent() != null && getIntent().hasExtra("isComeFromGroupListing")) {
            isFromGroupListing = getIntent().getBooleanExtra("isComeFromGroupListing", false);
        }
        // The views must be bound before listeners are set. setupToolbar creates the loading
        // dialog and default tags before setupViewPager reads business.
        bindViews();
        setListeners();
        setupToolbar();
        setupViewPager();
        // The QR icon appears only for admins of task groups.
        qrImage.setVisibility(isAdmin && !isAsset ? View.VISIBLE : View.GONE);

        // Validation runs last because its result is delivered to the Users fragment created
        // above.
        if (invitedUser != null) {
            validateUsernames();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is kept in a field, and returning true displays it.
        optionsMenu = menu;
        return true;
    }

    @Override
    protected void onDestroy() {
        // The shared business list is cleared so it does not outlive this screen.
        ListCache.getInstance().clearBusinesses();
        if (syncReceiver != null)
            LocalBroadcastManager.getInstance(this).unregisterReceiver(syncReceiver);

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Pairs with the registration in onResume.
        if (verificationReceiver != null)
            LocalBroadcastManager.getInstance(this).unregisterReceiver(verificationReceiver);

        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both receivers are registered on every resume, and the verification receiver is removed
        // again on pause.
        registerSyncReceiver();
        registerVerificationReceiver();
        FirebaseAnalytics.getInstance(getSelf()).setCurrentScreen(this, "group_setting_app_screen", ManageGroupActivity.class.getSimpleName());
        if (detailsFragment != null)
            DebugLog.logError("on Resume : GroupName--->" + detailsFragment.getGroupName());
    }


}
