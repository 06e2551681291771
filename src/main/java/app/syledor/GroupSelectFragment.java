/*
 * Shows a searchable list of groups under the currently selected parent and passes the tapped
 * group to the host activity, either to add a user or to start a task. The arguments read by
 * applyArguments pick the mode and choose between two sources: getUserGroups for the user's
 * non-asset memberships, or getTaskGroups for every business under the parent. onActivityCreated
 * wires components, listeners and arguments once per view, and onResume reloads through
 * applyArguments again. loadGroups builds the list off the main thread and installs a fresh
 * adapter. A task tap checks the paywall flag, then membership and rights, and may open a
 * RequiredTagDialog that gets its tags back through onActivityResult.
 */
package app.syledor;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.activity.AddUserToGroupActivity;
import gmail.com.snapfixapp.activity.CreateGroupActivity;
import gmail.com.snapfixapp.activity.SelectGroupActivity;
import gmail.com.snapfixapp.model.Business;
import gmail.com.snapfixapp.room.AppDataBase;

import app.async.BackgroundTask;
import app.data.BusinessRepository;
import app.data.UserBusinessRepository;
import app.util.AnalyticsTracker;
import app.util.DialogUtils;
import app.util.KeyboardUtils;
import app.util.PaywallManager;
import app.util.PreferenceStore;

import app.adapter.SelectGroupAdapter;

import app.dialog.RequiredTagDialog;
import app.dialog.ResultListCallback;

import app.listener.ItemClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;

/**
 * A simple {@link Fragment} subclass.
 */
public class GroupSelectFragment extends BaseFragment implements ItemClickListener {
    private RecyclerView groupList;
    private SelectGroupAdapter groupAdapter;

    private ImageView searchButton;
    private LinearLayout searchLayout;
    private EditText searchInput;
    private ImageView clearButton;
    private BusinessRepository businessStore;
    private PreferenceStore parentRegisterConfig;
    private ImageView closePaywallButton;
    private LinearLayout paywallWarningLayout;
    private TextView paywallWarningTitle;
    private SharedPreferences preferences;
    private PaywallManager settingsHelper;
    private RequiredTagDialog requiredTagsDialog;
    private PreferenceStore registerConfig;
    private TextView titleView;
    private boolean isForTask = false;
    private boolean isForAddUser = false;
    private boolean isFromGroup = false;
    private MaterialButton createGroupButton;
    private UserBusinessRepository userBusinessStore;

    /**
     * Returns true only when the user has a non-deleted membership in the group, is not in the
     * Inactive onboarding status, and is either Admin or allowed to create jobs. The inactive and
     * no-right refusals show a dialog; a missing or deleted membership returns false silently.
     */
    private boolean canUseGroupForTask(Business item) {
        var user = userBusinessStore.findUserBusiness(preferences.getString("UserUUID", ""), item.getUuid());
        // An empty Inactive uuid from the database turns the inactive check off rather than
        // matching members.
        var inActiveUser = AppDataBase.Companion.getInstance().onboardStatusDao().getOnboardUuid("Inactive");
        if (null != user && !user.isDeleted()) {
            if (!TextUtils.isEmpty(inActiveUser) && user.getUuid_tOnboard().equalsIgnoreCase(inActiveUser)) {
                DialogUtils.showHtmlDialog(requireContext(), getString(R.string.you_are_inactive_in_this_group));
                return false;
            }
            var adminUserUUID = AppDataBase.Companion.getInstance().userTypeDao().getUserTypeUuid("Admin");
            var isAdmin = user.getUuid_tUserType().equalsIgnoreCase(adminUserUUID);
            if (user.isPerJobCreateNew() || isAdmin) {
                return true;
            } else {
                DialogUtils.showHtmlDialog(requireContext(), getString(R.string.opps_you_donot_have_the_right));
                return false;
            }
        }
        return false;
    }

    /**
     * Same membership and inactive rules as canUseGroupForTask, but the right that counts is Admin
     * or permission to edit users in the group's settings. Missing or deleted membership fails
     * silently; the other refusals show a dialog.
     */
    private boolean canAddUserToGroup(Business item) {
        var bUser = userBusinessStore.findUserBusiness(preferences.getString("UserUUID", ""), item.getUuid());
        if (bUser == null || bUser.isDeleted())
            return false;
        var adminUserUUID = AppDataBase.Companion.getInstance().userTypeDao().getUserTypeUuid("Admin");
        var inactiveUuid = AppDataBase.Companion.getInstance().onboardStatusDao().getOnboardUuid("Inactive");
        if (!TextUtils.isEmpty(inactiveUuid) && bUser.getUuid_tOnboard().equalsIgnoreCase(inactiveUuid)) {
            DialogUtils.showHtmlDialog(requireContext(), getString(R.string.you_are_inactive_in_this_group));
            return false;
        }
        if (!(bUser.isPerBusSettingsEditUser() || bUser.getUuid_tUserType().equalsIgnoreCase(adminUserUUID))) {
            DialogUtils.showHtmlDialog(requireContext(), getString(R.string.you_do_not_have_right_permissions_to_create_group));
            return false;
        }
        // Reaching this line means the check above passed, so the expression is true here.
        return bUser.getUuid_tUserType().equalsIgnoreCase(adminUserUUID) || bUser.isPerBusSettingsEditUser();
    }

    /**
     * Compares names case-insensitively by lowercasing both with the English locale, so "alpha"
     * sorts before "Beta" even though a raw compare puts 'B' (66) ahead of 'a' (97). The fixed
     * locale keeps results from shifting under locale-specific lowercasing rules such as the
     * Turkish dotless i.
     */
    private static int compareGroupsByName(Business g1, Business g2) {
        return g1.getName().toLowerCase(Locale.ENGLISH).compareTo(g2.getName().toLowerCase(Locale.ENGLISH));
    }

    private static int compareUserGroupsByName(Business g1, Business g2) {
        return g1.getName().toLowerCase(Locale.ENGLISH).compareTo(g2.getName().toLowerCase(Locale.ENGLISH));
    }

    /**
     * compute runs off the main thread and onResult applies its list to the view. Each call
     * replaces the adapter, so a call from both onActivityCreated and onResume ends with the
     * latest list shown.
     */
    private void loadGroups() {
        BackgroundTask<ArrayList<Business>> backgroundTask = new BackgroundTask<>(getContext()) {
            @Override
            protected synchronized void onResult(ArrayList<Business> groups) {
                super.onResult(groups);
                if (isForTask) {
                    // Caches canAddTask per parent uuid, so ten groups under one parent cost one
                    // paywall lookup, not ten.
                    var map = new HashMap<String, Boolean>();
                    for (var group : groups) {
                        if (!map.containsKey(group.getUuid_tParent())) {
                            map.put(group.getUuid_tParent(), settingsHelper.canAddTask(group.getUuid_tParent()));
                        }
                        // isTaskCreationEnabled is written only in task mode, and onItemClick
                        // reads it to decide between the paywall warning and selection.
                        if (map.get(group.getUuid_tParent()) != null)
                            group.isTaskCreationEnabled = Boolean.TRUE.equals(map.get(group.getUuid_tParent()));
                    }
                }
                // Each load builds a fresh adapter, so any filter typed into the search box is
                // applied again to the new list.
                groupAdapter = new SelectGroupAdapter(groups, GroupSelectFragment.this, isFromGroup);
                groupList.setAdapter(groupAdapter);
                if (searchInput.getText().length() > 0)
                    groupAdapter.getFilter().filter(searchInput.getText());
            }

            @Override
            public ArrayList<Business> compute() {
                // isFromGroup chooses the source: memberships filtered to non-asset groups, or
                // every business under the selected parent.
                return isFromGroup ? getUserGroups() : getTaskGroups();
            }
        };
        backgroundTask.execute();
    }

    /**
     * Builds the argument bundle read by applyArguments. This factory never sets an isForAddUser
     * key, so a fragment made here is not in add-user mode.
     */
    public static GroupSelectFragment newInstance(boolean addTask, boolean isFromGroup) {
        Bundle args = new Bundle();
        args.putBoolean("isfortask", addTask);
        args.putBoolean("isFromGroup", isFromGroup);
        GroupSelectFragment fragment = new GroupSelectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_group_select;
    }

    @Override
    protected void setupView(View v) {
        groupList = v.findViewById(R.id.rcvGroup);
        searchButton = v.findViewById(R.id.ivSearch);
        searchLayout = v.findViewById(R.id.llSearch);
        searchInput = v.findViewById(R.id.edtSearch);
        clearButton = v.findViewById(R.id.ivClear);
        paywallWarningLayout = v.findViewById(R.id.llPaywallWarning);
        paywallWarningTitle = v.findViewById(R.id.tvPaywallWarningTitle);
        closePaywallButton = v.findViewById(R.id.ivClosePaywallAlert);
        createGroupButton = v.findViewById(R.id.btnCreateNewGroup);
        titleView = v.findViewById(R.id.tvTitle);
        // getTaskGroups reads the selected parent from this store, so it must exist before the
        // first load.
        parentRegisterConfig = new PreferenceStore(requireContext());
    }

    /**
     * Must run after initComponents and before the first load. The watcher may fire before an
     * adapter exists, hence the null check.
     */
    private void setListeners() {
        searchInput.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (groupAdapter != null) {
                    groupAdapter.getFilter().filter(s);
                }
            }
        });
        // All four buttons route to onClick, which tells them apart by view identity.
        clearButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        closePaywallButton.setOnClickListener(this);
        createGroupButton.setOnClickListener(this);
    }

    @Override
    protected void onFirstStart() {

    }

    /**
     * The message from PaywallManager is HTML. LinkMovementMethod makes any links in it tappable
     * instead of plain text.
     */
    private void showPaywallWarning(String parentUuid) {
        paywallWarningLayout.setVisibility(View.VISIBLE);
        paywallWarningTitle.setText(Html.fromHtml(settingsHelper.getRemainingTasksMessage(parentUuid)));
        paywallWarningTitle.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Swaps the search bar and the search icon so only one shows. Focus is requested before the
     * keyboard opens so typing lands in the search box.
     */
    private void toggleSearchLayout() {
        if (searchLayout.getVisibility() == View.VISIBLE) {
            KeyboardUtils.hideKeyboard(getActivity());
            searchLayout.setVisibility(View.GONE);
            searchButton.setVisibility(View.VISIBLE);
        } else {
            searchLayout.setVisibility(View.VISIBLE);
            searchInput.requestFocus();
            KeyboardUtils.showKeyboard(getActivity());
            searchButton.setVisibility(View.GONE);
        }
    }

    private void initComponents() {
        userBusinessStore = new UserBusinessRepository(requireContext());
        // The "UserUUID" key in these preferences is what both membership queries match against; a
        // missing key queries with an empty id.
        preferences = getContext().getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE);
        groupList.setLayoutManager(new LinearLayoutManager(getContext()));
        groupList.setItemAnimator(new DefaultItemAnimator());
        // Row count changes with each filter, so the list is not declared fixed size.
        groupList.setHasFixedSize(false);
        settingsHelper = new PaywallManager(getContext());
        // Fetches the current plan limits: the list marks the groups whose account has no task left.
        settingsHelper.load();
        registerConfig = new PreferenceStore(requireContext());
    }

    /**
     * A bundle with an isForAddUser key sets add-user mode from it. Any other non-null bundle
     * turns task mode on, and with no bundle both stay false. It ends by reloading the list, so
     * each call refetches.
     */
    private void applyArguments() {
        if (getArguments() != null && getArguments().containsKey("isFromGroup"))
            isFromGroup = getArguments().getBoolean("isFromGroup");
        if (getArguments() != null && getArguments().containsKey("isForAddUser")) {
            isForAddUser = getArguments().getBoolean("isForAddUser");
        } else if (getArguments() != null)
            isForTask = true;
        if (isFromGroup) {
            titleView.setText(getString(R.string.select_a_group));
        } else
            titleView.setText(R.string.select_an_asset_register);
        loadGroups();
    }

    /**
     * Keys results by uuid in a LinkedHashMap, so a duplicate uuid keeps one entry, then sorts by
     * name. The repository is created lazily because this runs from the background task.
     */
    public ArrayList<Business> getTaskGroups() {
        if (businessStore == null)
            businessStore = new BusinessRepository(requireContext());
        var user_groups = businessStore.getBusinesses(true);
        var map = new LinkedHashMap<String, Business>();
        for (var group : user_groups) {
            if (group.getUuid_tParent().equals(parentRegisterConfig.getSelectedParentUuid()))
                map.put(group.getUuid(), group);
        }
        var groups = new ArrayList<>(map.values());
        Collections.sort(groups, (g1, g2) -> compareGroupsByName(g1, g2));
        return groups;
    }

    public ArrayList<Business> getUserGroups() {
        var map = new LinkedHashMap<String, Business>();
        var parentUuid = registerConfig.getSelectedParentUuid();
        // Database instances come from getOrCreate here and from getInstance in the permission
        // checks.
        var user_groups = AppDataBase.Companion.getOrCreate(requireContext()).userBusinessDao().getUserBusinesses(preferences.getString("UserUUID", ""));
        for (int i = 0; i < user_groups.size(); i++) {
            // Costs one business lookup per membership. A null result means the membership points
            // to a business not stored locally, and that entry is skipped.
            Business group = AppDataBase.Companion.getOrCreate(requireContext()).businessDao().getBusiness(user_groups.get(i).getUuid_tBusiness());
            // Only groups under the selected parent whose type is not "asset" (compared
            // case-insensitively) are kept.
            if (null != group && group.getUuid_tParent().equals(parentUuid) && !group.getEnum_businessType().equalsIgnoreCase("asset"))
                map.put(group.getUuid(), group);
        }
        var groups = new ArrayList<>(map.values());
        Collections.sort(groups, (g1, g2) -> compareUserGroupsByName(g1, g2));
        return groups;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A new view has no layout manager yet. This guard keeps a retained view from
        // getting a second TextWatcher and a second set of click listeners.
        if (groupList.getLayoutManager() == null) {
            initComponents();
            setListeners();
            applyArguments();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result with request code 5000 and data is used, and only while a
        // RequiredTagDialog is open. Other results are ignored.
        if (requestCode == 5000 && requiredTagsDialog != null && data != null) {
            var list = data.getStringArrayListExtra("selected_asset_list");
            requiredTagsDialog.applyTags(list);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == searchButton)
            toggleSearchLayout();
        else if (v == clearButton) {
            // The analytics event names the flow: task mode logs the add-task search and every
            // other mode the add-user search.
            if (isForTask)
                AnalyticsTracker.getInstance().logEvent(requireContext(), "a_addtask_search");
            else
                AnalyticsTracker.getInstance().logEvent(requireContext(), "a_adduser_search");
            // Clearing the text triggers the TextWatcher with an empty filter, so the full list
            // returns before the bar hides.
            searchInput.getText().clear();
            toggleSearchLayout();
        } else if (v == closePaywallButton) {
            paywallWarningLayout.setVisibility(View.GONE);
        } else if (v == createGroupButton) {
            AnalyticsTracker.getInstance().logEvent(requireContext(), "a_businesslist_opentemplatelist");
            // The host activity finishes right after the create screen starts, so back navigation
            // does not return to this list.
            CreateGroupActivity.startFromHome(requireActivity(),true);
            if(getActivity() != null)
                getActivity().finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the list each time the fragment resumes, picking up changes made while it was
        // away.
        applyArguments();
    }

    @Override
    public void onItemClick(View view, int position, Object object) {
        // Only taps on the row container act. The cast of object to Business relies on the adapter
        // passing the row's group.
        if (view.getId() == R.id.llGroup) {
            if (isForAddUser) {
                if (getActivity() != null) {
                    AnalyticsTracker.getInstance().logEvent(requireContext(), "a_adduser_selectgroup");
                    final var item = (Business) object;
                    if (canAddUserToGroup(item))
                        ((AddUserToGroupActivity) getActivity()).showBusiness(item);
                }
            } else if (getArguments() != null) {
                AnalyticsTracker.getInstance().logEvent(requireContext(), "a_addtask_selectgroup");
                final var item = (Business) object;
                // The paywall flag is checked before permissions, so a blocked account shows the
                // warning even to a member without rights.
                if (!item.isTaskCreationEnabled) {
                    showPaywallWarning(item.getUuid_tParent());
                } else {
                    if (canUseGroupForTask(item)) {
                        var activity = (SelectGroupActivity) requireActivity();
                        // The group's settings decide whether extra input is needed. If tag 1 to
                        // 3, assignee or asset is required, the dialog collects it and passes the
                        // chosen items to onBusinessSelected; otherwise the group goes through
                        // with null.
                        var templateMeta = AppDataBase.Companion.getInstance().settingsBusinessDao().getSettings(item.getUuid());
                        if (templateMeta.isfTag1Required() || templateMeta.isfTag2Required() || templateMeta.isfTag3Required() ||
                                templateMeta.assigneeRequired == 1 || templateMeta.assetRequired == 1) {
                            requiredTagsDialog = new RequiredTagDialog(requireActivity(), requireContext(), this, item.getUuid(),
                                    templateMeta.isfTag1Required(), templateMeta.isfTag2Required(), templateMeta.isfTag3Required(), templateMeta.assigneeRequired == 1, templateMeta.assetRequired == 1, new ResultListCallback() {
                                @Override
                                public void onResult(ArrayList<Object> assets) {
                                    activity.onBusinessSelected(item, assets);
                                }
                            });
                            requiredTagsDialog.show();
                        } else
                            activity.onBusinessSelected(item, null);
                    }
                }
            }
        }
    }
}
