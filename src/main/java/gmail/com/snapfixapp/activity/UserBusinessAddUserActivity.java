/*
 * Lists users from the signed-in user's other businesses under the same parent who are not yet
 * members of the target business, so they can be picked and added; phone contacts can join the
 * same list once READ_CONTACTS is granted. onCreate finds views, then sets up components
 * (repositories, plan limits, and parentUuid from the business row), the toolbar and listeners,
 * and starts loadUsers. The background step of loadUsers builds and sorts the candidate list in
 * the users field. Its on-screen step swaps in the real adapter and checks the contacts
 * permission, which leads to loadContacts and onContactsLoaded, where contacts not matching a
 * candidate are appended. Plan limits keyed by parentUuid drive the add-button look and the
 * warning banner, which are refreshed on resume and on local "paywall_count_update" broadcasts for
 * the same parent.
 */
package gmail.com.snapfixapp.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.UserListAdapter;
import app.async.BackgroundTask;
import app.data.ContactRepository;
import app.data.UserBusinessRepository;
import app.util.DialogUtils;
import app.util.DebugLog;
import app.util.KeyboardUtils;
import app.util.PaywallManager;
import app.util.PermissionRequester;
import app.util.PreferenceStore;
import app.util.SnackbarHelper;
import app.util.TextUtils2;
import app.util.UiUtils;

import com.futuremind.recyclerviewfastscroll.FastScroller;
import com.google.android.material.button.MaterialButton;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.Business;
import gmail.com.snapfixapp.model.Contact;
import gmail.com.snapfixapp.model.User;
import gmail.com.snapfixapp.model.UserBusiness;
import gmail.com.snapfixapp.room.AppDataBase;
import gmail.com.snapfixapp.viewModels.ContactViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.listener.ItemClickListener;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Screen state is shared across callbacks: users holds the candidate list read by the selection
 * and contact duplicate checks, and parentUuid keys every plan-limit check.
 */
public class UserBusinessAddUserActivity extends BaseActivity {

    //region viewIds
    private Toolbar toolbar3;
    private RecyclerView recyclerView;
    ContactViewModel contactViewModel;
    private MaterialButton doneButton, addUserButton, addNewUserButton;
    private LinearLayout addUserLayout, userListLayout, emptyListLayout,paywallWarningLayout;
    //endregion

    //region widgets
    private UserListAdapter adapter;
    private ProgressBar progressBar;
    private EditText searchEditText;
    private ImageView searchIcon, closePaywallButton;
    private TextView userNotFoundMessage, paywallWarningTitle;
    private FastScroller fastScroller;
    private PaywallManager paywallManager;
    /**
     * Replaced by the background step of loadUsers; contact loading starts only after that step's
     * on-screen part, so the duplicate checks in isUserAlreadyAdded see the full list.
     */
    private ArrayList<User> users = new ArrayList<>();
    private LinearLayoutCompat addUserToolbarLayout;
    private MaterialButton includePhoneContactButton;
    private PermissionRequester permissionHelper;
    private ContactRepository contactEmailLoader;
    //endregion

    //region data
    private PreferenceStore businessHelper;
    private SharedPreferences preferences;
    private UserBusinessRepository userDataSource;
    /**
     * Membership rows of the target business, reloaded in loadUsers and used there to drop users
     * who already belong to it.
     */
    public ArrayList<UserBusiness> userBusinesses = new ArrayList<>();
    /**
     * UUIDs of users already linked to parentUuid, handed to the real adapter built in loadUsers.
     */
    private ArrayList<String> existingUserUuids;
    private BroadcastReceiver paywallCountReceiver;
    /**
     * Intent extra keys written by launchForResult and read back in initComponents and
     * initToolbar.
     */
    public static String BUSINESS_UUID_EXTRA = "BusinessUUID", BUSINESS_NAME_EXTRA = "BusinessName";
    /**
     * The launching fragment gets this screen's result under this request code.
     */
    public static int ADD_USER_REQUEST_CODE = 1201;
    private boolean isForAsset;
    /**
     * Overwritten in initComponents by the intent extra, so it becomes null when the launcher left
     * the extra out.
     */
    private String businessUuid = "";
    private boolean isInvited = false;
    /**
     * Recomputed on every hasSelectedUsers call rather than kept up to date on clicks.
     */
    boolean anyUserSelected = false;
    /**
     * Stays "" when the business row is not found; every plan-limit check and the existing-member
     * lookup use it as the key.
     */
    private String parentUuid = "";
    //endregion


    /* ---------------------------------------------------------
     * MARK: - Initializer
     * --------------------------------------------------------- */

    //region initializer

    private void initViews() {

        progressBar = findViewById(R.id.progressSnapfixContact);
        searchEditText = findViewById(R.id.edtSearch);
        recyclerView = findViewById(R.id.rcvSnapfixContact);
        searchIcon = findViewById(R.id.ivSearch);

        addUserButton = findViewById(R.id.btnAddUser);
        doneButton = findViewById(R.id.btnDone);
        addUserLayout = findViewById(R.id.llAddUserBtn);
        addUserToolbarLayout = findViewById(R.id.toolbarAddUserBusiness);
        // The toolbar is looked up inside the included toolbar layout, so the id resolves within
        // that include.
        toolbar3 = addUserToolbarLayout.findViewById(R.id.toolbar);
        addNewUserButton = findViewById(R.id.btnAddaNewUserFill);
        userListLayout = findViewById(R.id.llUserList);
        emptyListLayout = findViewById(R.id.llEmptyList);

        // Set up RecyclerView
        RecyclerView.LayoutManager linearLayoutManager = new LinearLayoutManager(getSelf());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(false);

        paywallWarningLayout = findViewById(R.id.llPaywallWarning);
        paywallWarningTitle = findViewById(R.id.tvPaywallWarningTitle);
        closePaywallButton = findViewById(R.id.ivClosePaywallAlert);


        userNotFoundMessage = findViewById(R.id.tvUserNotFoundMessage);
        includePhoneContactButton = findViewById(R.id.btnIncludePhoneContact);
        fastScroller = findViewById(R.id.fastscroll);


    }

    /**
     * Must run after initViews: it styles buttons for asset mode and attaches the adapter and fast
     * scroller to views found there.
     */
    private void initComponents() {

        contactEmailLoader = new ContactRepository(this);
        userDataSource = new UserBusinessRepository(this);
        contactViewModel = new ViewModelProvider(this).get(ContactViewModel.class);
        // Read in getParentBusinesses for the signed-in user's UUID under the "UserUUID" key.
        preferences = getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE);

        businessUuid = getIntent().getStringExtra(BUSINESS_UUID_EXTRA);

        // isForAsset stays false unless the launcher supplied the extra.
        if (getIntent().hasExtra("isForAsset")) {
            isForAsset = getIntent().getExtras().getBoolean("isForAsset");
        }

        paywallManager = new PaywallManager(this);
        // Fetches the account's current plan limits for the user-limit checks of this screen.
        paywallManager.load();
        businessHelper = new PreferenceStore(this);

        // The business row supplies the parent UUID used by the plan-limit checks; with no row
        // found, parentUuid keeps its "" default.
        Business business = AppDataBase.Companion.getDatabase(this).getBusinessDao().getBusinessByUuid(businessUuid);
        if(business!=null){
            parentUuid = business.getUuid_tParent();
        }

        // Runs after the views exist because it restyles buttons and rewrites the not-found
        // message text in place.
        if (isForAsset) {styleForAsset();}

        // Placeholder adapter with empty lists, so the list has an adapter until loadUsers
        // replaces it.
        adapter = new UserListAdapter(new ArrayList<>(), new ArrayList<>(), new ItemClickListener() { @Override public void onItemClick(View v, int position, Object item) { onAdapterItemClick(v, position, item); } });
        recyclerView.setAdapter(adapter);

        // The fast scroller is bound again whenever the adapter is replaced or grows, since it
        // tracks the adapter it was given.
        fastScroller.setRecyclerView(recyclerView);
        fastScroller.setBubbleColor(ContextCompat.getColor(this, R.color.colorAccent));
    }

    //endregion


    /* ---------------------------------------------------------
     * MARK: - Lifecycle Methods
     * --------------------------------------------------------- */

    // region Lifecycle Methods

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_business_add_user);
        // Order matters: views must exist before initComponents touches them, and parentUuid must
        // be set before loadUsers and updateAddButtonState read it.
        initViews();
        initComponents();
        initToolbar();
        setListeners();
        loadUsers();
        updateAddButtonState();

    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        // permissionHelper exists only after the contacts button was tapped; before that, results
        // go only to super.
        if (permissionHelper != null)
            permissionHelper.handleResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs again on every resume, so limit changes made elsewhere show up when the user comes
        // back.
        updateAddButtonState();
        // The receiver is registered here and removed in onPause, so broadcasts only update the
        // screen while it is in the foreground.
        registerPaywallReceiver();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (paywallCountReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(paywallCountReceiver);
        }
    }

    //endregion


    /* ---------------------------------------------------------
     * MARK: - Update User Widget Status
     * --------------------------------------------------------- */

    //region Update User Widget Status

    private void updateAddButtonState() {
        // At the parent's user limit the button is dimmed (muted text colour and a background
        // alpha of 128 out of 255); taps still reach onClick, which shows the warning banner
        // instead of the form.
        if (!paywallManager.canAddUser(parentUuid)) {
            addUserButton.setTextColor(ContextCompat.getColor(this, R.color.disable_text_blue_color));
            addUserButton.getBackground().setAlpha(128);
        }
        showPaywallMessage();
    }

    private void showPaywallMessage() {
        // The message is rendered as HTML, and LinkMovementMethod makes its links tappable inside
        // the banner.
        if (paywallManager.isUserLimitWarning(parentUuid)) {
            String message = paywallManager.getRemainingUsersMessage(parentUuid);
            paywallWarningTitle.setText(Html.fromHtml(message));
            paywallWarningTitle.setMovementMethod(LinkMovementMethod.getInstance());

            paywallWarningLayout.setVisibility(View.VISIBLE);
        } else {
            paywallWarningLayout.setVisibility(View.GONE);
        }
    }

    private void updateSearchStyle() {
        // Reset only when the trimmed text is empty and the box has no focus; for example, "  " in
        // an unfocused box resets, while any text or focus gives the active style.
        if (TextUtils2.isNullOrEmpty(searchEditText.getText().toString().trim()) &&
                !searchEditText.isFocused()) {
            resetSearchBox();
        } else {
            // The cross icon turns ivSearch into a clear button; onClick handles it under
            // R.id.ivSearch.
            searchIcon.setImageResource(R.drawable.ic_cross_blue_small);
            searchIcon.setPadding(10, 10, 10, 10);

            if (isForAsset) {
                searchEditText.setBackgroundResource(R.drawable.bg_full_rounded_sel_edittext_purple);
                searchIcon.setColorFilter(ContextCompat.getColor(this, R.color.dark_purple));
            } else {
                searchEditText.setBackgroundResource(R.drawable.bg_full_rounded_sel_edittext);
            }
        }
    }

    private void resetSearchBox() {
        searchIcon.clearColorFilter();
        searchEditText.setBackgroundResource(R.drawable.bg_full_rounded_unsel_edittext);
        searchIcon.setImageResource(R.drawable.icon_search_dark_grey);
        searchIcon.setPadding(0, 0, 0, 0);
        // Clearing focus can fire the focus listener, which calls updateSearchStyle again; with
        // the box empty and unfocused that lands back on this same reset style.
        searchEditText.clearFocus();
    }

    /**
     * Purple theme for asset mode; the not-found message is rewritten through
     * TextUtils2.replaceGroupTerms with its flag set to true.
     */
    private void styleForAsset() {
        addNewUserButton.setBackgroundTintList(ContextCompat.getColorStateList(getSelf(), R.color.dark_purple));
        doneButton.setBackgroundTintList(ContextCompat.getColorStateList(getSelf(), R.color.dark_purple));
        addUserButton.setStrokeColor(ContextCompat.getColorStateList(getSelf(), R.color.dark_purple));
        addUserButton.setTextColor(ContextCompat.getColor(getSelf(), R.color.dark_purple));
        addUserButton.setRippleColor(ContextCompat.getColorStateList(getSelf(), R.color.dark_purple_light));
        searchEditText.setHint(getString(R.string.find_user_to_add_to_asset_register));
        userNotFoundMessage.setText(TextUtils2.replaceGroupTerms(userNotFoundMessage.getText().toString(), true));
    }

    //endregion


    /* ---------------------------------------------------------
     * MARK: - FillData
     * --------------------------------------------------------- */

    //region FillData

    private void loadUsers() {
        // Read on the calling thread before the background work starts, so it is ready when the
        // on-screen step builds the adapter.
        existingUserUuids = (ArrayList<String>) AppDataBase.Companion.getInstance().getUserParentDao().getUserUuidsByParent(parentUuid);

        new BackgroundTask<Boolean>(getSelf()) {

            @Override
            public Boolean compute() {
                // Reassigned from inside the background step; the filtering loop below reads this
                // fresh list.
                userBusinesses = (ArrayList<UserBusiness>) AppDataBase.Companion.getInstance().getUserBusinessDao().getByBusinessUuid(businessUuid);
                // Candidates are the users of every business the signed-in user belongs to under
                // the selected parent, as gathered by getParentBusinesses.
                ArrayList<User> childUsers = userDataSource.getUsersForBusinesses(getParentBusinesses());
                // Keyed by UUID, so a user found in two businesses appears once, at the position
                // where it was first seen.
                Map<String, User> uniqueUsers = new LinkedHashMap<>();

                // Keep only users that are not yet members of this business
                for (int p = 0; p < childUsers.size(); p++) {
                    boolean isAdded = false;
                    for (int i = 0; i < userBusinesses.size(); i++) {
                        // UUIDs are compared case-insensitively, and each candidate is checked
                        // against every membership row of the target business.
                        if (childUsers.get(p).getUuid().equalsIgnoreCase(userBusinesses.get(i).getUuid_tUser())) {
                            isAdded = true;
                            break;
                        }
                    }
                    if (!isAdded) {
                        uniqueUsers.put(childUsers.get(p).getUuid(), childUsers.get(p));
                    }
                }

                users = new ArrayList<>(uniqueUsers.values());

                try {

                    // Names are compared in lower case with a fixed locale, so the order does not
                    // depend on the device language; an exception here, such as from a null name,
                    // is logged and the list keeps whatever order it has.
                    Collections.sort(users, (a, b) -> a.getName().toLowerCase(Locale.ENGLISH)
                            .compareTo(b.getName().toLowerCase(Locale.ENGLISH)));

                } catch (Exception e) {
                    DebugLog.logError(e.getLocalizedMessage());
                }

                return true;
            }

            @Override
            protected synchronized void onError(Boolean result) {
                super.onError(result);
                progressBar.setVisibility(View.GONE);

                // With no candidates, the empty-state layout replaces the list and the bottom
                // buttons are refreshed.
                if (users.isEmpty()) {
                    userListLayout.setVisibility(View.GONE);
                    emptyListLayout.setVisibility(View.VISIBLE);

                    updateBottomButtons();
                }

                // The real adapter replaces the placeholder; a click on a row's viewDisable child
                // shows the no-users-left banner, and any other click refreshes the bottom
                // buttons.
                adapter = new UserListAdapter(users, existingUserUuids, new ItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position, Object dataObject) {

                        if (view.getId() == R.id.viewDisable) {
                            showNoUsersLeftMessage();
                        } else
                            updateBottomButtons();

                    }
                });

                recyclerView.setAdapter(adapter);

                fastScroller.setRecyclerView(recyclerView);

                markExistingUsers();
                // Contacts are checked only now, after users is filled, so contacts matching a
                // candidate are skipped.
                checkContactsPermission();

            }
        }.execute();
    }

    private void markExistingUsers(){
        if (!paywallManager.isUserUnlimited(parentUuid)) {
            paywallManager.getRemainingUsers(parentUuid);
            for (User user : users) {
                if (user.isAddedToGroup) {
                    existingUserUuids.contains(user.getUuid());
                }
            }

        }
    }


     //endregion

    /* ---------------------------------------------------------
     * MARK: - Event Listeners
     * --------------------------------------------------------- */

    //region Event Listeners

    private void setListeners() {

        // The activity is the click listener for all these views and dispatches by view id in
        // onClick.
        searchIcon.setOnClickListener(this);
        addUserButton.setOnClickListener(this);
        addNewUserButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);
        closePaywallButton.setOnClickListener(this);
        includePhoneContactButton.setOnClickListener(this);

        searchEditText.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                onSearchTextChanged();
            }

            public void afterTextChanged(Editable editable) {
            }
        });

        // Any gain or loss of focus restyles the search box through updateSearchStyle.
        searchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                updateSearchStyle();
            }
        });
    }


    private static void onAdapterItemClick(View v, int position, Object item) {
        // The initial empty adapter ignores item clicks
    }

    private void onSearchTextChanged() {

    }

    //endregion


    /* ---------------------------------------------------------
     * MARK: - Add New User
     * --------------------------------------------------------- */

    //region Add New User

    private void openNewUserForm() {
    }

    //endregion

    //region Load Contacts

    private void checkContactsPermission() {

        // Without the permission, the button for including phone contacts is offered; with it, the
        // button is hidden and contacts load straight away.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS)
                != PackageManager.PERMISSION_GRANTED) {
            includePhoneContactButton.setVisibility(View.VISIBLE);
        } else {
            includePhoneContactButton.setVisibility(View.GONE);
            loadContacts();
        }
    }

    private void requestContactsPermission() {

        String[] permissions = { Manifest.permission.READ_CONTACTS };
        final int requestCode = 301;
        final String message = getString(R.string.contact_permission_message);

        // Kept in a field so onRequestPermissionsResult can pass the result back to it under
        // request code 301.
        permissionHelper = new PermissionRequester(
                this,
                permissions,
                requestCode,
                message,
                /* showRationale = */ true
        );

        permissionHelper.setCallback(new PermissionRequester.PermissionCallback() {

            /** Called when the permission is granted */
            @Override
            public void onPermissionGranted() {
                // Permission granted: hide the button and load contacts
                includePhoneContactButton.setVisibility(View.GONE);
                loadContacts();
            }

            /** Called when the user denies the permission */
            @Override
            public void onPermissionDenied() {
                // A denial keeps the include-contacts button visible, so the user can ask again.
                Toast.makeText(
                                getApplicationContext(),
                                R.string.permission_denied,
                                Toast.LENGTH_SHORT)
                        .show();
            }

            /** Called when we should show a rationale dialog */
            @Override
            public void onShowRationale() {
                // Shows the rationale texts, letting the user see why access is needed before
                // being asked again.
                permissionHelper.showRationale(
                        getString(R.string.contact_permission_message),
                        getString(R.string.allow_permission_toast_message)
                );
            }
        });
    }


    @SuppressLint("InlinedApi")
    private void loadContacts() {
        // Contacts are queried in the provider's primary sort-key order, ascending.
        final String SORT_ORDER = ContactsContract.Contacts.SORT_KEY_PRIMARY;

        String[] PROJECTION = new String[]{
                ContactsContract.Contacts._ID,
                ContactsContract.Contacts.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.PHOTO_URI,
                ContactsContract.CommonDataKinds.Phone.PHOTO_THUMBNAIL_URI,
        };
        // Starts the query in the view model; results arrive through the LiveData observed below.
        contactViewModel.getContacts(ContactsContract.Contacts.CONTENT_URI,PROJECTION, null, null, SORT_ORDER + " ASC");
        // The observer is tied to this activity's lifecycle and calls onContactsLoaded with each
        // list delivered.
        contactViewModel.getContacts().observe(this, contacts -> {
            onContactsLoaded(contacts);
        });
    }


    /**
     * Builds one row per phone number and one per valid email of each contact, skipping any that
     * match a candidate; for example, "+1 (555) 0100" becomes 15550100 and is dropped when a
     * candidate has that mobile.
     */
    private void onContactsLoaded(List<Contact> contactList) {


        ArrayList<User> userList = new ArrayList<>();
        for (Contact contact : contactList) {

            ArrayList<String> contactStringList;

            String pName = contact.getName();
            String pContactId = String.valueOf(contact.getId());

            if (contact.hasNumber()) {
                for (String number : contact.getNumbers()) {

                    // A number with no digits parses to 0 and is then compared as 0 against
                    // candidate mobiles.
                    if (!isUserAlreadyAdded(parsePhoneNumber(number), ""))
                        userList.add(new User(pName, parsePhoneNumber(number), ""));
                }
            }

            if (contact.hasMail()) {

                // Email addresses are fetched per contact id through the repository, and only when
                // the contact reports having any.
                contactStringList = (ArrayList<String>) contactEmailLoader.getDataValues(pContactId);

                if (!contactStringList.isEmpty()) {
                    for (String email : contactStringList) {

                        // Email rows carry mobile 0 and the address as the third constructor
                        // argument, the value isUserAlreadyAdded matches against usernames.
                        if (UiUtils.isValidEmail(email) && !isUserAlreadyAdded(-1, email))
                            userList.add(new User(pName, 0, email));
                    }
                }
            }

        }
        // Contact rows go only to the adapter, not into users, so the duplicate checks compare
        // against loaded candidates alone.
        adapter.addContacts(userList);
        fastScroller.setRecyclerView(recyclerView);

    }
    /**
     * Passing -1 skips the number check and an empty email skips the email check; emails match
     * usernames case-insensitively.
     */
    private boolean isUserAlreadyAdded(long number ,String email) {
        for (User user : users) {
            if(number != -1 && user.getMobile() == number)
                return true;
            if(!TextUtils.isEmpty(email) && user.getUsername().equalsIgnoreCase(email))
                return true;
        }
        return false;
    }


    /**
     * Strips every non-digit, then parses; for example, "+1 (555) 0100" gives "15550100" and
     * 15550100.
     */
    private static long parsePhoneNumber(String phoneNumber) {
        // Keep only the digits of the phone number
        String cleanedNumber = phoneNumber.replaceAll("[^0-9]", "");

        try {
            // Convert to long
            return Long.parseLong(cleanedNumber);
        } catch (NumberFormatException e) {
            // An empty digit string, or one above Long.MAX_VALUE (more than 19 digits), lands here
            // and yields 0.
            System.err.println("Error converting phone number to long: " + e.getMessage());
            return 0;
        }
    }

    //endregion



    // region res
    private void registerPaywallReceiver() {
        // Created once and reused on every resume, so onPause can unregister the same object.
        if (paywallCountReceiver == null) {
            paywallCountReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Reacts only to broadcasts whose "parentUUID" extra matches this screen's
                    // parent, ignoring case; others, and ones without the extra, are dropped.
                    if (intent != null && intent.getExtras() != null && intent.getExtras().getString("parentUUID") != null
                            && parentUuid != null && parentUuid.equalsIgnoreCase(intent.getExtras().getString("parentUUID")))
                        updateAddButtonState();
                }
            };
        }
        LocalBroadcastManager.getInstance(this).registerReceiver(paywallCountReceiver,
                new IntentFilter("paywall_count_update"));
    }


    /**
     * Reuses the plan-warning banner with a fixed message plus a learn-more link, rendered as HTML
     * with tappable links.
     */
    private void showNoUsersLeftMessage() {
        String msgString = getString(R.string.no_new_user_left_in_this_account) +
                " " +
                getString(R.string.learn_more_with_url);
        paywallWarningTitle.setText(Html.fromHtml(msgString));
        paywallWarningTitle.setMovementMethod(LinkMovementMethod.getInstance());

        paywallWarningLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The extras set here are read back in initComponents and initToolbar, and the result returns
     * to the fragment under ADD_USER_REQUEST_CODE.
     */
    public static void launchForResult(Fragment fragment, Context context, String businessUuid, String businessName, boolean isForAsset) {
        Intent intent = new Intent(context, UserBusinessAddUserActivity.class);
        intent.putExtra(BUSINESS_UUID_EXTRA, businessUuid);
        intent.putExtra(BUSINESS_NAME_EXTRA, businessName);
        intent.putExtra("isForAsset", isForAsset);
        fragment.startActivityForResult(intent, ADD_USER_REQUEST_CODE);
    }

    private void updateBottomButtons() {

        // With any user selected, Done replaces the add-user layout; with none, the add-user
        // layout comes back.
        if (hasSelectedUsers()) {
            addUserLayout.setVisibility(View.GONE);
            doneButton.setVisibility(View.VISIBLE);
        } else {
            addUserLayout.setVisibility(View.VISIBLE);
            doneButton.setVisibility(View.GONE);
        }

        addNewUserButton.setVisibility(View.GONE);
        markExistingUsers();
    }

    private void submitSelectedUsers() {
        ArrayList<User> selectedUsers = new ArrayList<>();
        throw null;
    }

    /**
     * A user counts as selected when its isAddedToGroup flag is set; the anyUserSelected field is
     * updated as a side effect.
     */
    private boolean hasSelectedUsers() {

        anyUserSelected = false;
        for (User user : users) {
            if (user.isAddedToGroup) {
                anyUserSelected = true;
                break;
            }
        }

        return anyUserSelected;
    }

    //endregion

    //region Handle Navigation
    public ArrayList<Business> getParentBusinesses() {

        // Keyed by business UUID, so a business linked through several membership rows is listed
        // once.
        Map<String, Business> businesses = new LinkedHashMap<>();
        List<UserBusiness> userBusiness;

        // Only businesses whose parent equals the currently selected parent are kept.
        String parent_uuid = businessHelper.getSelectedParentUuid();

        // Memberships of the signed-in user, looked up by the stored "UserUUID" with "" as the
        // fallback; one business lookup follows for each row.
        userBusiness = AppDataBase.Companion.getDatabase(this).getUserBusinessDao().getByUserUuid(preferences.getString("UserUUID", ""));

        for (int i = 0; i < userBusiness.size(); i++) {

            Business business = AppDataBase.Companion.getDatabase(this).
                    getBusinessDao().getBusinessByUuid(userBusiness.get(i).getUuid_tBusiness());

            if (business != null && business.getUuid_tParent().equals(parent_uuid)) {
                businesses.put(business.getUuid(), business);
            }
        }

        ArrayList<Business> list = new ArrayList<>(businesses.values());
        // Sorted by lower-cased name with a fixed locale, the same rule loadUsers uses for users.
        Collections.sort(list, (business1, business2) -> business1.getName().
                toLowerCase(Locale.ENGLISH).compareTo(business2.getName().toLowerCase(Locale.ENGLISH)));

        return list;
    }

    @Override
    public void onBackPressed() {
        // With a selection pending, a dialog asks whether to add the users; the other choice
        // closes the screen without setting a result.
        if (hasSelectedUsers()) {
            DialogUtils.showNonCancelableDialog(
                    this,
                    "",
                    getString(R.string.you_have_selected_one_or_more_users_do_you_wish_to_add_them_to_the_group),
                    (dialog, which) -> submitSelectedUsers(),
                    (dialog, which) -> finish()
            );

        } else {
            // With no selection, the caller gets RESULT_OK with isInvited (false unless set
            // elsewhere) and isFromNewUser as 0.
            Intent intent = new Intent();
            intent.putExtra("isInvited", isInvited);
            intent.putExtra("isFromNewUser", 0);
            setResult(Activity.RESULT_OK, intent);

            finish();
        }
    }


    //endregion

    /* ---------------------------------------------------------
     * MARK: - View Click Event
     * --------------------------------------------------------- */

    // region view click event
    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.btnAddUser:
                KeyboardUtils.hideKeyboard(this, addUserButton);

                // Both add buttons share the same plan-limit guard: at the limit the warning
                // banner is shown instead of the form.
                if (paywallManager.canAddUser(parentUuid)) {
                    openNewUserForm();
                } else {
                    paywallWarningLayout.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.btnAddaNewUserFill:
                KeyboardUtils.hideKeyboard(this, addNewUserButton);
                if (paywallManager.canAddUser(parentUuid)) {
                    openNewUserForm();
                } else {
                    paywallWarningLayout.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.btnDone:
                submitSelectedUsers();
                break;

            case R.id.ivSearch:
                KeyboardUtils.hideKeyboard(this, searchIcon);
                // Clearing the text first lets resetSearchBox fall back to the idle style with an
                // empty box.
                searchEditText.setText("");
                resetSearchBox();
                break;

            case R.id.ivClosePaywallAlert:
                paywallWarningLayout.setVisibility(View.GONE);
                break;

            case R.id.btnIncludePhoneContact:
                requestContactsPermission();
                break;

        }
    }

    //endregion

    /* ---------------------------------------------------------
     * MARK: - Util Methods
     * --------------------------------------------------------- */

    //region Util Methods
    private void initToolbar() {
        // Used as the format argument of the title; a missing extra is null and would be formatted
        // as "null".
        final String businessName = getIntent().getStringExtra(BUSINESS_NAME_EXTRA);
        setupToolbar(toolbar3,
                getString(R.string.add_users_to, businessName),
                true);

        LinearLayoutCompat toolbarLayout = findViewById(R.id.toolbarAddUserBusiness);

        ImageView infoIcon = toolbarLayout.findViewById(R.id.ivInfoUser);
        infoIcon.setVisibility(View.VISIBLE);

        View toolbarDivider = toolbarLayout.findViewById(R.id.viewToolbarBottomDivider);
        toolbarDivider.setVisibility(View.GONE);

        // The info snackbar explains either the asset register or the group, following isForAsset,
        // and gets the same flag.
        infoIcon.setOnClickListener(v ->
                SnackbarHelper.getInstance().showSnackbarWithOption(
                        UserBusinessAddUserActivity.this,
                        infoIcon,
                        isForAsset ?
                                getString(R.string.info_pop_up_add_user_to_asset_register) :
                                getString(R.string.info_pop_up_add_user_to_group),
                        Gravity.BOTTOM,
                        isForAsset)
        );


    }

    //endregion



}
