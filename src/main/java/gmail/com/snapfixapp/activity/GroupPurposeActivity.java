/*
 * Shows one group's purpose and instructions, its red, amber and green status definitions, its
 * admin users, and a settings button for users who are allowed to use it. onCreate binds the views
 * and reads the "isForAsset" extra, sets the toolbar from the Business extra, fills the content,
 * wires the settings click and registers a local broadcast receiver. onResume fills the content
 * again. The business field is shared by every step, and both refreshContent and the receiver
 * replace it with the stored database row. Admin users are loaded by a BackgroundTask and shown
 * through the inner adapter.
 */
package gmail.com.snapfixapp.activity;

import app.data.ParentRepository;
import app.data.UserBusinessRepository;
import app.data.UserListLoader;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import app.async.BackgroundTask;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.Business;
import gmail.com.snapfixapp.model.Parent;
import gmail.com.snapfixapp.model.User;
import gmail.com.snapfixapp.model.UserBusiness;
import gmail.com.snapfixapp.recycle.LinearLayoutManagerWrapper;
import gmail.com.snapfixapp.room.AppDataBase;

import app.util.ImageHelper;
import app.util.TextUtils2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import app.recycle.SpacingItemDecoration;

public class GroupPurposeActivity extends BaseActivity  {

    private SharedPreferences sharedPreferences;
    private TextView purposeText, instructionsText, redStatusText, amberStatusText, greenStatusText,
            adminLabel, groupAdminText, titleText;
    private RecyclerView adminRecycler;
    private UserBusinessRepository userBusinessRepository;
    private ImageView settingsButton;
    private Business business;
    private ParentRepository accessChecker;
    /**
     * Set in refreshContent just before loadAdmins, and read by the adapter when each row is bound
     * to decide whether the contact line shows.
     */
    private boolean isGroupAdmin;
    private UserListLoader userLoader;
    /**
     * Stays false unless the "isForAsset" extra is true; it is passed to the toolbar and to the
     * group-term replacement in the admin heading.
     */
    private boolean forAsset = false;
    /**
     * Created lazily the first time registerDataReceiver runs, then reused, so the same instance
     * can later be unregistered.
     */
    private BroadcastReceiver dataChangeReceiver = null;
    /**
     * Starts empty and is replaced as a whole by the list that loadAdmins computes.
     */
    private ArrayList<User> adminUsers = new ArrayList<>();

    /**
     * Looks up the parent row by the group's parent uuid and returns an empty string when none
     * exists, so setParentName never receives null from here.
     */
    private String parentNameOf(Business each) {
        Parent p = AppDataBase.Companion.getOrCreate(this).getDao24().findParentByUuid(each.getUuid_tParent());
        return (p == null) ? "" : p.getfName();
    }

    private void setupToolbar() {
        // The extra is put by open(); when it is absent, the toolbar is set up with empty name,
        // address and image.
        business = (Business) getIntent().getSerializableExtra("business");
        Toolbar toolbar = findViewById(R.id.toolbarGroupPurpose);
        if (business != null) {
            setupToolbarWithOwnerImage(toolbar,
                    business.getName(),
                    business.getAddress(),
                    business.getfImage(), forAsset, true);
        } else {
            setupToolbarWithOwnerImage(toolbar,
                    "", "",
                    "", forAsset, true);
        }
    }

    private void registerDataReceiver() {
        if (dataChangeReceiver == null)
            dataChangeReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Reload the group and refresh the toolbar when its data changes
                    Business reloaded = AppDataBase.Companion.getOrCreate(GroupPurposeActivity.this).getDao2().findBusinessByUuid(business.getUuid());
                    if (reloaded != null) {
                        business = reloaded;
                        setupToolbarWithAvatar(findViewById(R.id.toolbarGroupPurpose),
                                business.getName(),
                                business.getAddress(),
                                business.getfImage(), true);
                    }
                }
            };

        // Listens only for in-app local broadcasts with the action "group_data_change"; the
        // receiver is removed again in onDestroy.
        LocalBroadcastManager.getInstance(getSelf()).registerReceiver(
                (dataChangeReceiver),
                new IntentFilter("group_data_change")
        );
    }

    private void showPurposeTitle() {
        // Called only when the "isForAsset" extra is true; otherwise the title keeps the text from
        // the layout.
        titleText.setText(getString(R.string.asset_register_purpose));
    }

    private void setupSettingsClick() {
        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The group list is built from the database at the moment of the click, so it
                // reflects the state at that time rather than at launch.
                ManageGroupActivity.startFromListing(GroupPurposeActivity.this, business.getUuid(),
                        getUserBusinesses(), 0, false);
            }
        });
    }

    /**
     * Inner rather than static, so binding reads the activity's current isGroupAdmin flag.
     */
    public class AdminAdapter extends RecyclerView.Adapter<AdminAdapter.AdminViewHolder> {

        private List<User> users = new ArrayList<>();

        public AdminAdapter(List<User> users) {
            // Keeps the given list itself; getItemCount reports 0 when it is null.
            this.users = users;
        }

        @Override
        @SuppressLint("SetTextI18n")
        public void onBindViewHolder(AdminViewHolder holder, int position) {
            User user = users.get(position);

            ImageHelper.loadUserAvatar(holder.avatarImage,
                    user.getImage(),
                    user);

            holder.nameText.setText(user.getName());
            // For example, an empty username with countryCode 1 and mobile 5550100 shows "+1
            // 5550100". If the username is empty, the mobile is 0 and the staff username is empty,
            // the empty username is shown.
            if (GroupPurposeActivity.this.isGroupAdmin) {
                // Prefer the phone number, then the staff username, then the username
                if (TextUtils.isEmpty(user.getUsername()) && user.getMobile() != 0)
                    holder.contactText.setText("+" + user.getCountryCode() + " " + user.getMobile());
                else if (TextUtils.isEmpty(user.getUsername()) && !TextUtils.isEmpty(user.getStaffUsername())) {
                    holder.contactText.setText(user.getStaffUsername());
                } else {
                    holder.contactText.setText(user.getUsername());
                }
            } else
                holder.contactText.setVisibility(View.GONE);
        }

        @Override
        public AdminViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without attaching; the parent is passed only for layout parameters.
            return new AdminViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_admin_for_group_purpose, parent, false));
        }

        @Override
        public int getItemCount() {
            return users == null ? 0 : users.size();
        }

        /**
         * Finds the three row views once per inflated row, so later binds reuse them.
         */
        class AdminViewHolder extends RecyclerView.ViewHolder {
            TextView nameText, contactText;
            ImageView avatarImage;

            AdminViewHolder(View itemView) {
                super(itemView);
                nameText = itemView.findViewById(R.id.tvUserName);
                contactText = itemView.findViewById(R.id.tvUserEmailOrPhone);
                avatarImage = itemView.findViewById(R.id.ivUserImage);
            }
        }
    }

    private void loadAdmins() {
        new BackgroundTask<Boolean>(getSelf()) {
            @Override
            public Boolean compute() {
                // Uuid of the user type named "Admin"; membership rows are compared against it
                // without regard to case.
                String uuid_tUserType = AppDataBase.Companion.getOrCreate(GroupPurposeActivity.this).getDao36().findUuidByName("Admin");
                ArrayList<UserBusiness> userBusinesses = (ArrayList<UserBusiness>) AppDataBase.Companion.getOrCreate(GroupPurposeActivity.this).getDao33().findUserBusinessesByBusiness(business.getUuid());
                ArrayList<String> uuids = new ArrayList<>();
                // Lists each admin only once: rows (u1, Admin), (u1, Admin), (u2, Other) give
                // [u1]. If the Admin uuid is null, equalsIgnoreCase is false for every row, so no
                // admins are listed.
                for (UserBusiness each : userBusinesses) {
                    if (!uuids.contains(each.getUuid_tUser()) && each.getUuid_tUserType().equalsIgnoreCase(uuid_tUserType)) {
                        uuids.add(each.getUuid_tUser());
                    }
                }
                adminUsers = userLoader.getUsersByUuids(uuids);
                // Compares names lower-cased with the English locale, so "bob" sorts before
                // "Carol" whatever the device locale.
                Collections.sort(adminUsers, (user, user1) -> user.getName().toLowerCase(Locale.ENGLISH).compareTo(user1.getName().toLowerCase(Locale.ENGLISH)));
                return (true);
            }

            @Override
            protected synchronized void onError(Boolean data) {
                super.onError(data);

                // Two or more admins pick the plural heading; one or none pick the singular one.
                if (adminUsers.size() > 1)
                    groupAdminText.setText(TextUtils2.replaceGroupTerms(getString(R.string.group_admins), forAsset));
                else
                    groupAdminText.setText(TextUtils2.replaceGroupTerms(getString(R.string.group_admin), forAsset));

                adminRecycler.setAdapter(new AdminAdapter(adminUsers));
            }
        }.execute();
    }

    private void refreshContent() {
        if (business != null) {
            // The stored group: a list may hand over its row without the guide text.
            Business stored = AppDataBase.Companion.getOrCreate(this).getDao2().findBusinessByUuid(business.getUuid());
            // Falls back to the passed-in object when no stored row exists.
            business = stored != null ? stored : business;
            if (business.getGuideJson() != null) {
                if (!TextUtils.isEmpty(business.getGuideJson())) {
                    // Only text that contains this key is parsed; any other non-empty text shows
                    // "-".
                    if (business.getGuideJson().contains("guidejson_schema")) {
                        try {
                            JSONObject js = new JSONObject(business.getGuideJson());
                            // Only schema 1 is read; any other schema leaves the purpose and
                            // status texts as they already were.
                            if (js.getInt("guidejson_schema") == 1) {
                                // Expects header.text, body.text and status.red, amber and green.
                                // For example, {"guidejson_schema":1,"header":{"text":""},...}
                                // shows "-" as the purpose.
                                if (TextUtils.isEmpty(js.getJSONObject("header").getString("text"))) {
                                    purposeText.setText("-");
                                } else {
                                    purposeText.setText(js.getJSONObject("header").getString("text"));
                                }
                                if (TextUtils.isEmpty(js.getJSONObject("body").getString("text"))) {
                                    instructionsText.setText("-");
                                } else {
                                    instructionsText.setText(js.getJSONObject("body").getString("text"));
                                }
                                // Status strings are set as given; any that are empty get default
                                // text further down.
                                redStatusText.setText(js.getJSONObject("status").getString("red"));
                                amberStatusText.setText(js.getJSONObject("status").getString("amber"));
                                greenStatusText.setText(js.getJSONObject("status").getString("green"));
                            }
                        } catch (JSONException e) {
                            // A missing key or malformed JSON stops the parsing here, and fields
                            // already set keep their new values.
                            e.printStackTrace();
                        }
                    } else {
                        purposeText.setText("-");
                        instructionsText.setText("-");
                    }
                } else {
                    purposeText.setText("-");
                    instructionsText.setText("-");
                }
            } else {
                purposeText.setText("-");
                instructionsText.setText("-");
            }
        } else {
            purposeText.setText("-");
            instructionsText.setText("-");
        }

        // Needs the uuid of the "Active" onboard state and of the "Admin" user type, plus the
        // current user's membership row, found by the stored "UserUUID".
        String activeOnboardUuid = AppDataBase.Companion.getOrCreate(this).getDao23().findUuidByName("Active");
        UserBusiness userBusiness = userBusinessRepository.getUserBusinessForUser(sharedPreferences.getString("UserUUID", ""), business.getUuid());
        String adminTypeUuid = AppDataBase.Companion.getOrCreate(this).getDao36().findUuidByName("Admin");
        // Settings are shown to active admins or users with settings-screen access
        if ((userBusiness.getUuid_tUserType().equalsIgnoreCase(adminTypeUuid) || userBusiness.isPerBusSettingsScreenAccess()) && userBusiness.getUuid_tOnboard().equalsIgnoreCase(activeOnboardUuid)) {
            settingsButton.setVisibility(View.VISIBLE);
        } else {
            settingsButton.setVisibility(View.GONE);
        }

        // Assigned before loadAdmins so that the adapter built there reads the current value.
        isGroupAdmin = accessChecker.isContactDataDisplayed();
        loadAdmins();

        // Runs after the JSON is parsed, so values from the guide text take precedence and only
        // empty status lines get default text.
        if (TextUtils.isEmpty(redStatusText.getText().toString())) {
            redStatusText.setText(getString(R.string.new_tasks));
        }
        if (TextUtils.isEmpty(amberStatusText.getText().toString())) {
            amberStatusText.setText(getString(R.string.tasks_in_progress));
        }
        if (TextUtils.isEmpty(greenStatusText.getText().toString())) {
            greenStatusText.setText(getString(R.string.completed_tasks));
        }
    }

    /**
     * Puts the only two extras that this activity reads: "business" as a Serializable and
     * "isForAsset".
     */
    public static void open(Context context, Business business, boolean isAssetRegister) {
        Intent intent = new Intent(context, GroupPurposeActivity.class);
        intent.putExtra("business", business);
        intent.putExtra("isForAsset", isAssetRegister);
        context.startActivity(intent);
    }

    private void unregisterDataReceiver() {
        // Skips unregistering when the receiver was never created.
        if (dataChangeReceiver != null) {
            LocalBroadcastManager.getInstance(getSelf()).unregisterReceiver(dataChangeReceiver);
        }

    }

    /**
     * Collects the current user's groups, keyed by uuid so duplicates collapse while first-seen
     * order is kept: memberships B1, B2, B1 give [B1, B2]. Memberships whose group row is missing
     * are skipped, and each group gets its parent name.
     */
    private ArrayList<Business> getUserBusinesses() {
        LinkedHashMap<String, Business> map = new LinkedHashMap<>();
        final int N;
        List<UserBusiness> listUB = AppDataBase.Companion.getOrCreate(this).getDao33().findUserBusinessesByUser(sharedPreferences.getString("UserUUID", ""));
        N = listUB.size();
        for (int i = 0; i < N; i++) {
            Business each = AppDataBase.Companion.getOrCreate(this).getDao2().findBusinessByUuid(listUB.get(i).getUuid_tBusiness());
            if (each != null) {
                each.setParentName(parentNameOf(each));
                map.put(each.getUuid(), each);
            }
        }
        return new ArrayList<>(map.values());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_purpose);
        // Views, helpers and forAsset must be set before refreshContent uses them; the receiver is
        // registered last.
        onBindingCreated();
        refreshContent();
        setupSettingsClick();
        registerDataReceiver();
    }

    @Override
    public void onBindingCreated() {
        // The preferences file that holds "UserUUID", which refreshContent and getUserBusinesses
        // read.
        sharedPreferences = getSelf().getSharedPreferences("gmail.com.snapfixapp_preferences", MODE_PRIVATE);
        userBusinessRepository = new UserBusinessRepository(this);
        accessChecker = new ParentRepository(this);
        userLoader = new UserListLoader(this);
        purposeText = findViewById(R.id.tvGroupPurpose);
        instructionsText = findViewById(R.id.tvGroupInstructions);
        redStatusText = findViewById(R.id.tvRedDefinition);
        amberStatusText = findViewById(R.id.tvAmberDefinition);
        greenStatusText = findViewById(R.id.tvGreenDefinition);
        adminLabel = findViewById(R.id.tvAdmin);
        groupAdminText = findViewById(R.id.tvGroupAdmin);
        settingsButton = findViewById(R.id.ivGroupSetting);
        titleText = findViewById(R.id.tvTitleGroupPurpose);

        adminRecycler = findViewById(R.id.rcvGroupAdmin);
        adminRecycler.setHasFixedSize(false);
        adminRecycler.setLayoutManager(new LinearLayoutManagerWrapper(getSelf(), RecyclerView.VERTICAL, false));
        adminRecycler.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelOffset(R.dimen.dp_5)));

        // Read before setupToolbar so the toolbar receives the right forAsset value.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("isForAsset")) {
                if (extras.getBoolean("isForAsset")) {
                    forAsset = true;
                    showPurposeTitle();
                }
            }
        }

        setupToolbar();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so no broadcast reaches the activity after it is
        // destroyed.
        unregisterDataReceiver();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refilled on every resume, so changes written while another screen was in front are
        // shown.
        refreshContent();
    }
}
