/*
 * Shows the groups the signed-in user belongs to, lets them pick one, and hands the pick to the
 * hosting activity, either to start a task or to add a user to that group. On the first
 * activity-created callback the fragment opens the preferences, sets up the list and click
 * listener, and then loadGroups runs getBusinesses in a background task. The adapter is built from
 * that result, so until the load finishes a tap on the add button only shows a prompt. Before the
 * host activity is called, onClick checks the user's membership record for the chosen group,
 * meaning its status, user type and permission flags.
 */
package app.syledor;

import app.adapter.BusinessSelectionAdapter;
import app.async.BackgroundTask;
import app.data.UserBusinessRepository;
import app.dialog.RequiredTagDialog;
import app.dialog.ResultListCallback;
import app.util.AnalyticsTracker;
import app.util.DialogUtils;
import app.util.MessageHelper;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.activity.AddUserToGroupActivity;
import gmail.com.snapfixapp.activity.NewSelectGroupActivity;
import gmail.com.snapfixapp.model.Business;
import gmail.com.snapfixapp.model.Parent;
import gmail.com.snapfixapp.model.SettingsBusiness;
import gmail.com.snapfixapp.model.UserBusiness;
import gmail.com.snapfixapp.room.AppDataBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SelectGroupFragment extends BaseFragment {

    private RecyclerView groupList;
    private BusinessSelectionAdapter adapter;
    private SharedPreferences prefs;
    private UserBusinessRepository userBusinessManager;
    private MaterialButton addButton;
    private boolean isForTask= false;

    /**
     * Finds the user's membership in the group by the stored user id. It returns false with no
     * message if there is no membership or it is deleted, and false with a dialog if the status is
     * Inactive or the user can neither create jobs nor is an admin.
     */
    private boolean canCreateTaskInGroup(Business selectedBusiness) {
        UserBusiness onboard = userBusinessManager.findUserBusiness(prefs.getString("UserUUID", ""), selectedBusiness.getUuid());
        String inactiveStatusUuid = AppDataBase.companion.getInstance().onboardDao().getOnboardUuid("Inactive");

        if (onboard == null || onboard.isDeleted()) {
            return false;
        } else {
            // The Inactive check is skipped when the status lookup gives null or an empty string,
            // so a missing status row never blocks the user.
            if (!TextUtils.isEmpty(inactiveStatusUuid) &&
                    onboard.getUuid_tOnboard().equalsIgnoreCase(inactiveStatusUuid)) {
                DialogUtils.showHtmlDialog(requireContext(), getString(R.string.you_are_inactive_in_this_group));
                return false;
            }

            String adminTypeUuid = AppDataBase.companion.getInstance().userTypeDao().getUserTypeUuid("Admin");
            boolean isAdmin = onboard.getUuid_tUserType().equalsIgnoreCase(adminTypeUuid);

            // Either condition is enough: a non-admin with the job-create flag passes, and an
            // admin without it passes too.
            if (!onboard.isPerJobCreateNew() && !isAdmin) {
                DialogUtils.showHtmlDialog(requireContext(), getString(R.string.opps_you_donot_have_the_right));
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Works like canCreateTaskInGroup, but the permission that counts is the business-settings
     * edit-user flag. Inactive members get a dialog, and a missing or deleted membership returns
     * false with no message.
     */
    private boolean canAddUserToGroup(Business selectedBusiness) {
        UserBusiness onboard = userBusinessManager.findUserBusiness(prefs.getString("UserUUID", ""), selectedBusiness.getUuid());
        if (onboard == null || onboard.isDeleted()) {
            return false;
        }
        String adminTypeUuid = AppDataBase.companion.getInstance().userTypeDao().getUserTypeUuid("Admin");
        String inactiveStatusUuid = AppDataBase.companion.getInstance().onboardDao().getOnboardUuid("Inactive");
        boolean isInactive = !TextUtils.isEmpty(inactiveStatusUuid) &&
                onboard.getUuid_tOnboard().equalsIgnoreCase(inactiveStatusUuid);

        if (isInactive) {
            DialogUtils.showHtmlDialog(requireContext(), getString(R.string.you_are_inactive_in_this_group));
            return false;
        }

        if (!onboard.isPerBusSettingsEditUser() &&
                !onboard.getUuid_tUserType().equalsIgnoreCase(adminTypeUuid)) {
            DialogUtils.showHtmlDialog(requireContext(), getString(R.string.you_do_not_have_right_permissions_to_create_group));
            return false;
        }

        // By this point the check above has ensured the user is an admin or has the flag.
        return onboard.getUuid_tUserType().equalsIgnoreCase(adminTypeUuid) || onboard.isPerBusSettingsEditUser();
    }

    /**
     * Stores the flag under "isfortask". Note that initData and onClick test only whether
     * arguments exist, not the stored value.
     */
    public static SelectGroupFragment newInstance( boolean isForTask) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isfortask", isForTask);
        SelectGroupFragment fragment = new SelectGroupFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.select_group_fragment;
    }

    @Override
    protected void setupView(View view) {
        addButton = view.findViewById(R.id.btnAddToGroup);
        groupList = view.findViewById(R.id.rvGroup);
        // The repository is created here because the permission checks in onClick look up
        // memberships through it.
        userBusinessManager = new UserBusinessRepository(requireContext());
    }

    private void setListeners() {
        addButton.setOnClickListener(this);
    }

    @Override
    protected void onFirstStart() {

    }

    /**
     * Must run before loadGroups, because getBusinesses and both permission checks read the user
     * id from these preferences.
     */
    private void setupViews() {
        prefs = getContext().getSharedPreferences(
                "gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE);
        groupList.setLayoutManager(new LinearLayoutManager(getContext()));
        groupList.setItemAnimator(new DefaultItemAnimator());
        groupList.setHasFixedSize(false);
    }

    private void initData() {
        if (getArguments() != null){
            isForTask= true;
        }

        loadGroups();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnAddToGroup){
            AnalyticsTracker.getInstance().logEvent(v.getContext(), "s_businesslist_firsttask_add_group");
            // The adapter stays null until the background load delivers its list, so an early tap
            // ends up here as well.
            if (adapter == null || adapter.getSelectedBusiness() == null){
                MessageHelper.getInstance().showCustomSnackbar(requireActivity(), "Please select atleast one group", v);
                return;
            }else{
                // When arguments are present, the task flow runs and the host is cast to
                // NewSelectGroupActivity. Otherwise the add-user flow runs and the host is cast to
                // AddUserToGroupActivity.
                if (getArguments() != null) {
                    AnalyticsTracker.getInstance().logEvent(requireContext(), "a_addtask_selectgroup");
                    if (canCreateTaskInGroup(adapter.getSelectedBusiness())){
                        NewSelectGroupActivity activity = (NewSelectGroupActivity) requireActivity();
                        SettingsBusiness businesSettings = AppDataBase.companion.getInstance().settingsBusinessDao().getByBusinessUuid(adapter.getSelectedBusiness().getUuid());
                        // If any of the three tag fields is required for this group, the selection
                        // is passed on only after RequiredTagDialog returns a result. The assignee
                        // and asset requirements are passed as true when their int fields equal 1.
                        if (adapter.getSelectedBusiness()!=null && (businesSettings.isfTag1Required() ||
                                businesSettings.isfTag2Required() ||
                                businesSettings.isfTag3Required())) {


                            final RequiredTagDialog dialog = new RequiredTagDialog(requireActivity(), requireContext(),adapter.getSelectedBusiness().getUuid(), businesSettings.isfTag1Required(),
                                    businesSettings.isfTag2Required(),
                                    businesSettings.isfTag3Required(),
                                    businesSettings.assigneeRequired == 1,
                                    businesSettings.assetRequired == 1,
                                    new ResultListCallback() {
                                        @Override
                                        public void onResult(ArrayList<Object> obj) {
                                            // Reads the selection at the moment the dialog
                                            // completes, not when it was opened.
                                            activity.onBusinessSelected(adapter.getSelectedBusiness());
                                        }
                                    });
                            dialog.show();

                        }else{
                            activity.onBusinessSelected(adapter.getSelectedBusiness());
                        }
                    }

                } else if(getActivity() != null){
                    AnalyticsTracker.getInstance().logEvent(requireContext(), "a_adduser_selectgroup");
                    if (canAddUserToGroup(adapter.getSelectedBusiness())){
                        ((AddUserToGroupActivity)getActivity()).showBusiness(adapter.getSelectedBusiness());
                    }
                }
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The null-adapter check keeps setup and loading from running again when the callback
        // repeats after the list has already been built.
        if (adapter == null){
            setupViews();
            setListeners();
            initData();

        }
    }


    /**
     * Looks up the business for each of the user's memberships, skips ones that are not found, and
     * attaches the parent name. A LinkedHashMap keyed by business uuid removes duplicates, so
     * memberships pointing to B1, B2 and B1 give two entries. It makes several database calls,
     * which is why loadGroups runs it in the background.
     */
    public ArrayList<Business> getBusinesses() {
        Map<String, Business> uniqueBusinesses = new LinkedHashMap<>();

        String currentUserId = prefs.getString("UserUUID", "");
        List<UserBusiness> userBusinesses = AppDataBase.companion.getDatabase(requireContext()).userBusinessDao().getByUserUuid(currentUserId);

        for (int i = 0; i < userBusinesses.size(); i++) {
            Business business = AppDataBase.companion.getDatabase(requireContext()).businessDao()
                    .getBusinessByUuid(userBusinesses.get(i).getUuid_tBusiness());

            if (business != null) {
                String parentName = getParentName(business);
                business.setParentName(parentName);
                uniqueBusinesses.put(business.getUuid(), business);
            }
        }

        ArrayList<Business> businesses = new ArrayList<>(uniqueBusinesses.values());
        Collections.sort(businesses, SelectGroupFragment::compareByName);
        return businesses;
    }

    /**
     * Returns an empty string when the fragment has no context or no parent row matches, so the
     * business always gets a non-null parent name.
     */
    private String getParentName(Business business) {
        Parent parent = null;

        if (getContext() != null) {
            parent = AppDataBase.companion.getDatabase(getContext()).parentDao().getParentByUuid(business.getUuid_tParent());
        }

        return parent == null ? "" : parent.getfName();
    }

    /**
     * Compares lower-cased names using the English locale, so "alpha" sorts before "Beta"
     * regardless of case.
     */
    private static int compareByName(Business business1, Business business2) {
        return business1.getName().toLowerCase(Locale.ENGLISH)
                .compareTo(business2.getName().toLowerCase(Locale.ENGLISH));
    }



    private void loadGroups() {
        // The computed list arrives in the overridden callback below, where the adapter is created
        // and attached on completion.
        new BackgroundTask<ArrayList<Business>>(getContext()) {
            @Override
            public ArrayList<Business> compute() {
                return getBusinesses();
            }

            @Override
            protected synchronized void onError(ArrayList<Business> businesses) {
                super.onError(businesses);

                // Hide the tutorial group when the user belongs to other groups as well
                Business tutorialBusiness = null;
                // Only filters when there is more than one group, so a user whose only group is
                // the tutorial still sees it. If several groups share that name, only the last
                // match is removed.
                if (businesses!=null && businesses.size()>1){
                    for (Business b : businesses){
                        if (b.getName().equalsIgnoreCase("Learn how to use Snapfix")){
                            tutorialBusiness = b;
                        }
                    }
                    if (tutorialBusiness!=null)
                        businesses.remove(tutorialBusiness);
                }
                // Assigning the adapter here is what lets onClick move past its empty-selection
                // prompt.
                adapter = new BusinessSelectionAdapter(businesses);
                groupList.setAdapter(adapter);
            }
        }.execute();
    }

}
