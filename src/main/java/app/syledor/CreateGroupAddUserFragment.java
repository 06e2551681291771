/*
 * Builds the member list for a group being created: users come from an optional "user" argument or
 * from the add-user dialog, and each gets a pending membership record with default permissions.
 * Toggling a user in the list adds or removes that user's pending membership. The membership
 * records hold an empty business id until saveBusinesses fills in the real id and inserts them
 * into the database; saveUsers upserts the listed users. The done button asks the hosting
 * CreateGroupActivity to save.
 */
package app.syledor;

import android.content.SharedPreferences;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.activity.CreateGroupActivity;
import gmail.com.snapfixapp.activity.BaseActivity;
import gmail.com.snapfixapp.model.ConstantData;
import gmail.com.snapfixapp.model.User;
import gmail.com.snapfixapp.model.UserBusiness;
import gmail.com.snapfixapp.room.AppDataBase;

import app.util.AnalyticsTracker;
import app.util.DialogUtils;

import java.util.ArrayList;

import app.adapter.SelectUserAdapter;

import app.dialog.AddUserDialog;
import app.dialog.InfoDialog2;

import app.listener.ItemClickListener;

public class CreateGroupAddUserFragment extends BaseFragment implements ItemClickListener, SelectUserAdapter.UserSelectionListener {
    private LinearLayout addUserLayout;
    private MaterialButton doneButton;
    private RecyclerView userList;
    /**
     * Users shown in the list; each uuid appears at most once, because onUserFound rejects
     * duplicates.
     */
    private ArrayList<User> users = new ArrayList<>();
    private SelectUserAdapter userAdapter = null;
    private SharedPreferences preferences;
    /**
     * Memberships searched first by linkUserBusiness; a match there is updated and reused instead
     * of creating a new record.
     */
    private ArrayList<UserBusiness> businessesToAdd = new ArrayList<>();
    /**
     * Memberships waiting to be written by saveBusinesses, one per user currently linked.
     */
    private ArrayList<UserBusiness> pendingBusinesses = new ArrayList<>();

    private void bindViews(View v) {
        addUserLayout = v.findViewById(R.id.llAddAnotherUser);
        doneButton = v.findViewById(R.id.btnCompleteGroupCreateing);
        userList = v.findViewById(R.id.rcvUser);
        setupRecycler();
    }

    // Reuses a known membership of the user or creates one with default permissions
    private void linkUserBusiness(User user) {
        // Stays true unless an existing membership for this user's uuid is found in
        // businessesToAdd.
        boolean isNew = true;
        for (UserBusiness business : businessesToAdd) {
            if (business.getUuid_tUser().equals(user.getUuid())) {
                isNew = false;
                business.setDeleted(false);
                business.setUuid_tUser_ModifiedBy(preferences.getString("UserUUID", ""));
                business.setModifiedTs(System.currentTimeMillis());
                // A reused membership gets the same permission set as a new one: view all, create
                // jobs, access documents and assign users on, everything else off.
                business.setPerJobViewAll(true);
                business.setPerJobCreateNew(true);
                business.setPerAccessDocuments(true);
                business.setPerAssignUser(true);

                business.setPerJobDelete(false);
                business.setPerJobArchive(false);

                business.setPerJobCreatePlanned(false);

                business.setPerJobToDoCreate(false);
                business.setPerJobToDoEdit(false);
                business.setPerJobToDoDelete(false);

                business.setPerJobReportGenerate(false);

                business.setPerBusCreateNew(false);

                business.setPerBusSettingsScreenAccess(false);

                business.setPerBusSettingsEditUser(false);

                business.setPerBusSettingsEditTag(false);
                business.setPerBusSettingsEditTagHeading(false);
                business.setDeleted(false);
                // Marked unsynced so the changed record is picked up by a later sync.
                business.setSyncStatus(ConstantData.NOT_SYNCED);
                // Keeps the original creator and creation time; they are filled in only when the
                // creator uuid is empty.
                if (business.getUuid_tUser_CreatedBy().equals("")) {
                    business.setUuid_tUser_CreatedBy(preferences.getString("UserUUID", ""));
                    business.setCreatedTs(System.currentTimeMillis());
                }
                pendingBusinesses.add(business);
                break;
            }
        }
        if (isNew) {
            UserBusiness business = new UserBusiness();
            business.setUuid(BaseActivity.generateUuid());
            business.setUuid_tUser(user.getUuid());
            business.setUser(user);
            business.setNotes("");
            business.setUuid_tUserType(AppDataBase.Companion.getInstance().getUserTypeDao().getUuidByName("User"));
            business.setSyncStatus(ConstantData.NOT_SYNCED);
            // Left empty on purpose; saveBusinesses writes the real business id just before the
            // insert.
            business.setUuid_tBusiness("");

            business.setUuid_tUser_CreatedBy(preferences.getString("UserUUID", ""));
            business.setCreatedTs(System.currentTimeMillis());
            business.setUuid_tUser_ModifiedBy(preferences.getString("UserUUID", ""));

            business.setPerJobViewAll(true);
            business.setPerJobDelete(false);
            business.setPerJobCreateNew(true);
            business.setPerJobArchive(false);

            business.setPerJobCreatePlanned(false);

            business.setPerJobToDoCreate(false);
            business.setPerJobToDoEdit(false);
            business.setPerJobToDoDelete(false);

            business.setPerJobReportGenerate(false);

            business.setPerBusCreateNew(false);

            business.setPerBusSettingsScreenAccess(false);

            business.setPerBusSettingsEditUser(false);

            business.setPerBusSettingsEditTag(false);
            business.setPerBusSettingsEditTagHeading(false);
            business.setPerAssignUser(true);
            business.setPerAccessDocuments(true);

            business.setModifiedTs(System.currentTimeMillis());

            // The user type and onboard state are looked up by name in the local database, as
            // "User" and "Active".
            business.setUuid_tOnboard(AppDataBase.Companion.getInstance().getOnboardDao().getUuidByName("Active"));
            business.setDeleted(false);
            pendingBusinesses.add(business);
        }
    }

    /**
     * Removes the first pending membership for the user's uuid; the break right after the removal
     * ends the for-each loop before it reads on, which would otherwise raise a
     * ConcurrentModificationException.
     */
    private void unlinkUserBusiness(User user) {
        for (UserBusiness userBusiness : pendingBusinesses) {
            if (userBusiness.getUuid_tUser().equals(user.getUuid())) {
                pendingBusinesses.remove(userBusiness);
                break;
            }
        }
    }

    private void setClickListeners() {
        addUserLayout.setOnClickListener(this);
        doneButton.setOnClickListener(this);
    }

    private void showUserPicker() {
        AddUserDialog dialog = new AddUserDialog(getContext(), new AddUserDialog.UserAddListener() {
            @Override
            public void onUserFound(User user) {
                // Duplicates are detected by uuid; a repeat is reported in a dialog and is neither
                // added nor linked again.
                boolean isNew = true;
                for (User u : users) {
                    if (u.getUuid().equals(user.getUuid())) {
                        isNew = false;
                        break;
                    }
                }
                if (isNew) {
                    users.add(user);
                    linkUserBusiness(user);
                } else {
                    DialogUtils.showHtmlDialog(getContext(), user.getName() + " is already in the list.");
                }
                // Runs on both paths, so the list refreshes even when nothing was added.
                userAdapter.notifyDataSetChanged();
            }

            @Override
            public void onUserNotFound() {
                new InfoDialog2(requireContext()).show();
            }
        }, true);
        dialog.show();
    }

    private void setupRecycler() {
        // A user passed in the arguments is added and linked before the adapter is built, so it
        // appears first in the list.
        if (getArguments()!=null){
            User user = (User)getArguments().getSerializable("user");
            if (user!=null){
                users.add(user);
                linkUserBusiness(user);
            }
        }
        userAdapter = new SelectUserAdapter(users, this, null);
        userList.setLayoutManager(new LinearLayoutManager(getContext()));
        userList.setItemAnimator(new DefaultItemAnimator());
        userList.setHasFixedSize(false);
        userList.setAdapter(userAdapter);
    }

    /**
     * Every pending membership gets businessId and the whole list is inserted in one call; entries
     * removed by unlinkUserBusiness are not written.
     */
    public void saveBusinesses(String businessId) {
        for (int i = 0; i < pendingBusinesses.size(); i++) {
            pendingBusinesses.get(i).setUuid_tBusiness(businessId);
        }
        AppDataBase.Companion.getInstance().getUserBusinessDao().insertAll(pendingBusinesses);
    }

    public void saveUsers() {
        AppDataBase.Companion.getInstance().getUserDao().upsertAll(users);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llAddAnotherUser:
                AnalyticsTracker.getInstance().logEvent(
                        requireContext(),
                        "a_firstbusiness_share_adduser_addanother"
                );
                showUserPicker();
                break;
            case R.id.btnCompleteGroupCreateing:
                AnalyticsTracker.getInstance().logEvent(
                        requireContext(),
                        "a_firstbusiness_share_complete"
                );
                ((CreateGroupActivity) requireActivity()).saveIfNamed();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(View v, int position, Object o) {
        User user = (User) o;
        // The user's isAddedToGroup flag, as the adapter reports it, decides between linking and
        // unlinking.
        if (user.isAddedToGroup) {
            linkUserBusiness(user);
        } else {
            unlinkUserBusiness(user);
        }
    }

    @Override
    protected void setupView(View v) {
        preferences = requireContext().getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE);
        bindViews(v);
        setClickListeners();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_create_group_adduser;
    }

    @Override
    protected void onFirstStart() {

    }

    @Override
    public void onUserAdded(int position, User user) {
    }
}
