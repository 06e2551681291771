/*
 * Lets the signed-in user pick people to add to one business. It splits everyone reachable through
 * that user's businesses into two filterable lists: those already mapped to this business and
 * other contacts. Selected people are staged as new or reactivated UserBusiness rows until the add
 * button writes them. onActivityCreated reads the business uuid, then runs setupRecyclerViews,
 * setListeners and loadContactUsers in that order, since setupRecyclerViews opens the preferences
 * and staging lists that the others read. Selections arrive through onItemClick and onUserAdded,
 * which call addUserToBusiness and removePendingUser to update pendingUserBusinesses and
 * pendingUsers; pressing add inserts both lists and reports the mapping count to the hosting
 * activity.
 */
package app.syledor;

import app.data.UserBusinessRepository;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.activity.AddUserToGroupActivity;
import gmail.com.snapfixapp.activity.BaseActivity;
import gmail.com.snapfixapp.model.Business;
import gmail.com.snapfixapp.model.ConstantData;
import gmail.com.snapfixapp.model.User;
import gmail.com.snapfixapp.model.UserBusiness;
import gmail.com.snapfixapp.room.AppDataBase;

import app.util.AnalyticsTracker;
import app.util.DialogUtils;
import app.util.NetworkHelper;
import app.util.SnackbarHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.adapter.SelectUserAdapter;

import app.dialog.InfoDialog2;
import app.dialog.AddUserDialog;

import app.async.BackgroundTask;

import app.listener.ItemClickListener;

/**
 * Implements both adapter callback interfaces so the contact adapter can report toggles and users
 * added from the invite dialog; being passed to setOnClickListener also makes it the one click
 * handler for the screen's controls.
 */
public class AddUserFragment extends BaseFragment implements ItemClickListener, SelectUserAdapter.UserSelectionListener {

    private ImageView clearIcon, searchIcon, infoSelectIcon, emptyStateIcon;
    private LinearLayout addUserLayout, inviteCard, noContactsLayout;
    private MaterialButton addButton;
    private EditText searchEdit;
    private NestedScrollView scrollView;
    private ProgressBar groupProgress, progressContacts;

    /**
     * Every UserBusiness row of this business, assigned in the background compute step;
     * addUserToBusiness searches it before touching the database.
     */
    private List<UserBusiness> userBusinesses;

    /**
     * Users staged next to their mappings and inserted into the user table when add is pressed;
     * addPendingUser keeps at most one entry per uuid.
     */
    private ArrayList<User> pendingUsers;

    private UserBusinessRepository userRepository;

    private RecyclerView groupRecycler;
    private RecyclerView contactRecycler;
    private SelectUserAdapter groupAdapter;
    private SelectUserAdapter contactAdapter;
    /**
     * Users already mapped to this business and users who are not, both built by compute and
     * sorted by lower-cased name; they back the two adapters.
     */
    private ArrayList<User> groupUsers;
    private ArrayList<User> contactUsers;
    /**
     * Mappings staged for insert by the add button; its size is the count passed back to the
     * activity.
     */
    private ArrayList<UserBusiness> pendingUserBusinesses;
    private String businessUuid;
    /**
     * Opened in setupRecyclerViews; its UserUUID entry names the signed-in user as creator or
     * modifier and as the owner of the businesses listed by loadBusinesses, reading as an empty
     * string when absent.
     */
    private SharedPreferences preferences;

    /**
     * Set only by the invite dialog's onUserFound and cleared by the search watcher; while false,
     * typing filters both lists.
     */
    boolean skipNextFilter = false;

    /**
     * Linear scan by uuid, so a user staged again, for example after onUserAdded removed and
     * re-added them, still occupies a single slot.
     */
    private void addPendingUser(User user) {
        boolean alreadyAdded = false;
        for (User u : pendingUsers) {
            if (u.getUuid().equals(user.getUuid())) {
                alreadyAdded = true;
                break;
            }
        }
        if (!alreadyAdded) {
            pendingUsers.add(user);
        }
    }

    /**
     * Lower-cases both names with a fixed English locale so the order does not change with the
     * device language; "beta" and "Alpha" compare as "beta" against "alpha", putting Alpha first.
     */
    private static int compareBusinessByName(Business b1, Business b2) {
        return b1.getName().toLowerCase(Locale.ENGLISH).compareTo(b2.getName().toLowerCase(Locale.ENGLISH));
    }

    /**
     * The disabled state uses the light accent tint and the enabled state the full accent; text
     * stays white in both, so only the tint and the enabled flag change.
     */
    private void disableAddButton() {
        addButton.setEnabled(false);
        addButton.setBackgroundTintList(ContextCompat.getColorStateList(getContext(), R.color.colorAccentLight));
        addButton.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.white));
    }

    private void enableAddButton() {
        addButton.setEnabled(true);
        addButton.setBackgroundTintList(ContextCompat.getColorStateList(getContext(), R.color.colorAccent));
        addButton.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.white));
    }

    /**
     * Stores the business uuid under the key onActivityCreated reads; a fragment created without
     * these arguments never wires or loads its lists.
     */
    public static AddUserFragment newInstance(String businessUuid) {
        Bundle args = new Bundle();
        args.putString("business_uuid", businessUuid);
        AddUserFragment fragment = new AddUserFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Adds or updates a UserBusiness mapping for the provided {@code fmtUser}
     * in the current business ({@code businessUuid}).
     *
     *  1) If in-memory {@code userBusinesses} already contains the mapping,
     *     it is reactivated in-place and staged for sync.
     * 2) Else, if DB-backed {@code userBusinessDao().getByUserAndBusiness(user, business)} finds it,
     *     it is hydrated, reactivated, and staged.
     * 3) Else, a brand-new mapping is created with sensible defaults and staged.
     *
     * <h3>Permissions policy</h3>
     * Existing rows are FORCED to a canonical USER profile (enable common
     * access rights; disable admin-only rights). Newly created rows get
     * the same canonical defaults.
     *
     * <h3>Soft-delete & audit</h3>
     * All paths clear {@code isDeleted}, bump {@code modifiedTs},
     * set {@code uuid_tUser_ModifiedBy = me},
     * and set {@code syncStatus = 1}.
     * If creating a new row, also set base audit fields:
     * {@code createdTs} and {@code uuid_tUser_CreatedBy = me}.
     *
     * @param fmtUser The target user to add.
     */
    private void addUserToBusiness(User fmtUser) {
        // Set once a mapping is staged so the later paths are skipped; each call stages exactly
        // one mapping.
        boolean mappingfound = false;

        // userBusinesses holds only this business's rows, so matching on the user uuid alone finds
        // the mapping; this match uses exact, case-sensitive equality.
        for (UserBusiness userbus : userBusinesses) {

            if (userbus.getUuid_tUser().equals(fmtUser.getUuid())) {
                userbus.setDeleted(false);
                userbus.setUuid_tUser_ModifiedBy(preferences.getString("UserUUID", ""));
                userbus.setModifiedTs(Calendar.getInstance().getTimeInMillis());

                userbus.setPerJobViewAll(true);
                userbus.setPerJobCreateNew(true);
                userbus.setPerAssignUser(true);
                userbus.setPerAccessDocuments(true);

                userbus.setPerJobDelete(false);
                userbus.setPerJobArchive(false);
                userbus.setPerJobCreatePlanned(false);

                userbus.setPerJobToDoCreate(false);
                userbus.setPerJobToDoEdit(false);
                userbus.setPerJobToDoDelete(false);

                userbus.setPerJobReportGenerate(false);

                userbus.setPerBusCreateNew(false);
                userbus.setPerBusSettingsScreenAccess(false);
                userbus.setPerBusSettingsEditUser(false);
                userbus.setPerBusSettingsEditTag(false);
                userbus.setPerBusSettingsEditTagHeading(false);

                userbus.setDeleted(false);

                userbus.setSyncStatus(ConstantData.NOT_SYNCED);


                // Rows with no recorded creator get the current user and a fresh creation time, so
                // reactivation also fills those audit fields.
                if (userbus.getUuid_tUser_CreatedBy().equals(""))
                {
                    userbus.setUuid_tUser_CreatedBy(preferences.getString("UserUUID", ""));
                    userbus.setCreatedTs(Calendar.getInstance().getTimeInMillis());
                }

                // The in-memory row itself is staged, so these edits are also seen through
                // userBusinesses.
                pendingUserBusinesses.add(userbus);
                mappingfound = true;
                break;
            }

        }
        if (!mappingfound) {
            // Reached only when the in-memory list had no row for this user; the query runs
            // synchronously on the calling thread.
            UserBusiness existingrow = AppDataBase.companion
                    .getInstance(this.requireContext())
                    .userBusinessDao()
                    .getByUserAndBusiness(fmtUser.getUuid(), businessUuid);
            if (existingrow != null)
            {
                // Unlike the in-memory path, this one also attaches the User object and resets the
                // user type to User and onboarding to Active, both looked up by name.
                existingrow.setUser(fmtUser);
                existingrow.setSyncStatus(ConstantData.NOT_SYNCED);
                existingrow.setUuid_tUser_ModifiedBy(preferences.getString("UserUUID", ""));
                existingrow.setModifiedTs(Calendar.getInstance().getTimeInMillis());

                existingrow.setUuid_tUserType(AppDataBase.companion.getInstance().userTypeDao().getUuidByName("User"));
                existingrow.setUuid_tOnboard(AppDataBase.companion.getInstance().onboardDao().getUuidByName("Active"));

                existingrow.setPerJobViewAll(true);
                existingrow.setPerJobCreateNew(true);
                existingrow.setPerAssignUser(true);
                existingrow.setPerAccessDocuments(true);

                existingrow.setPerJobDelete(false);
                existingrow.setPerJobArchive(false);
                existingrow.setPerJobCreatePlanned(false);

                existingrow.setPerJobToDoCreate(false);
                existingrow.setPerJobToDoEdit(false);
                existingrow.setPerJobToDoDelete(false);

                existingrow.setPerJobReportGenerate(false);

                existingrow.setPerBusCreateNew(false);
                existingrow.setPerBusSettingsScreenAccess(false);
                existingrow.setPerBusSettingsEditUser(false);
                existingrow.setPerBusSettingsEditTag(false);
                existingrow.setPerBusSettingsEditTagHeading(false);

                existingrow.setDeleted(false);

                pendingUserBusinesses.add(existingrow);
                mappingfound = true;
            }

        }

        if (!mappingfound) {


            // Creation path: a fresh uuid links the user to businessUuid with the same permission
            // profile as the other paths, with the current user as both creator and modifier.
            UserBusiness newUserBusiness = new UserBusiness();

            newUserBusiness.setUuid(BaseActivity.generateUuid());

            newUserBusiness.setUuid_tUser(fmtUser.getUuid());
            newUserBusiness.setUser(fmtUser);
            newUserBusiness.setNotes("");

            newUserBusiness.setUuid_tUserType(AppDataBase.companion.getInstance().userTypeDao().getUuidByName("User"));
            newUserBusiness.setSyncStatus(ConstantData.NOT_SYNCED);
            newUserBusiness.setUuid_tBusiness(businessUuid);

            newUserBusiness.setUuid_tUser_CreatedBy(preferences.getString("UserUUID", ""));
            newUserBusiness.setCreatedTs(Calendar.getInstance().getTimeInMillis());
            newUserBusiness.setUuid_tUser_ModifiedBy(preferences.getString("UserUUID", ""));

            newUserBusiness.setPerJobViewAll(true);
            newUserBusiness.setPerJobDelete(false);
            newUserBusiness.setPerJobCreateNew(true);
            newUserBusiness.setPerJobArchive(false);
            newUserBusiness.setPerJobCreatePlanned(false);
            newUserBusiness.setPerJobToDoCreate(false);
            newUserBusiness.setPerJobToDoEdit(false);
            newUserBusiness.setPerJobToDoDelete(false);
            newUserBusiness.setPerJobReportGenerate(false);
            newUserBusiness.setPerBusCreateNew(false);
            newUserBusiness.setPerBusSettingsScreenAccess(false);
            newUserBusiness.setPerBusSettingsEditUser(false);
            newUserBusiness.setPerBusSettingsEditTag(false);
            newUserBusiness.setPerBusSettingsEditTagHeading(false);
            newUserBusiness.setPerAssignUser(true);
            newUserBusiness.setPerAccessDocuments(true);

            newUserBusiness.setModifiedTs(Calendar.getInstance().getTimeInMillis());
            newUserBusiness.setUuid_tOnboard(AppDataBase.companion.getInstance().onboardDao().getUuidByName("Active"));
            newUserBusiness.setDeleted(false);

            pendingUserBusinesses.add(newUserBusiness);
        }


    }

    /**
     * Removes the first staged mapping and first staged user with this uuid; each loop breaks
     * right after removing, which avoids the ConcurrentModificationException a for-each loop
     * throws if iteration continues after the list changes. An unstaged uuid changes nothing.
     */
    private void removePendingUser(User user)
    {
        for (UserBusiness pendingBusiness : pendingUserBusinesses)
        {
            if (pendingBusiness.getUuid_tUser().equals(user.getUuid())) {
                pendingUserBusinesses.remove(pendingBusiness);
                break;
            }
        }
        for (User u : pendingUsers) {
            if (u.getUuid().equals(user.getUuid())) {
                pendingUsers.remove(u);
                break;
            }
        }
    }

    private void setListeners() {
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // With skipNextFilter set, this one change leaves the contact filter as it was and
                // clears the flag; the group list is refiltered on every change.
                if (!skipNextFilter) {
                    if (contactAdapter != null)
                        contactAdapter.getFilter().filter(s);
                } else {
                    skipNextFilter = false;
                }

                if (groupAdapter != null)
                    groupAdapter.getFilter().filter(s);
                // The search icon shows while the box is empty and the clear icon otherwise, so
                // exactly one of them is visible.
                if (TextUtils.isEmpty(s.toString())) {
                    searchIcon.setVisibility(View.VISIBLE);
                    clearIcon.setVisibility(View.GONE);
                } else {
                    searchIcon.setVisibility(View.GONE);
                    clearIcon.setVisibility(View.VISIBLE);
                }
            }


            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Logs an analytics event each time the search box gains focus, not on each keystroke.
        searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    AnalyticsTracker.getInstance().logEvent(requireContext(),"a_adduser_business_search");
                }
            }
        });

        // All these controls share onClick, which tells them apart by reference.
        clearIcon.setOnClickListener(this);
        addButton.setOnClickListener(this);
        addUserLayout.setOnClickListener(this);
        infoSelectIcon.setOnClickListener(this);
        inviteCard.setOnClickListener(this);
        emptyStateIcon.setOnClickListener(this);
    }


    private void setupRecyclerViews() {
        // Preferences must be ready before loadContactUsers, because loadBusinesses reads the user
        // uuid from them.
        preferences = getContext().getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE);
        pendingUserBusinesses = new ArrayList<>();
        pendingUsers = new ArrayList<>();

        groupRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        groupRecycler.setItemAnimator(new DefaultItemAnimator());
        // Not fixed size, since filtering and additions change how many rows each list shows.
        groupRecycler.setHasFixedSize(false);
        contactRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        contactRecycler.setItemAnimator(new DefaultItemAnimator());
        contactRecycler.setHasFixedSize(false);

        // With nested scrolling off, the enclosing NestedScrollView scrolls both lists together as
        // one page.
        ViewCompat.setNestedScrollingEnabled(groupRecycler, false);
        ViewCompat.setNestedScrollingEnabled(contactRecycler, false);

        // Nothing is staged yet, so the add button starts disabled.
        disableAddButton();
    }

    private void loadContactUsers() {

        // compute fills userBusinesses, groupUsers and contactUsers; the callback below builds the
        // views from them.
        new BackgroundTask<Boolean>(this.getContext()) {

            // The adapters are created in this callback from lists set by compute; until it runs
            // both adapter fields are null, which the search watcher and click handlers check for.
            @Override
            protected synchronized void onError(Boolean result) {

                super.onError(result);

                // Shows the empty state only when the group holds exactly one user and there are
                // no other contacts to offer.
                if (groupUsers.size() == 1 && contactUsers.isEmpty()) {
                    noContactsLayout.setVisibility(View.VISIBLE);
                    scrollView.setVisibility(View.GONE);
                }

                groupProgress.setVisibility(View.GONE);
                progressContacts.setVisibility(View.GONE);

                // The group adapter gets no listeners, so only contact rows report back to
                // onItemClick and onUserAdded.
                groupAdapter = new SelectUserAdapter(groupUsers);
                groupRecycler.setAdapter(groupAdapter);
                contactAdapter = new SelectUserAdapter(contactUsers, AddUserFragment.this, AddUserFragment.this);
                contactRecycler.setAdapter(contactAdapter);
            }


            @Override
            public Boolean compute() {
                // Users come from every business the signed-in user belongs to, so one person can
                // appear several times; the uuid-keyed LinkedHashMaps drop repeats and keep
                // first-seen order.
                ArrayList<User> users = userRepository.getUsersForBusinesses(loadBusinesses());
                Map<String, User> groupMap = new LinkedHashMap<>();
                Map<String, User> contactsMap = new LinkedHashMap<>();

                // Kept as a field so addUserToBusiness can later find existing rows without
                // another query.
                userBusinesses = AppDataBase.companion.getInstance().userBusinessDao().getByBusiness(businessUuid);

                for (int i = 0; i < users.size(); i++) {
                    boolean existsInBusiness = false;


                    // Case-insensitive uuid match: with users A, B, C and rows only for A, A goes
                    // to the group map and B and C to contacts.
                    for (int j = 0; j < userBusinesses.size(); j++) {
                        if (users.get(i).getUuid().equalsIgnoreCase(userBusinesses.get(j).getUuid_tUser())) {
                            groupMap.put(users.get(i).getUuid(), users.get(i));
                            existsInBusiness = true;
                            break;
                        }
                    }
                    if (!existsInBusiness) {
                        contactsMap.put(users.get(i).getUuid(), users.get(i));
                    }
                }

                // Both lists sort by lower-cased name, so "bob" and "Alice" come out as Alice,
                // bob.
                groupUsers = new ArrayList<>(groupMap.values());
                Collections.sort(groupUsers, (m1, m2) -> m1.getName().toLowerCase(Locale.ENGLISH).compareTo(m2.getName().toLowerCase(Locale.ENGLISH)));
                contactUsers = new ArrayList<>(contactsMap.values());
                Collections.sort(contactUsers, (m1, m2) -> m1.getName().toLowerCase(Locale.ENGLISH).compareTo(m2.getName().toLowerCase(Locale.ENGLISH)));

                return true;
            }
        }.execute();


    }

    /**
     * Runs synchronously and is called from compute. Fetches the business for every row of the
     * signed-in user, skips businesses not found, and keys by business uuid because several rows
     * can point at one business; the result is sorted with compareBusinessByName.
     */
    public ArrayList<Business> loadBusinesses() {
        Map<String, Business> businessesMap = new LinkedHashMap<>();

        // Fetch user businesses from the database
        List<UserBusiness> userBusinesses = AppDataBase.companion
                .getInstance(requireContext())
                .userBusinessDao()
                .getByUser((preferences.getString("UserUUID", "")));

        // Loop through userBusinesses and fetch the business from the database
        for (int i = 0; i < userBusinesses.size(); i++) {
            Business business = AppDataBase.companion
                    .getInstance(requireContext())
                    .businessDao()
                    .getByUuid(userBusinesses.get(i).getUuid_tBusiness());

            if (business != null) {
                businessesMap.put(business.getUuid(), business);  // Put the business in the map
            }
        }

        // Convert the map values back to an ArrayList
        ArrayList<Business> businesses = new ArrayList<>(businessesMap.values());

        // Sort the businesses by name
        Collections.sort(businesses, (b1, b2) -> compareBusinessByName(b1, b2));

        return businesses;
    }

    /**
     * Removing first means a re-added user gets one freshly built mapping, not a second staged
     * copy; addPendingUser then stages the User so the add button inserts it too.
     */
    @Override
    public void onUserAdded(int position, User user) {
        removePendingUser(user);
        addUserToBusiness(user);
        addPendingUser(user);

        if (contactAdapter != null) {
            try {
                // Scroll to the position of the added user in the contact list
                final float targetY = contactRecycler.getY() + contactRecycler.getChildAt(position).getY();
                // Posted to the view's message queue so the scroll runs after this callback
                // returns.
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(0);
                        scrollView.smoothScrollTo(0, (int) targetY);

                    }
                });
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        // Enabled here in every case because a mapping was just staged.
        enableAddButton();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Without arguments nothing is wired or loaded. setupRecyclerViews must come first because
        // it creates the preferences and staging lists that loading and the handlers use.
        if (getArguments() != null) {
            businessUuid = getArguments().getString("business_uuid");
            setupRecyclerViews();
            setListeners();
            loadContactUsers();
        }

    }


    /**
     * Click dispatcher for every control registered in setListeners; views are compared by
     * reference.
     */
    @Override
    public void onClick(View v) {
        if (v == clearIcon) {
            searchEdit.getText().clear();
        } else if (v == addButton) {
            AnalyticsTracker.getInstance().logEvent(requireContext(),"a_adduser_business_add");
            // Both staged lists are written with insertAll; the activity receives only the number
            // of mappings, and only when it is an AddUserToGroupActivity.
            AppDataBase.companion.getInstance().userBusinessDao().insertAll(pendingUserBusinesses);
            AppDataBase.companion.getInstance().userDao().insertAll(pendingUsers);
            if (getActivity() != null && getActivity() instanceof AddUserToGroupActivity) {
                ((AddUserToGroupActivity) getActivity()).finishWithResult(pendingUserBusinesses.size());
            }
        } else if (v == addUserLayout || v == inviteCard) {
            // Both entry points log the same invite event.
            if (v == inviteCard)
                AnalyticsTracker.getInstance().logEvent(requireContext(),"a_adduser_business_invite");
            if (v == addUserLayout)
                AnalyticsTracker.getInstance().logEvent(requireContext(),"a_adduser_business_invite");
            // The invite dialog opens only when a network is available; otherwise the click shows
            // nothing.
            if (NetworkHelper.checkNetwork(getContext())) {
                new AddUserDialog(getContext(), new AddUserDialog.UserAddListener() {
                    @Override
                    public void onUserFound(User user) {
                        if (groupAdapter != null) {
                            // A user already in the group is reported in a dialog and not added
                            // again.
                            if (groupAdapter.containsUser(user)) {
                                DialogUtils.showHtmlDialog(getContext(), getString(R.string.s_is_already_in_this_group, user.getName()));
                                return;
                            }
                        }

                        // If the contact adapter has not been built yet, the found user is
                        // dropped.
                        if (contactAdapter != null) {
                            noContactsLayout.setVisibility(View.GONE);
                            scrollView.setVisibility(View.VISIBLE);
                            // Clearing non-empty search text fires onTextChanged once; this flag makes
                            // that one call skip refiltering the contact list and then resets
                            // itself. The group list is still refiltered.
                            skipNextFilter = !TextUtils.isEmpty(searchEdit.getText());
                            searchEdit.getText().clear();
                            contactAdapter.addUserToGroup(user);
                        }
                    }

                    @Override
                    public void onUserNotFound() {

                        // No matching user was found, so an information dialog is shown instead.
                        new InfoDialog2(AddUserFragment.this.requireContext()).show();

                    }
                }, false).show();
            }
        } else if (v == infoSelectIcon) {
            AnalyticsTracker.getInstance().logEvent(requireContext(),"a_info_adduser_business");
            // Both info icons show the same snackbar text, anchored to the icon that was tapped.
            SnackbarHelper.getInstance().showSnackbar(getContext(), infoSelectIcon,
                    getString(R.string.app_info_select_user),
                    80);
        } else if (v == emptyStateIcon) {
            AnalyticsTracker.getInstance().logEvent(requireContext(),"a_info_adduser_business");
            SnackbarHelper.getInstance().showSnackbar(getContext(), emptyStateIcon,
                    getString(R.string.app_info_select_user),
                    80);
        }

    }

    /**
     * Called when a contact row is toggled. The button follows the adapter's whole selection, not
     * just this click, so clearing the last selection disables it.
     */
    @Override
    public void onItemClick(View view, int position, Object item) {
        if (contactAdapter != null) {
            if (contactAdapter.hasSelectedUsers()) {
                enableAddButton();
            } else {
                disableAddButton();
            }
        }

        // isAddedToGroup holds the new toggle state: set stages a mapping, cleared removes both
        // the staged mapping and the staged user. Unlike onUserAdded, this path does not stage the
        // User itself.
        User user = (User) item;
        if (user.isAddedToGroup) {
            AnalyticsTracker.getInstance().logEvent(requireContext(),"a_adduser_business_selectuser");
            addUserToBusiness(user);
        } else {
            removePendingUser(user);
        }

    }

    /**
     * Binds every view field and creates the repository; the setup in onActivityCreated uses these
     * references.
     */
    @Override
    protected void setupView(View view) {
        searchEdit = view.findViewById(R.id.edtSearch);
        clearIcon = view.findViewById(R.id.ivClear);
        searchIcon = view.findViewById(R.id.ivSearch);
        scrollView = view.findViewById(R.id.nestedScrollUser);
        infoSelectIcon = view.findViewById(R.id.ivInfoSelctUser);
        groupRecycler = view.findViewById(R.id.rcvInThisGroup);
        contactRecycler = view.findViewById(R.id.rcvSnapfixContact);
        addUserLayout = view.findViewById(R.id.llAddUser);
        addButton = view.findViewById(R.id.btnAddToGroup);
        groupProgress = view.findViewById(R.id.progressInGroup);
        progressContacts = view.findViewById(R.id.progressSnapfixContact);
        inviteCard = view.findViewById(R.id.cardAddUser);
        emptyStateIcon = view.findViewById(R.id.ivInfoEmptyScreen);
        noContactsLayout = view.findViewById(R.id.llNoSnapfixContact);

        userRepository = new UserBusinessRepository(getContext());

    }

    @Override
    protected void onFirstStart() {

    }

    /**
     * The layout whose view ids setupView looks up.
     */
    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_user_select;
    }
}
