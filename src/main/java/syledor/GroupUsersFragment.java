/*
 * Shows and edits the members of one group or asset register inside ManageGroupActivity, which the
 * code reaches by casting host. A background task matches local users against the host's
 * userBusinesses membership records to build groupUsers. UserAdapter displays that list while
 * allUsers keeps the unfiltered set, and each search, sort or membership change copies allUsers
 * into the adapter with resetAdapterSource before redrawing with refreshUserLists. Membership
 * changes edit the host's records in place, mark them NOT_SYNCED, save them locally and call
 * saveSettingsAndNotify. Pending invitations come from the server, and token-expired replies pass
 * a retry listener to TokenRefresher that calls back into this fragment.
 */
package syledor;

import app.async.BackgroundTask;
import app.async.TokenRefresher;
import app.data.ApiEndPointsRepository;
import app.data.ParentRepository;
import app.data.UserBusinessRepository;
import app.dialog.AddEditUserDialog;
import app.syledor.BaseFragment;
import app.dialog.LoadingDialog;
import app.sheets.BusinessUserEditSheet;
import app.sheets.InviteContactSheet;
import app.sheets.ViewUserSheet;
import app.adapter.InvitedUserAdapter;
import app.sync.ApiCaller;
import app.sync.ApiClientFactory;
import app.util.AnalyticsTracker;
import app.util.DebugLog;
import app.util.DialogUtils;
import app.util.ImageHelper;
import app.util.KeyboardUtils;
import app.util.MessageHelper;
import app.util.NetworkHelper;
import app.util.SnackbarHelper;
import app.util.TextUtils2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.firebase.analytics.FirebaseAnalytics;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.activity.AddUserFromContactListActivity;
import gmail.com.snapfixapp.activity.BaseActivity;
import gmail.com.snapfixapp.activity.BusinessListingActivity;
import gmail.com.snapfixapp.activity.ManageGroupActivity;
import gmail.com.snapfixapp.activity.UserBusinessAddUserActivity;
import gmail.com.snapfixapp.model.Business;
import gmail.com.snapfixapp.model.ConstantData;
import gmail.com.snapfixapp.model.InvitedUser;
import gmail.com.snapfixapp.model.User;
import gmail.com.snapfixapp.model.UserBusiness;
import gmail.com.snapfixapp.network.CommonResponse;
import gmail.com.snapfixapp.room.AppDataBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;

import app.listener.ItemClickListener;

/**
 * Besides its own row clicks through UserAdapter, the fragment takes checkbox ticks and edit-icon
 * taps through ItemClickListener in onItemClick.
 */
public class GroupUsersFragment extends BaseFragment implements ItemClickListener {

    /**
     * Snapshot of groupUsers taken when the adapter is first built. The edit-icon path in
     * onItemClick updates users through this list, and later membership changes and filtering do
     * not refresh it.
     */
    private ArrayList<User> displayedUsers = new ArrayList<>();
    /**
     * Seeded with every loaded member and grown with each user added from the contact picker.
     * isAlreadyAdded checks against it, and saveNewlyAdded writes all of it to the user table.
     */
    private ArrayList<User> addedUsers = new ArrayList<>();
    /**
     * Id of the sort chip last checked, kept so the chip group can re-check it when the selected
     * chip is tapped off.
     */
    private int sortChipId = R.id.chipName;
    private SharedPreferences prefs;
    /**
     * Onboard status uuids, looked up by name in loadUsers and compared, ignoring case, with each
     * record's onboard uuid.
     */
    private String activeStatus, inactiveStatus, deletedStatus;
    /**
     * Filled in loadUsers with the "Admin" user-type uuid. canRemoveUser, hasOtherActiveAdmin and
     * the edit paths compare records against it.
     */
    private String adminTypeId = "";
    /**
     * Set in loadUsers. It gates the add button, the view sheet on row taps, the edit icon and
     * removing or resending invitations.
     */
    private boolean canEdit = true;
    /**
     * 1 means sort by name and 2 means sort by username. onUserAddedResult reads it to reapply the
     * current order after users are added.
     */
    private int sortMode = 1;
    /**
     * The unfiltered member list in the current sort order. Searches draw from it while groupUsers
     * may shrink to the matches.
     */
    private ArrayList<User> allUsers = new ArrayList<>();
    /**
     * Replaced wholesale by the server's list in onListInvitationsResponse. Successful deletions
     * remove entries from it directly.
     */
    private ArrayList<InvitedUser> invitedUsers = new ArrayList<>();
    /**
     * Null until the background task in loadUsers assigns it. The same list object then becomes
     * UserAdapter's displayed list, so filtering rewrites its contents to the matching subset.
     */
    private ArrayList<User> groupUsers;
    private List<UserBusiness> businessUsers;
    private UserAdapter adapterInGroup;
    private InvitedUserAdapter adapterInvited;
    /**
     * Whether contact details may be shown. When false, the username sort chip, the contact text
     * and the username and mobile search are all left out.
     */
    private boolean showUsernames = true;
    private ParentRepository permissionHelper;
    private RecyclerView rcvInGroup, rcvInvited;
    private LoadingDialog progressDialog;
    private ProgressBar progressInGroup, progressContacts;
    private ImageView searchIcon;
    private ImageView infoIcon;
    private EditText searchEdit;
    private ChipGroup sortChipGroup;
    private LinearLayout llEmptyList;
    private LinearLayout llUserList;
    /**
     * Package-private so ListRetryListener can hide the invited section after a failed token
     * refresh.
     */
    LinearLayout llInvitedList;
    private LinearLayout llSortByUser;
    private UserBusinessRepository userBusinessHelper;
    private ApiEndPointsRepository apiEndPointHelper;
    private MaterialButton btnAddUser;
    private Chip chipName, chipUserName;
    /*Boolean to check if the group is Assets*/
    private boolean isAssets;
    private TextView titleText;
    private TextView notFoundTitle;
    private TextView notFoundMessage;

    public static GroupUsersFragment newInstance() {
        GroupUsersFragment b = new GroupUsersFragment();
        return b;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_business_users;
    }

    @Override
    protected void setupView(View v) {
        rcvInGroup = v.findViewById(R.id.rcvInThisGroup);
        rcvInvited = v.findViewById(R.id.rcvInvitedUser);
        progressInGroup = v.findViewById(R.id.progressInGroup);
        progressContacts = v.findViewById(R.id.progressSnapfixContact);
        searchIcon = v.findViewById(R.id.ivSearch);
        // The "UserUUID" value in these preferences is the signed-in user's uuid. It is stamped as
        // creator or modifier on records, sent with invitation calls and compared against tapped
        // rows.
        prefs = requireContext().getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE);
        permissionHelper = new ParentRepository(requireContext());
        userBusinessHelper = new UserBusinessRepository(requireContext());
        apiEndPointHelper = ApiEndPointsRepository.Companion.create(requireContext());
        // One loading dialog is shared by the delete and resend calls, and their response handlers
        // dismiss it.
        progressDialog = new LoadingDialog(requireContext(), getString(R.string.refreshing));
        searchEdit = v.findViewById(R.id.edtSearch);
        sortChipGroup = v.findViewById(R.id.chipGroupSorting);
        infoIcon = v.findViewById(R.id.ivInfoUserInGroup);
        btnAddUser = v.findViewById(R.id.btnAddUser);
        llEmptyList = v.findViewById(R.id.llEmptyList);
        llUserList = v.findViewById(R.id.llUserList);
        llInvitedList = v.findViewById(R.id.llInvitedUserList);
        /*Asset register flag from the host activity*/
        isAssets = ((ManageGroupActivity) host).isAsset;
        // All three clicks go to onClick, which tells them apart by comparing the view instance.
        searchIcon.setOnClickListener(this);
        infoIcon.setOnClickListener(this);
        btnAddUser.setOnClickListener(this);
        chipName = v.findViewById(R.id.chipName);
        chipUserName = v.findViewById(R.id.chipUserName);
        titleText = v.findViewById(R.id.tvTitleUserInGroup);
        notFoundTitle = v.findViewById(R.id.tvUserNotFoundTitle);
        notFoundMessage = v.findViewById(R.id.tvUserNotFoundMessage);
        llSortByUser = v.findViewById(R.id.llSortByUser);

        //Change for asset register
        if (isAssets) {
            chipName.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.chip_purple_text_selector));
            chipName.setChipBackgroundColor(ContextCompat.getColorStateList(getContext(), R.color.drawable_purple_chip_selector));

            chipUserName.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.chip_purple_text_selector));
            chipUserName.setChipBackgroundColor(ContextCompat.getColorStateList(getContext(), R.color.drawable_purple_chip_selector));

            searchIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.dark_purple));

            btnAddUser.setBackgroundTintList(ContextCompat.getColorStateList(getContext(), R.color.dark_purple));

            //Change the background of the edit text
            searchEdit.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_fill_edittext_purple));
            // In asset mode the static title and not-found texts are rewritten here. The title is
            // set again with a member count once users load.
            titleText.setText(R.string.users_in_this_asset_register);
            notFoundTitle.setText(TextUtils2.replaceGroupTerms(notFoundTitle.getText().toString().trim(), true));
            notFoundMessage.setText(TextUtils2.replaceGroupTerms(notFoundMessage.getText().toString().trim(), true));

        }

        // loadUsers must run first: it resolves the status and admin uuids and canEdit that the
        // rest of the screen reads, then starts the background member load.
        loadUsers();
        // fetchInvitations returns at once when offline, so the invited section keeps whatever
        // visibility the layout gives it.
        fetchInvitations();
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Every text change refilters both the member and the invitation lists with the
                // current query.
                filterUsers();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Only gaining focus is logged. The edit-mode event carries the host's
                // userBusiness uuid, while the create-mode event sends an empty value.
                if (b) {
                    if (((ManageGroupActivity) host).isCreating) {
                        AnalyticsTracker.getInstance().logUserEvent(requireContext(), "app_groupuser_create_finduser_event", "");
                    } else {
                        AnalyticsTracker.getInstance().logUserEvent(requireContext(), "app_groupuser_edit_finduser_event", ((ManageGroupActivity) host).userBusiness.getUuid());
                    }
                }

            }
        });
        // With one chip at a time, the listener receives either the single checked id or
        // View.NO_ID.
        sortChipGroup.setSingleSelection(true);
        sortChipGroup.setOnCheckedChangeListener(new ChipGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(ChipGroup chipGroup, int i) {
                // With single selection, unchecking the current chip reports View.NO_ID. The
                // last chip is checked again so one sort order always stays selected, and the
                // method returns without re-sorting.
                if (i == View.NO_ID) {
                    ((Chip) chipGroup.findViewById(sortChipId)).setChecked(true);
                    return;
                }

                // Stored before sorting so that a later uncheck restores this chip.
                sortChipId = i;
                Chip chip = (Chip) chipGroup.findViewById(i);
                if (chip != null) {
                    switch (chip.getId()) {
                        case R.id.chipName:
                            if (((ManageGroupActivity) host).isCreating) {
                                AnalyticsTracker.getInstance().logUserEvent(requireContext(), "app_groupuser_create_sortby_name", "");
                            } else {
                                AnalyticsTracker.getInstance().logUserEvent(requireContext(), "app_groupuser_edit_sortby_name", ((ManageGroupActivity) host).userBusiness.getUuid());
                            }
                            // Sorting rewrites groupUsers and allUsers in place and redraws;
                            // sortMode is only read later by onUserAddedResult.
                            sortUsersByName();
                            sortMode = 1;
                            break;
                        case R.id.chipUserName:
                            if (((ManageGroupActivity) host).isCreating) {
                                AnalyticsTracker.getInstance().logUserEvent(requireContext(), "app_groupuser_create_sortby_email", "");
                            } else {
                                AnalyticsTracker.getInstance().logUserEvent(requireContext(), "app_groupuser_edit_sortby_email", ((ManageGroupActivity) host).userBusiness.getUuid());
                            }
                            sortUsersByUsername();
                            sortMode = 2;
                            break;
                    }
                }
            }
        });
    }

    @Override
    protected void onFirstStart() {
    }

    private void loadUsers() {
        showUsernames = permissionHelper.isContactDataDisplayed();
        // The status and type uuids are looked up by name from the local database on each
        // loadUsers call.
        activeStatus = AppDataBase.Companion.getOrCreate(requireContext()).getOnboardDao().getUuidByName("Active");
        inactiveStatus = AppDataBase.Companion.getOrCreate(requireContext()).getOnboardDao().getUuidByName("Inactive");
        deletedStatus = AppDataBase.Companion.getOrCreate(requireContext()).getOnboardDao().getUuidByName("Deleted");
        adminTypeId = AppDataBase.Companion.getOrCreate(requireContext()).getUserTypeDao().getUuidByName("Admin");
        // Editing is allowed when the host's userBusiness has the admin type or carries the
        // edit-user permission. Anything else is view-only and hides the add button.
        if (((ManageGroupActivity) host).userBusiness.getUuid_tUserType().equals(adminTypeId) || ((ManageGroupActivity) host).userBusiness.isPerBusSettingsEditUser()) {
            canEdit = true;
        } else {
            canEdit = false;
        }
        if (canEdit) {
            btnAddUser.setVisibility(View.VISIBLE);
        } else {
            btnAddUser.setVisibility(View.GONE);
        }
        // Only the username chip is hidden; name sorting stays the checked default.
        if (!showUsernames) {
            chipUserName.setVisibility(View.GONE);
        }
        // The member list is built off the UI thread in compute. The overridden onError below is
        // the only place this task touches views and creates adapterInGroup.
        new BackgroundTask<Boolean>(getContext()) {
            @Override
            public Boolean compute() {
                // Users of every business the signed-in user belongs to, gathered through
                // getUserBusinessList.
                ArrayList<User> localUsers = userBusinessHelper.getUsersForBusinesses(getUserBusinessList());
                Map<String, User> localUniqueUsers = new LinkedHashMap<>();
                Map<String, User> localAssociatedUsers = new LinkedHashMap<>();
                businessUsers = ((ManageGroupActivity) host).userBusinesses;
                // For each user, the first record in the host's userBusinesses with the same user
                // uuid (ignoring case) decides the outcome. An admin type sets isAdmin, an
                // inactive or deleted onboard sets a label, and the user joins the member map.
                // Users with no record stay out of groupUsers; for example, local users A, B and C
                // with records only for A and C give groupUsers [A, C].
                for (int i = 0; i < localUsers.size(); i++) {
                    boolean matched = false;
                    for (int j = 0; j < businessUsers.size(); j++) {
                        if (localUsers.get(i).getUuid().equalsIgnoreCase(businessUsers.get(j).getUuid_tUser())) {
                            if (((ManageGroupActivity) host).userBusinesses.get(j).getUuid_tUserType().equalsIgnoreCase(adminTypeId)) {
                                localUsers.get(i).isAdmin = true;
                            }
                            if (((ManageGroupActivity) host).userBusinesses.get(j).getUuid_tOnboard().equalsIgnoreCase(inactiveStatus)) {
                                localUsers.get(i).onBoardValue = "" + getString(R.string.inactive);
                            } else if (((ManageGroupActivity) host).userBusinesses.get(j).getUuid_tOnboard().equalsIgnoreCase(deletedStatus)) {
                                localUsers.get(i).onBoardValue = "" + getString(R.string.deleted);
                            }
                            // Keyed by uuid in a LinkedHashMap, so a user returned twice keeps a
                            // single entry at its first position.
                            localAssociatedUsers.put(localUsers.get(i).getUuid(), localUsers.get(i));
                            matched = true;
                            break;
                        }
                    }
                    if (!matched) {
                        localUniqueUsers.put(localUsers.get(i).getUuid(), localUsers.get(i));
                    }
                }
                // Add associated users
                groupUsers = new ArrayList<>(localAssociatedUsers.values());
                // Sorting alphabetically
                Collections.sort(groupUsers, (user1, user2) -> user1.getName().toLowerCase(Locale.ENGLISH).compareTo(user2.getName().toLowerCase(Locale.ENGLISH)));
                // The name sort above lower-cases with Locale.ENGLISH, so the order ignores case
                // and does not change with the device language.
                return true;
            }

            @Override
            protected synchronized void onError(Boolean aBoolean) {
                super.onError(aBoolean);
                // Any exception in this body is logged and the rest of the setup is skipped.
                try {
                    // Both spinners hide once members are known. The title then shows the member
                    // count, for example "<label> (4):" for four members.
                    progressInGroup.setVisibility(View.GONE);
                    progressContacts.setVisibility(View.GONE);
                    if (!isAssets) {
                        titleText.setText(String.format(Locale.ENGLISH,
                                "%s (%d):", requireContext().getString(R.string.users_in_this_group), groupUsers.size()));
                    } else {
                        titleText.setText(String.format(Locale.ENGLISH,
                                "%s (%d):", requireContext().getString(R.string.users_in_this_asset_register), groupUsers.size()));
                    }

                    // The adapter is given groupUsers itself, not a copy, as its displayed list.
                    adapterInGroup = new UserAdapter(groupUsers, new UserActionListener() {

                        @Override
                        public void onUserItemClick(int position, User user) {
                            // Row taps from users without edit rights get no reaction.
                            if (canEdit) {
                                ViewUserSheet selectDateBottomSheet = new ViewUserSheet(action -> {
                                    // The view action only shows the sheet, permissions opens the
                                    // edit sheet and remove goes through removeUser.
                                    if (action != ViewUserSheet.Companion.getViewAction()) {
                                        if (action == ViewUserSheet.Companion.getPermissionsAction()) {
                                            editUser(user);
                                        } else if (action == ViewUserSheet.Companion.getRemoveAction()) {
                                            removeUser(user);
                                        }
                                    }
                                }, user, showUsernames);

                                selectDateBottomSheet.show(getChildFragmentManager(), GroupUsersFragment.class.getSimpleName());
                            }
                        }

                    });
                    rcvInGroup.setAdapter(adapterInGroup);
                    // allUsers gets the full set for filtering and the fragment's displayedUsers
                    // gets a snapshot. addedUsers gets every current member, so the contact picker
                    // result cannot add them twice.
                    allUsers.addAll(groupUsers);
                    displayedUsers.clear();
                    displayedUsers.addAll(groupUsers);
                    addedUsers.addAll(displayedUsers);
                } catch (Exception e) {
                    DebugLog.logError(e.getLocalizedMessage());
                }
            }
        }.execute();

        // Runs right after the task is started and configures both lists' layout managers;
        // onActivityCreated repeats it.
        setupRecyclerViews();
    }

    private void removeUser(User user) {
        // Passing false applies the admin rule in canRemoveUser. When removal is refused, only the
        // warning dialog appears and membership stays as it was; the lists are redrawn in both
        // cases.
        if (canRemoveUser(user, false)) {
            updateUserMembership(user, false);
        } else {
            DialogUtils.showHtmlDialog((ManageGroupActivity) host, getString(isAssets?R.string.no_admin_alert_asset_register:R.string.no_admin_alert));
        }
        resetAdapterSource();
        refreshUserLists();
    }

    private void editUser(User user) {
        if (((ManageGroupActivity) host).isCreating) {
            AnalyticsTracker.getInstance().logUserEvent(requireContext(), "app_groupuser_create_edituser_event", "");
        } else {
            AnalyticsTracker.getInstance().logUserEvent(requireContext(), "app_groupuser_edit_edituser_event", ((ManageGroupActivity) host).userBusiness.getUuid());
        }
        if (getActivity() != null) {
            KeyboardUtils.hideKeyboard(getActivity());
        }
        // Stays null when the host holds no record for this user, and the sheet is then opened
        // with null.
        UserBusiness business = null;
        for (int i = 0; i < ((ManageGroupActivity) host).userBusinesses.size(); i++) {
            if (user.getUuid().equalsIgnoreCase(((ManageGroupActivity) host).userBusinesses.get(i).getUuid_tUser())) {
                business = ((ManageGroupActivity) host).userBusinesses.get(i);
                break;
            }
        }
        BusinessUserEditSheet dialog = new BusinessUserEditSheet(user, business, ((ManageGroupActivity) host).isCreating,isAssets, showUsernames,new BusinessUserEditSheet.Listener() {
            @Override
            public void onSave(UserBusiness updated) {

                // The edit is kept only when another non-deleted, active admin exists. Otherwise
                // the record is forced back to an active admin and the warning shows. Example:
                // with admin A and user B, editing A finds no other active admin, so A is saved
                // back as an active admin.
                if (hasOtherActiveAdmin(user)) {
                    updated.setSyncStatus(ConstantData.NOT_SYNCED);
                    updated.setModifiedTs(System.currentTimeMillis());
                    updated.setUuid_tUser_ModifiedBy(prefs.getString("UserUUID", ""));
                    for (int i = 0; i < groupUsers.size(); i++) {
                        if (groupUsers.get(i).getUuid().equalsIgnoreCase(user.getUuid())) {
                            groupUsers.get(i).isAdmin = user.isAdmin;
                            groupUsers.get(i).isAddedToGroup = user.isAddedToGroup;
                            // The row label follows the saved onboard uuid: inactive or deleted
                            // get their text, and any other status clears it.
                            if (updated.getUuid_tOnboard().equalsIgnoreCase(inactiveStatus)) {
                                groupUsers.get(i).onBoardValue = "" + getString(R.string.inactive);
                            } else if (updated.getUuid_tOnboard().equalsIgnoreCase(deletedStatus)) {
                                groupUsers.get(i).onBoardValue = "" + getString(R.string.deleted);
                            } else {
                                groupUsers.get(i).onBoardValue = "";
                            }
                            break;
                        }
                    }
                    // The updated record replaces the old one matched by record uuid. It is
                    // appended at the end, so the host list's order changes.
                    for (int i = 0; i < ((ManageGroupActivity) host).userBusinesses.size(); i++) {
                        if (updated.getUuid().equalsIgnoreCase(((ManageGroupActivity) host).userBusinesses.get(i).getUuid())) {
                            ((ManageGroupActivity) host).userBusinesses.remove(i);
                            ((ManageGroupActivity) host).userBusinesses.add(updated);
                            break;
                        }
                    }
                    resetAdapterSource();
                    refreshUserLists();
                } else {
                    //Look in the local group user list & update the ui;
                    for (int i = 0; i < groupUsers.size(); i++) {
                        if (groupUsers.get(i).getUuid().equalsIgnoreCase(user.getUuid())) {
                            groupUsers.get(i).isAdmin = true;
                            groupUsers.get(i).isAddedToGroup = true;
                            groupUsers.get(i).onBoardValue = "" + getString(R.string.active);
                            break;
                        }
                    }
                    for (int i = 0; i < ((ManageGroupActivity) host).userBusinesses.size(); i++) {
                        if (updated.getUuid().equalsIgnoreCase(((ManageGroupActivity) host).userBusinesses.get(i).getUuid())) {
                            // The record is rewritten to the admin type and active status before
                            // it replaces the old one.
                            updated.setUuid_tUserType(adminTypeId);
                            updated.setUuid_tOnboard(activeStatus);
                            ((ManageGroupActivity) host).userBusinesses.remove(i);
                            ((ManageGroupActivity) host).userBusinesses.add(updated);
                            break;
                        }
                    }
                    DialogUtils.showHtmlDialog((ManageGroupActivity) host, getString(isAssets?R.string.no_admin_alert_asset_register: R.string.no_admin_alert));
                }
            }

            @Override
            public void onRemove(UserBusiness updated) {
                // Removing from the edit sheet goes through the same admin check as the view
                // sheet.
                removeUser(user);
            }

        });
        dialog.show(getParentFragmentManager(), GroupUsersFragment.class.getSimpleName());
    }

    /**
     * Ticking always passes. For an untick, the loop returns true at the first record that either
     * belongs to this user with a non-admin type or belongs to another, non-deleted admin; if
     * neither appears, it returns false. Example: with records A (admin) and B (user), removing B
     * meets A's admin record first and is allowed. Removing A finds neither case and is refused.
     */
    private boolean canRemoveUser(User user, boolean isTicked) {
        if (isTicked) {
            return true;
        }
        for (int i = 0; i < ((ManageGroupActivity) host).userBusinesses.size(); i++) {
            if (!((ManageGroupActivity) host).userBusinesses.get(i).getUuid_tUserType().equals(adminTypeId) && ((ManageGroupActivity) host).userBusinesses.get(i).getUuid_tUser().equalsIgnoreCase(user.getUuid())) {
                return true;
            } else if (((ManageGroupActivity) host).userBusinesses.get(i).getUuid_tUserType().equals(adminTypeId) && !((ManageGroupActivity) host).userBusinesses.get(i).getUuid_tUser().equalsIgnoreCase(user.getUuid())) {
                if (!((ManageGroupActivity) host).userBusinesses.get(i).isDeleted()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Unlike canRemoveUser, this also requires the other admin's onboard status to be active.
     * Deleted or inactive admins do not count.
     */
    private boolean hasOtherActiveAdmin(User user) {
        for (int i = 0; i < ((ManageGroupActivity) host).userBusinesses.size(); i++) {
            if (((ManageGroupActivity) host).userBusinesses.get(i).getUuid_tUserType().equals(adminTypeId) &&
                    !((ManageGroupActivity) host).userBusinesses.get(i).getUuid_tUser().equalsIgnoreCase(user.getUuid()) &&
                    !((ManageGroupActivity) host).userBusinesses.get(i).isDeleted() &&
                    ((ManageGroupActivity) host).userBusinesses.get(i).getUuid_tOnboard().equalsIgnoreCase(activeStatus)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Ticking adds or revives membership and leaves saving to the caller. Unticking marks the
     * record deleted and saves it at once.
     */
    private void updateUserMembership(User user, boolean isTicked) {
        if (isTicked) {
            if (((ManageGroupActivity) host).isCreating) {
                AnalyticsTracker.getInstance().logUserEvent(requireContext(), "app_groupuser_create_adduser_event", "");
            } else {
                AnalyticsTracker.getInstance().logUserEvent(requireContext(), "app_groupuser_edit_adduser_event", ((ManageGroupActivity) host).userBusiness.getUuid());
            }
            boolean isNewUser = true;
            // A record the host list already holds for this user is revived: undeleted, reset to
            // the "User" type with the four listed permissions on, and marked NOT_SYNCED. Only the
            // first match is changed.
            for (int i = 0; i < ((ManageGroupActivity) host).userBusinesses.size(); i++) {
                if (((ManageGroupActivity) host).userBusinesses.get(i).getUuid_tUser().equalsIgnoreCase(user.getUuid())) {
                    isNewUser = false;
                    ((ManageGroupActivity) host).userBusinesses.get(i).setDeleted(false);
                    ((ManageGroupActivity) host).userBusinesses.get(i).setUuid_tUser_ModifiedBy(prefs.getString("UserUUID", ""));
                    ((ManageGroupActivity) host).userBusinesses.get(i).setModifiedTs(System.currentTimeMillis());
                    ((ManageGroupActivity) host).userBusinesses.get(i).setPerJobViewAll(true);
                    ((ManageGroupActivity) host).userBusinesses.get(i).setPerJobCreateNew(true);
                    ((ManageGroupActivity) host).userBusinesses.get(i).setPerAssignUser(true);
                    ((ManageGroupActivity) host).userBusinesses.get(i).setPerAccessDocuments(true);
                    ((ManageGroupActivity) host).userBusinesses.get(i).setUuid_tUserType(AppDataBase.Companion.getOrCreate(requireContext()).getUserTypeDao().getUuidByName("User"));
                    ((ManageGroupActivity) host).userBusinesses.get(i).setSyncStatus(ConstantData.NOT_SYNCED);
                    // Created-by and created time are filled only when the record has no creator
                    // yet, so an existing creator is kept.
                    if (((ManageGroupActivity) host).userBusinesses.get(i).getUuid_tUser_CreatedBy().equals("")) {
                        ((ManageGroupActivity) host).userBusinesses.get(i).setUuid_tUser_CreatedBy(prefs.getString("UserUUID", ""));
                        ((ManageGroupActivity) host).userBusinesses.get(i).setCreatedTs(System.currentTimeMillis());
                    }
                    break;
                }
            }

            // Next, the local database is searched for a record of this user and business. If one
            // is found, it is reset to an active "User" with the same four permissions and
            // appended to the host list.
            if (isNewUser) {
                UserBusiness newUserBusiness = AppDataBase.Companion.getOrCreate(requireContext()).getUserBusinessDao().findByUserAndBusiness(user.getUuid(), ((ManageGroupActivity) host).business.getUuid());
                if (newUserBusiness != null) {
                    isNewUser = false;
                    newUserBusiness.setUser(user);
                    newUserBusiness.setSyncStatus(ConstantData.NOT_SYNCED);
                    newUserBusiness.setUuid_tUser_ModifiedBy(prefs.getString("UserUUID", ""));
                    newUserBusiness.setModifiedTs(System.currentTimeMillis());
                    newUserBusiness.setUuid_tUserType(AppDataBase.Companion.getOrCreate(requireContext()).getUserTypeDao().getUuidByName("User"));
                    newUserBusiness.setUuid_tOnboard(AppDataBase.Companion.getOrCreate(requireContext()).getOnboardDao().getUuidByName("Active"));
                    newUserBusiness.setPerJobViewAll(true);
                    newUserBusiness.setPerJobCreateNew(true);
                    newUserBusiness.setPerAssignUser(true);
                    newUserBusiness.setPerAccessDocuments(true);
                    newUserBusiness.setDeleted(false);
                    ((ManageGroupActivity) host).userBusinesses.add(newUserBusiness);
                }
            }

            // Only when neither source has a record is a new one created. It gets a fresh uuid,
            // active status and the "User" type, with job view, job create, assign and document
            // access on and every other permission off.
            if (isNewUser) {
                UserBusiness ub = new UserBusiness();
                ub.setUuid(BaseActivity.generateUuid());
                ub.setUuid_tUser(user.getUuid());
                ub.setUser(user);
                ub.setNotes("");
                ub.setUuid_tUserType(AppDataBase.Companion.getOrCreate(requireContext()).getUserTypeDao().getUuidByName("User"));
                ub.setSyncStatus(ConstantData.NOT_SYNCED);
                ub.setUuid_tBusiness(((ManageGroupActivity) host).business.getUuid());
                ub.setUuid_tUser_CreatedBy(prefs.getString("UserUUID", ""));
                ub.setCreatedTs(System.currentTimeMillis());
                ub.setUuid_tUser_ModifiedBy(prefs.getString("UserUUID", ""));
                ub.setPerJobViewAll(true);
                ub.setPerJobDelete(false);
                ub.setPerJobCreateNew(true);
                ub.setPerJobArchive(false);
                ub.setPerJobCreatePlanned(false);
                ub.setPerJobToDoCreate(false);
                ub.setPerJobToDoEdit(false);
                ub.setPerJobToDoDelete(false);
                ub.setPerJobReportGenerate(false);
                ub.setPerBusCreateNew(false);
                ub.setPerBusSettingsScreenAccess(false);
                ub.setPerBusSettingsEditUser(false);
                ub.setPerBusSettingsEditTag(false);
                ub.setPerBusSettingsEditTagHeading(false);
                ub.setPerAssignUser(true);
                ub.setPerAccessDocuments(true);
                ub.setModifiedTs(System.currentTimeMillis());
                ub.setUuid_tOnboard(AppDataBase.Companion.getOrCreate(requireContext()).getOnboardDao().getUuidByName("Active"));
                ub.setDeleted(false);
                ((ManageGroupActivity) host).userBusinesses.add(ub);
            }

            // The flag gives the row a green highlight until the next add result clears it. The
            // user is appended to both lists unsorted; onUserAddedResult re-sorts afterwards.
            user.setTempNewAddedUser(true);
            groupUsers.add(user);
            allUsers.add(user);
        } else {
            if (((ManageGroupActivity) host).isCreating) {
                AnalyticsTracker.getInstance().logUserEvent(requireContext(), "app_groupuser_create_removeuser_event", "");
            } else {
                AnalyticsTracker.getInstance().logUserEvent(requireContext(), "app_groupuser_edit_removeuser_event", ((ManageGroupActivity) host).userBusiness.getUuid());
            }
            // Only the first record matching the user is marked deleted. When none matches,
            // nothing changes, not even the lists.
            for (int i = 0; i < ((ManageGroupActivity) host).userBusinesses.size(); i++) {
                if (((ManageGroupActivity) host).userBusinesses.get(i).getUuid_tUser().equalsIgnoreCase(user.getUuid())) {
                    ((ManageGroupActivity) host).userBusinesses.get(i).setDeleted(true);
                    ((ManageGroupActivity) host).userBusinesses.get(i).setUuid_tUser_ModifiedBy(prefs.getString("UserUUID", ""));
                    ((ManageGroupActivity) host).userBusinesses.get(i).setModifiedTs(System.currentTimeMillis());
                    ((ManageGroupActivity) host).userBusinesses.get(i).setSyncStatus(ConstantData.NOT_SYNCED);
                    if (((ManageGroupActivity) host).userBusinesses.get(i).getUuid_tUser_CreatedBy().equals("")) {
                        ((ManageGroupActivity) host).userBusinesses.get(i).setUuid_tUser_CreatedBy(prefs.getString("UserUUID", ""));
                        ((ManageGroupActivity) host).userBusinesses.get(i).setCreatedTs(System.currentTimeMillis());
                    }
                    groupUsers.remove(user);
                    allUsers.remove(user);
                    if (addedUsers.size() > 0) {
                        addedUsers.remove(user);
                    }
                    user.setTempNewAddedUser(false);
                    // Save the removed membership right away
                    ArrayList<UserBusiness> u = new ArrayList<>();
                    u.add(((ManageGroupActivity) host).userBusinesses.get(i));
                    AppDataBase.Companion.getOrCreate(requireContext()).getUserBusinessDao().save(u);
                    ((ManageGroupActivity) host).saveSettingsAndNotify();
                    // Removing the signed-in user clears the activity stack with finishAffinity
                    // and opens the business listing.
                    if (user.getUuid().equals(prefs.getString("UserUUID", ""))) {
                        requireActivity().finishAffinity();
                        BusinessListingActivity.start(requireContext());
                    }
                    break;
                }
            }
        }
    }

    /**
     * Reads the adapter's displayed list, so during a search only matching admins are returned.
     * Before the adapter exists, the result is an empty list.
     */
    public ArrayList<User> getAdminUsers() {
        if (adapterInGroup != null) {
            return adapterInGroup.getAdminUsers();
        }
        return new ArrayList<>();
    }

    /**
     * Collects the businesses from the signed-in user's membership records and skips any not found
     * locally. A business reached through two records is kept once, and the result is sorted by
     * name ignoring case.
     */
    public ArrayList<Business> getUserBusinessList() {
        Map<String, Business> uniqueUserBusiness = new LinkedHashMap<>();
        List<UserBusiness> associatedUserBusiness = AppDataBase.Companion.getOrCreate(requireContext()).getUserBusinessDao().findByUser(prefs.getString("UserUUID", ""));
        for (int i = 0; i < associatedUserBusiness.size(); i++) {
            Business business = AppDataBase.Companion.getOrCreate(requireContext()).getBusinessDao().findByUuid(associatedUserBusiness.get(i).getUuid_tBusiness());
            if (business != null) {
                uniqueUserBusiness.put(business.getUuid(), business);
            }
        }

        ArrayList<Business> userBusinessList = new ArrayList<>(uniqueUserBusiness.values());
        // Sorting alphabetically
        Collections.sort(userBusinessList, (business1, business2) -> business1.getName().toLowerCase(Locale.ENGLISH).compareTo(business2.getName().toLowerCase(Locale.ENGLISH)));
        return userBusinessList;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupRecyclerViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker result may arrive before the background load has built groupUsers. In that
        // case it is handled after 2000 ms, otherwise after 10 ms.
        long delay = groupUsers == null ? 2000L : 10L;
        // The no-argument Handler posts to the calling thread's looper, here the main thread, so
        // the result is handled there.
        new Handler().postDelayed(() -> {
            onUserAddedResult(requestCode, resultCode, data);
        }, delay);
    }

    private void onUserAddedResult(int requestCode, int resultCode, Intent data) {
        // Results carry an "isFromNewUser" code. 0 only refreshes invitations when "isInvited" is
        // set, 1 brings a list of users, 2 a single user and 3 an error message. The first read
        // defaults to 4 so a missing extra does not count as 0; later reads default to 0, which
        // matches none of the remaining cases.
        if (requestCode == UserBusinessAddUserActivity.ADD_USER_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    if (data.getIntExtra("isFromNewUser", 4) == 0) {
                        boolean isInvited = data.getBooleanExtra("isInvited", false);
                        //Refresh the invitation list
                        if (isInvited) {
                            fetchInvitations();
                        }
                        return;
                    }

                    //Clear the newly added highlight
                    for (User user : groupUsers) {
                        user.setTempNewAddedUser(false);
                    }

                    // "msg" is read from the extras for every remaining code, so the extras bundle
                    // must be present.
                    String message = data.getExtras().getString("msg");

                    if (data.getIntExtra("isFromNewUser", 0) == 1) {
                        List<User> tempUsers = (List<User>) data.getExtras().getSerializable("userlist");
                        ArrayList<User> usersToInvite = new ArrayList<>();
                        for (User tempUser : tempUsers) {
                            // Users that are not phone contacts are added at once unless
                            // isAlreadyAdded finds them. Phone contacts are collected for the
                            // invite sheet instead.
                            if (!tempUser.isPhoneContact()) {
                                //A duplicate check
                                boolean isAlreadyAdded = isAlreadyAdded(tempUser);
                                if (!isAlreadyAdded) {
                                    // Each addition resets the adapter source and redraws, so the
                                    // new row appears with its highlight.
                                    updateUserMembership(tempUser, true);
                                    addedUsers.add(tempUser);
                                    resetAdapterSource();
                                    refreshUserLists();
                                }
                            } else {
                                usersToInvite.add(tempUser);
                            }
                        }
                        MessageHelper.getInstance().showCustomSnackbar(requireActivity(), message, llUserList);
                        // saveNewlyAdded writes every user in addedUsers, not only this batch.
                        // Then all of the host's membership records are saved together.
                        saveNewlyAdded();
                        //Save the group's user businesses to the local DB;
                        AppDataBase.Companion.getOrCreate(requireContext()).getUserBusinessDao().save(((ManageGroupActivity) host).userBusinesses);
                        ((ManageGroupActivity) host).saveSettingsAndNotify();
                        if (!usersToInvite.isEmpty()) {
                            // The sheet cannot be cancelled. InviteDismissHandler refreshes the
                            // invitation list once the sheet reports success.
                            InviteContactSheet inviteSelectedContacts = new InviteContactSheet(usersToInvite, ((ManageGroupActivity) host).business, new InviteDismissHandler(this),isAssets);
                            inviteSelectedContacts.setCancelable(false);
                            inviteSelectedContacts.show(getChildFragmentManager(), GroupUsersFragment.class.getSimpleName());
                        }
                    } else if (data.getIntExtra("isFromNewUser", 0) == 2) {
                        // A single user from a newly created contact skips the duplicate check.
                        User newUser = (User) data.getExtras().getSerializable("userObject");
                        updateUserMembership(newUser, true);
                        addedUsers.add(newUser);
                        resetAdapterSource();
                        refreshUserLists();

                        MessageHelper.getInstance().showCustomSnackbar(requireActivity(), message, llUserList);
                        saveNewlyAdded();
                        //Save the group's user businesses to the local DB;
                        AppDataBase.Companion.getOrCreate(requireContext()).getUserBusinessDao().save(((ManageGroupActivity) host).userBusinesses);
                        ((ManageGroupActivity) host).saveSettingsAndNotify();
                    } else if (data.getIntExtra("isFromNewUser", 0) == 3) {
                        // Code 3 only shows the message in a red snackbar.
                        MessageHelper.getInstance().showRedSnackbar(requireActivity(), message, llUserList);
                    }
                }
            }
        }
        // Every result that gets past the early return re-applies the current sort, which also
        // resets the adapter source and redraws.
        if (sortMode == 1) {
            sortUsersByName();
        } else {
            sortUsersByUsername();
        }
    }

    /**
     * The filter reads the adapter's allUsers, so it is replaced by a copy of the fragment's list
     * before each filter, sort or membership change. A filter still running on the worker thread
     * keeps iterating the list it started with.
     */
    private void resetAdapterSource() {
        if (adapterInGroup != null) {
            adapterInGroup.allUsers = new ArrayList<>(allUsers);
        }
    }

    /**
     * Matches by uuid, ignoring case, against users already loaded or added.
     */
    public boolean isAlreadyAdded(User user) {
        if (!addedUsers.isEmpty()) {
            for (User u : addedUsers) {
                if (u.getUuid().equalsIgnoreCase(user.getUuid())) {
                    return true;
                }
            }
        }
        return false;
    }

    public void saveNewlyAdded() {
        // Writes the whole addedUsers list, which since loadUsers includes every existing member
        // as well.
        AppDataBase.Companion.getOrCreate(requireContext()).getUserDao().save(addedUsers);
    }

    /**
     * Called after each filter publish, so a search that matches nobody shows the empty layout
     * even when the group has members.
     */
    public void updateEmptyState() {
        if (groupUsers.size() == 0) {
            llUserList.setVisibility(View.GONE);
            llEmptyList.setVisibility(View.VISIBLE);
        } else {
            llUserList.setVisibility(View.VISIBLE);
            llEmptyList.setVisibility(View.GONE);
        }
    }

    /**
     * A new InvitedUserAdapter is built around the current invitedUsers on every call. With no
     * invitations, the section is hidden.
     */
    private void showInvitedUsers() {
        if (invitedUsers.size() > 0) {
            llInvitedList.setVisibility(View.VISIBLE);
            adapterInvited = new InvitedUserAdapter(invitedUsers,isAssets, new InvitedUserAdapter.InvitedUserActionListener() {
                @Override
                public void onRemove(InvitedUser user) {
                    // Remove and resend taps do nothing for users without edit rights.
                    if (canEdit) {
                        deleteInvitation(user);
                    }
                }

                @Override
                public void onResend(InvitedUser user) {
                    if (canEdit) {
                        resendInvitation(user);
                    }
                }
            });
            rcvInvited.setAdapter(adapterInvited);
        } else {
            llInvitedList.setVisibility(View.GONE);
        }
    }

    /**
     * Offline calls return silently. The request body names the invitation's business, the
     * signed-in user and the invitation uuid, and onDeleteInvitationResponse dismisses the
     * progress dialog.
     */
    public void deleteInvitation(InvitedUser user) {
        if (!NetworkHelper.isNetworkAvailable(requireContext())) {
            return;
        }
        try {
            progressDialog.show();
            JSONObject json = new JSONObject();
            json.put("uuid_tBusiness", user.getUuidBusiness());
            json.put("uuid_tUser", prefs.getString("UserUUID", ""));
            json.put("uuid_groupInvite", user.getUuidGroupInvite());
            String url = apiEndPointHelper.resolveUrl("delete_group_invitation");
            Call<CommonResponse> call = ApiClientFactory.createClient(requireContext(), url).getService().deleteGroupInvitation(url, json.toString());
            // The invitation object travels with the callback, so the handler can remove that
            // exact entry.
            ApiCaller.getInstance().execute(getContext(), call, "delete_group_invitation", (res, apiName) -> onDeleteInvitationResponse(user, res, apiName));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server for the host business's pending invitations; onListInvitationsResponse
     * replaces invitedUsers with the result. Offline, it returns without changing anything.
     */
    public void fetchInvitations() {

        if (!NetworkHelper.isNetworkAvailable(requireContext())) {
            return;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("uuid_tBusiness", ((ManageGroupActivity) host).business.getUuid());
            String url = apiEndPointHelper.resolveUrl("list_group_invitation");
            Call<CommonResponse<ArrayList<InvitedUser>>> call = ApiClientFactory.createClient(requireContext(), url).getService().listGroupInvitation(url, json.toString());
            ApiCaller.getInstance().execute(getContext(), call, "list_group_invitation", (res, apiName) -> onListInvitationsResponse(res, apiName));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the same body as deleteInvitation plus an "origin" of "android", and the reply goes to
     * onResendInvitationResponse.
     */
    public void resendInvitation(InvitedUser user) {
        if (!NetworkHelper.isNetworkAvailable(requireContext())) {
            return;
        }
        try {
            progressDialog.show();
            JSONObject json = new JSONObject();
            json.put("uuid_tBusiness", user.getUuidBusiness());
            json.put("uuid_tUser", prefs.getString("UserUUID", ""));
            json.put("uuid_groupInvite", user.getUuidGroupInvite());
            json.put("origin", "android");
            String url = apiEndPointHelper.resolveUrl("resend_group_invitation");
            Call<CommonResponse> call = ApiClientFactory.createClient(requireContext(), url).getService().resendGroupInvitation(url, json.toString());
            ApiCaller.getInstance().execute(getContext(), call, "resend_group_invitation", (res, apiName) -> onResendInvitationResponse(user, res, apiName));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void filterUsers() {
        // The source is reset first so the filter sees the current allUsers. android.widget.Filter
        // works on a worker thread and publishes on the main thread, so the refreshUserLists below
        // runs before the new results arrive, and publishResults redraws again.
        resetAdapterSource();
        if (adapterInGroup != null) {
            adapterInGroup.getSearchFilter().filter(searchEdit.getText().toString().toLowerCase());
        }
        if (adapterInvited != null) {
            adapterInvited.getFilter().filter(searchEdit.getText().toString().toLowerCase());
        }
        refreshUserLists();
    }

    private void showSearchBar() {
        searchEdit.setVisibility(View.VISIBLE);
        searchIcon.setImageResource(R.drawable.ic_cross_blue_small);
        searchIcon.setPadding(10, 10, 10, 10);
    }

    private void hideSearchBar() {
        // Clearing the text fires the TextWatcher, which refilters with an empty query and
        // restores the full list.
        searchEdit.setText("");
        KeyboardUtils.hideKeyboard(requireActivity());
        searchEdit.setVisibility(View.GONE);
        searchIcon.setImageResource(R.drawable.icon_search_blue_small);
        searchIcon.setPadding(0, 0, 0, 0);
    }

    private void setupRecyclerViews() {
        rcvInGroup.setLayoutManager(new LinearLayoutManager(getContext()));
        rcvInGroup.setItemAnimator(new DefaultItemAnimator());
        rcvInGroup.setHasFixedSize(false);

        rcvInvited.setLayoutManager(new LinearLayoutManager(getContext()));
        rcvInvited.setItemAnimator(new DefaultItemAnimator());
        rcvInvited.setHasFixedSize(false);

        // Nested scrolling is off for both lists, so they do not take part in nested scrolling
        // with the surrounding layout.
        ViewCompat.setNestedScrollingEnabled(rcvInGroup, false);
        ViewCompat.setNestedScrollingEnabled(rcvInvited, false);
    }

    @Override
    public void onClick(View v) {
        if (v == searchIcon) {
            // The search icon toggles. Opening shows an empty, focused field with the keyboard,
            // and closing clears the query.
            if (searchEdit.getVisibility() == View.VISIBLE) {
                hideSearchBar();
            } else {
                showSearchBar();
                searchEdit.setText("");
                searchEdit.requestFocus();
                KeyboardUtils.showKeyboard(requireActivity());
            }
        } else if (v == infoIcon) {
            if (((ManageGroupActivity) host).isCreating) {
                AnalyticsTracker.getInstance().logUserEvent(requireContext(), "app_info_groupuser_create_sortby", "");
            } else {
                AnalyticsTracker.getInstance().logUserEvent(requireContext(), "app_info_groupuser_edit_sortby", ((ManageGroupActivity) host).userBusiness.getUuid());
            }
            KeyboardUtils.hideKeyboard(requireActivity());
            SnackbarHelper.getInstance().showSnackbar(getContext(), infoIcon, getString(R.string.app_info_user_in_group), Gravity.BOTTOM);
        } else if (v == btnAddUser) {
            // The contact picker is launched with this fragment so its result returns to
            // onActivityResult. A business missing from the local database, or unsynced while
            // online, is saved through the host first instead. Offline, an unsynced business still
            // opens the picker.
            Business business = AppDataBase.Companion.getOrCreate(requireContext()).getBusinessDao().findByUuid(((ManageGroupActivity) host).business.getUuid());
            if (business != null) {
                if (business.getSyncStatus() != ConstantData.SYNC_COMPLETE) {
                    if (NetworkHelper.isNetworkAvailable(requireContext())) {
                        ((ManageGroupActivity) host).onSaveClicked();
                    } else {
                        AddUserFromContactListActivity.Companion.launch(this, requireContext(), ((ManageGroupActivity) host).business.getUuid(), ((ManageGroupActivity) host).business.getName(), isAssets,groupUsers);
                    }
                } else {
                    AddUserFromContactListActivity.Companion.launch(this, requireContext(), ((ManageGroupActivity) host).business.getUuid(), ((ManageGroupActivity) host).business.getName(), isAssets, groupUsers);
                }
            } else {
                //Business not available in the local db yet: save it first
                ((ManageGroupActivity) host).onSaveClicked();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null && getContext() != null) {
            // Screen name and tab event are logged every time the tab resumes, not only on first
            // display.
            FirebaseAnalytics.getInstance(getContext()).setCurrentScreen(getActivity(), "group_manage_users_screen", GroupUsersFragment.class.getSimpleName());
            if (((ManageGroupActivity) host).isCreating) {
                AnalyticsTracker.getInstance().logUserEvent(getActivity(), "app_group_create_usertab_event", "");
            } else {
                AnalyticsTracker.getInstance().logUserEvent(getActivity(), "app_group_edit_usertab_event", ((ManageGroupActivity) host).userBusiness.getUuid());
            }
        }
    }

    /**
     * Shows the member rows. displayedUsers is the list passed in, shared with the fragment's
     * groupUsers. allUsers is the adapter's own copy, which the filter reads and
     * resetAdapterSource replaces.
     */
    public class UserAdapter extends RecyclerView.Adapter<UserAdapter.UserViewHolder> {
        public ArrayList<User> allUsers;
        private ArrayList<User> displayedUsers = new ArrayList<>();
        private boolean isEditable = false;
        private Context context;
        private UserFilter searchFilter;
        private UserActionListener clickListener;

        public UserAdapter(ArrayList<User> itemList, UserActionListener clickListener) {
            displayedUsers = itemList;
            allUsers = new ArrayList<>();
            allUsers.addAll(itemList);
            isEditable = true;
            this.clickListener = clickListener;
        }

        public ArrayList<User> getAdminUsers() {
            ArrayList<User> adminUsers = new ArrayList<>();
            for (User user : displayedUsers) {
                if (user.isAdmin) {
                    adminUsers.add(user);
                }
            }
            return adminUsers;
        }

        /**
         * Created lazily and then reused, so every query runs through one filter instance.
         */
        public UserFilter getSearchFilter() {
            if (searchFilter == null) {
                searchFilter = new UserFilter();
            }
            return searchFilter;
        }

        @Override
        public void onBindViewHolder(UserViewHolder holder, int listPosition) {
            User u = displayedUsers.get(listPosition);
            ImageHelper.loadUserAvatarImage(holder.userImage, u);
            holder.userNameText.setText(u.getName());
            if (showUsernames) {
                // The contact text takes the first case that applies. With an empty username and a
                // non-zero mobile, it shows "+", the country code, a space and the number; for
                // example, country code 44 and mobile 7700900123 give "+44 7700900123". Next comes
                // the staff username, and otherwise the username.
                if (TextUtils.isEmpty(u.getUsername()) && u.getMobile() != 0) {
                    holder.contactText.setText("+" + u.getCountryCode() + " " + u.getMobile());
                } else if (TextUtils.isEmpty(u.getUsername()) && !TextUtils.isEmpty(u.getStaffUsername())) {
                    holder.contactText.setText(u.getStaffUsername());
                } else {
                    holder.contactText.setText(u.getUsername());
                }
            } else {
                holder.contactText.setVisibility(View.GONE);
            }
            if (isEditable) {
                holder.selectedIcon.setVisibility(View.GONE);
                if (canEdit) {
                    holder.editIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.editIcon.setVisibility(View.GONE);
                }
                holder.userTypeText.setVisibility(View.VISIBLE);
                // Inactive is checked before admin, so an inactive admin is labelled read-only.
                if (u.onBoardValue.equalsIgnoreCase("inactive")) {
                    holder.userTypeText.setText(R.string.read_only);
                } else if (u.isAdmin) {
                    holder.userTypeText.setText(R.string.admin);
                } else {
                    holder.userTypeText.setText(R.string.user);
                }
            } else {
                holder.selectedIcon.setVisibility(View.GONE);
                holder.editIcon.setVisibility(View.GONE);
                holder.userTypeText.setVisibility(View.GONE);
            }


            if (u.isTempNewAddedUser()) {
                // context is captured in onCreateViewHolder, which runs before any holder is
                // bound.
                holder.selectionLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.background_light_green));
            } else {
                holder.selectionLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            }

            holder.editIcon.setVisibility(View.GONE);
        }

        @Override
        public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            context = parent.getContext();
            return new UserViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_user_business, parent, false));
        }

        @Override
        public int getItemCount() {
            // Returns 0 while no list is attached.
            return displayedUsers == null ? 0 : displayedUsers.size();
        }

        class UserViewHolder extends RecyclerView.ViewHolder {
            private ImageView userImage, selectedIcon, editIcon;
            private TextView userNameText, contactText, appUserText, userTypeText;
            private LinearLayout userLayout, selectionLayout;

            public UserViewHolder(View view) {
                super(view);
                userImage = view.findViewById(R.id.ivUserImage);
                userNameText = view.findViewById(R.id.tvUserName);
                contactText = view.findViewById(R.id.tvUserEmailOrPhone);
                appUserText = view.findViewById(R.id.tvSnapfixUser);
                userLayout = view.findViewById(R.id.llUser);
                selectionLayout = view.findViewById(R.id.llUserSelection);
                selectedIcon = view.findViewById(R.id.ivSelectedRight);
                editIcon = view.findViewById(R.id.ivEditUser);
                userTypeText = view.findViewById(R.id.tvUserType);
                view.setOnClickListener(v -> {
                    onItemClick(v);
                });

                // In asset mode, each new holder recolours its edit icon and type badge.
                if (isAssets) {
                    editIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.dark_purple));
                    userTypeText.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_purple));
                    userTypeText.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_white_full_rounded_purpleborder));
                }
            }

            private void onItemClick(View v) {
                // A click during a layout change can have no adapter position and is ignored.
                if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                // While a group is being created, tapping the signed-in user's own row does
                // nothing.
                if (displayedUsers.get(getAdapterPosition()).getUuid().equals(prefs.getString("UserUUID", ""))) {
                    if (((ManageGroupActivity) host).isCreating) {
                        return;
                    }
                }
                clickListener.onUserItemClick(getAdapterPosition(), displayedUsers.get(getAdapterPosition()));
                return;
            }
        }

        public class UserFilter extends Filter {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // An empty query returns the adapter's allUsers itself; publishResults copies its
                // items into the displayed list.
                if (constraint == null || constraint.equals("")) {
                    results.values = allUsers;
                    results.count = allUsers.size();
                } else {
                    List<User> filteredUsers = new ArrayList<>();
                    for (User u : allUsers) {
                        if (showUsernames) {
                            // With contact data shown, a user matches on name, username or the
                            // mobile number's digits; otherwise on name only. The mobile is
                            // compared as the digits of a number, so "009" matches 7700900123 but
                            // "0770" does not.
                            if (u.getName().toLowerCase().trim().contains(constraint.toString().toLowerCase().trim()) ||
                                    u.getUsername().toLowerCase().trim().contains(constraint.toString().toLowerCase().trim()) ||
                                    String.valueOf(u.getMobile()).contains(constraint.toString().toLowerCase().trim())) {
                                filteredUsers.add(u);
                            }
                        } else {
                            if (u.getName().toLowerCase().trim().contains(constraint.toString().toLowerCase().trim())) {
                                filteredUsers.add(u);
                            }
                        }
                    }
                    results.values = filteredUsers;
                    results.count = filteredUsers.size();
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Clears and refills the shared list, which is the fragment's groupUsers, so
                // updateEmptyState then sees only the matches.
                if (displayedUsers != null && results.values != null) {
                    displayedUsers.clear();
                    displayedUsers.addAll((List) results.values);
                    notifyDataSetChanged();
                    updateEmptyState();
                }
            }
        }
    }

    @Override
    public void onItemClick(View v, int position, Object item) {
        switch (v.getId()) {
            case R.id.cbAddUser:
                User user = (User) item;
                CheckBox cb = (CheckBox) v;
                // Ticking always passes canRemoveUser. An untick that fails the admin check is
                // reverted by re-ticking the box, and the warning is shown.
                if (canRemoveUser(user, cb.isChecked())) {
                    updateUserMembership(user, cb.isChecked());
                } else {
                    cb.setChecked(true);
                    DialogUtils.showHtmlDialog((ManageGroupActivity) host, getString(isAssets?R.string.no_admin_alert_asset_register:R.string.no_admin_alert));
                }
                break;
            case R.id.ivEdtUser:
                if (((ManageGroupActivity) host).isCreating) {
                    AnalyticsTracker.getInstance().logUserEvent(requireContext(), "app_groupuser_create_edituser_event", "");
                } else {
                    AnalyticsTracker.getInstance().logUserEvent(requireContext(), "app_groupuser_edit_edituser_event", ((ManageGroupActivity) host).userBusiness.getUuid());
                }
                //Edit User Permission
                User user1 = (User) item;
                UserBusiness business = null;
                for (int i = 0; i < ((ManageGroupActivity) host).userBusinesses.size(); i++) {
                    if (user1.getUuid().equalsIgnoreCase(((ManageGroupActivity) host).userBusinesses.get(i).getUuid_tUser())) {
                        business = ((ManageGroupActivity) host).userBusinesses.get(i);
                        break;
                    }
                }
                // Applies the same admin rule as editUser, but rows are updated in the fragment's
                // displayedUsers snapshot rather than in groupUsers.
                AddEditUserDialog aed = new AddEditUserDialog(requireContext(), user1, business, ((ManageGroupActivity) host).business.getUuid(), ((ManageGroupActivity) host).isCreating, null, new AddEditUserDialog.OnUserSavedListener() {
                    @Override
                    public void onPermissionsChanged(UserBusiness updated) {

                        if (hasOtherActiveAdmin(user1)) {
                            updated.setSyncStatus(ConstantData.NOT_SYNCED);
                            updated.setModifiedTs(System.currentTimeMillis());
                            updated.setUuid_tUser_ModifiedBy(prefs.getString("UserUUID", ""));
                            for (int i = 0; i < displayedUsers.size(); i++) {
                                if (displayedUsers.get(i).getUuid().equalsIgnoreCase(user1.getUuid())) {
                                    displayedUsers.get(i).isAdmin = user1.isAdmin;
                                    displayedUsers.get(i).isAddedToGroup = user1.isAddedToGroup;
                                    if (updated.getUuid_tOnboard().equalsIgnoreCase(inactiveStatus)) {
                                        displayedUsers.get(i).onBoardValue = "" + getString(R.string.inactive);
                                    } else if (updated.getUuid_tOnboard().equalsIgnoreCase(deletedStatus)) {
                                        displayedUsers.get(i).onBoardValue = "" + getString(R.string.deleted);
                                    } else {
                                        displayedUsers.get(i).onBoardValue = "";
                                    }
                                    break;
                                }
                            }
                            for (int i = 0; i < ((ManageGroupActivity) host).userBusinesses.size(); i++) {
                                if (updated.getUuid().equalsIgnoreCase(((ManageGroupActivity) host).userBusinesses.get(i).getUuid())) {
                                    ((ManageGroupActivity) host).userBusinesses.remove(i);
                                    ((ManageGroupActivity) host).userBusinesses.add(updated);
                                    break;
                                }
                            }
                            if (sortMode != 1 && sortMode != 2) {
                                onBusinessUsersChanged();
                            }
                        } else {
                            //Look in the local group user list & update the ui;
                            for (int i = 0; i < displayedUsers.size(); i++) {
                                if (displayedUsers.get(i).getUuid().equalsIgnoreCase(user1.getUuid())) {
                                    displayedUsers.get(i).isAdmin = true;
                                    displayedUsers.get(i).isAddedToGroup = true;
                                    displayedUsers.get(i).onBoardValue = "" + getString(R.string.active);
                                    break;
                                }
                            }
                            for (int i = 0; i < ((ManageGroupActivity) host).userBusinesses.size(); i++) {
                                if (updated.getUuid().equalsIgnoreCase(((ManageGroupActivity) host).userBusinesses.get(i).getUuid())) {
                                    updated.setUuid_tUserType(adminTypeId);
                                    updated.setUuid_tOnboard(activeStatus);
                                    ((ManageGroupActivity) host).userBusinesses.remove(i);
                                    ((ManageGroupActivity) host).userBusinesses.add(updated);
                                    break;
                                }
                            }
                            DialogUtils.showHtmlDialog((ManageGroupActivity) host, getString(isAssets?R.string.no_admin_alert_asset_register:R.string.no_admin_alert));
                        }
                    }

                    @Override
                    public void onUserSaved(User savedUser, UserBusiness savedBusiness) {

                    }
                });
                aed.show();
                break;
        }
    }

    private void sortUsersByName() {
        // Both lists are sorted so the adapter copy taken next matches the visible order. While a
        // search is active, groupUsers holds only the matches and is sorted as such.
        if (groupUsers != null) {
            Collections.sort(groupUsers, (user1, user2) -> user1.getName().toLowerCase(Locale.ENGLISH).compareTo(user2.getName().toLowerCase(Locale.ENGLISH)));
        }
        if (this.allUsers != null) {
            Collections.sort(this.allUsers, (user1, user2) -> user1.getName().toLowerCase(Locale.ENGLISH).compareTo(user2.getName().toLowerCase(Locale.ENGLISH)));
        }
        resetAdapterSource();
        refreshUserLists();
    }

    private void sortUsersByUsername() {
        // Same as sortUsersByName, but keyed on username, ignoring case and using Locale.ENGLISH.
        if (groupUsers != null) {
            Collections.sort(groupUsers, (user1, user2) -> user1.getUsername().toLowerCase(Locale.ENGLISH).compareTo(user2.getUsername().toLowerCase(Locale.ENGLISH)));
        }
        if (this.allUsers != null) {
            Collections.sort(this.allUsers, (user1, user2) -> user1.getUsername().toLowerCase(Locale.ENGLISH).compareTo(user2.getUsername().toLowerCase(Locale.ENGLISH)));
        }
        resetAdapterSource();
        refreshUserLists();
    }

    private void refreshUserLists() {
        if (adapterInGroup != null) {
            adapterInGroup.notifyDataSetChanged();
            // The title count uses groupUsers, which during a search holds only the filtered rows.
            if (!isAssets) {
                titleText.setText(String.format(Locale.ENGLISH,
                        "%s (%d):", requireContext().getString(R.string.users_in_this_group), groupUsers.size()));
            } else {
                titleText.setText(String.format(Locale.ENGLISH,
                        "%s (%d):", requireContext().getString(R.string.users_in_this_asset_register), groupUsers.size()));
            }
        }
        if (adapterInvited != null) {
            adapterInvited.notifyDataSetChanged();
        }
    }

    private void onDeleteInvitationResponse(InvitedUser invitedUser, CommonResponse res, String apiName) {
        // On success, the invitation is removed locally and the section is hidden when none
        // remain. A token-expired reply starts TokenRefresher with DeleteRetryListener, which
        // calls deleteInvitation again after a refresh; other failures show no message.
        if (res != null) {
            if (apiName.equalsIgnoreCase("delete_group_invitation")) {
                if (res.isResult()) {
                    progressDialog.dismiss();
                    invitedUsers.remove(invitedUser);
                    MessageHelper.getInstance().showCustomSnackbar(requireActivity(), res.getMessage(), llUserList);
                    adapterInvited.notifyDataSetChanged();
                    if (invitedUsers.size() == 0) {
                        llInvitedList.setVisibility(View.GONE);
                    }
                } else {
                    if (res.getMessage().equals("The incoming token has expired")) {
                        new TokenRefresher(requireActivity(), requireContext(), getChildFragmentManager(), new DeleteRetryListener(this, invitedUser));
                    }
                }
                progressDialog.dismiss();
            }
        }
    }

    private void onListInvitationsResponse(CommonResponse res, String apiName) {
        // On success, the server list replaces invitedUsers and the section is rebuilt. On
        // failure, the section is hidden; a token-expired reply also starts a refresh whose
        // ListRetryListener fetches again on success.
        if (res != null) {
            if (apiName.equalsIgnoreCase("list_group_invitation")) {
                if (res.isResult()) {
                    invitedUsers = (ArrayList<InvitedUser>) res.getData();
                    showInvitedUsers();
                } else {
                    if (res.getMessage().equals("The incoming token has expired")) {
                        new TokenRefresher(requireActivity(), requireContext(), getChildFragmentManager(), new ListRetryListener(this));
                    } else {
                        llInvitedList.setVisibility(View.GONE);
                    }
                    llInvitedList.setVisibility(View.GONE);
                }
            }
        }
    }

    private void onResendInvitationResponse(InvitedUser invitedUser, CommonResponse res, String apiName) {
        // On success, only the server's message is shown and the invited list redraws. A
        // token-expired reply retries through ResendRetryListener after a refresh.
        if (res != null) {
            if (apiName.equalsIgnoreCase("resend_group_invitation")) {
                if (res.isResult()) {
                    progressDialog.dismiss();
                    MessageHelper.getInstance().showCustomSnackbar(requireActivity(), res.getMessage(), llUserList);
                    adapterInvited.notifyDataSetChanged();
                } else {
                    if (res.getMessage().equals("The incoming token has expired")) {
                        new TokenRefresher(requireActivity(), requireContext(), getChildFragmentManager(), new ResendRetryListener(this, invitedUser));
                    }
                }
                progressDialog.dismiss();
            }
        }
    }

    private void onBusinessUsersChanged() {
    }

    /**
     * Row-tap callback from UserAdapter, carrying the adapter position and the tapped user.
     */
    public interface UserActionListener {
        public void onUserItemClick(int position, User user);
    }

}
