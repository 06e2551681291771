/*
 * Lets the user pick which members of the current business are assigned to, or follow, a task, in
 * a full-screen dialog with a searchable checkbox list. The constructor reads the business uuid
 * from shared preferences and loads the job's users synchronously. It also starts a background
 * load of businesses, which only the group settings row uses. Typing in the search box filters the
 * users list into the adapter. Tapping a row flips the selected flag on the same UserBusiness
 * object, so confirming hands the full users list, carrying those flags, to the callback. reload()
 * re-queries the users and reapplies the current filter.
 */
package app.dialog;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.async.BackgroundTask;
import app.data.BusinessRepository;
import app.data.ParentRepository;
import app.data.UserBusinessRepository;
import app.recycle.BaseListAdapter;
import app.recycle.SpacingItemDecoration;
import app.util.AnalyticsTracker;
import app.util.DialogUtils;
import app.util.SnackbarHelper;
import app.util.TextUtils2;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.activity.ManageGroupActivity;
import gmail.com.snapfixapp.model.Business;
import gmail.com.snapfixapp.model.Job;
import gmail.com.snapfixapp.model.UserBusiness;
import gmail.com.snapfixapp.recycle.LinearLayoutManagerWrapper;
import gmail.com.snapfixapp.room.AppDataBase;
import gmail.com.snapfixapp.widgets.ListRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class JobUsersDialog extends Dialog implements View.OnClickListener {

    private BroadcastReceiver receiver = null;
    private Context context;
    private UserBusinessRepository userRepository;
    private ParentRepository permissionRepository;
    private BusinessRepository businessRepository;
    /**
     * Written on a background thread by loadUsers and read on the UI thread by the group settings
     * click, hence volatile. It stays null until that load finishes.
     */
    private volatile ArrayList<Business> businesses;

    private ListRecyclerView userList;
    private UserAdapter adapter;

    /**
     * Full list for the job in repository order. The adapter only ever receives a filtered list
     * built from these same objects.
     */
    private List<UserBusiness> users;

    private EditText edtSearch;

    private ItemsCallback<UserBusiness> callback;

    private SharedPreferences prefs;
    private boolean highlighted;
    private boolean showMobile;
    private boolean isAdmin;
    /**
     * True when assigning users, false when following the task. It picks the query order, icon,
     * subtitle and info text, and whether the task creator can be toggled.
     */
    private boolean assignMode;
    /**
     * Onboarding status uuids looked up once in the constructor. Only rows matching activeUuid can
     * be toggled, and rows matching inactiveUuid show as read-only.
     */
    private String activeUuid;
    private String inactiveUuid;

    private LinearLayout llGroupSetting;

    private ImageView imgEditTitle;
    private ImageView ivInfoJobDialog;

    private Job job;

    public JobUsersDialog(Context context, Job job, boolean isAssignType,
                          UserBusiness ub, boolean isHighlighted,
                          ItemsCallback<UserBusiness> cb) {
        super(context, R.style.DialogTransTheme);
        setContentView(R.layout.dialog_common_job);
        highlighted = isHighlighted;
        // Every user query in this class reads the "BusinessUUID" preference, falling back to an
        // empty string when it is unset.
        prefs = getContext().getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE);
        callback = cb;
        this.context = context;
        assignMode = isAssignType;
        activeUuid = AppDataBase.Companion.getInstance().onboardDao().getUuid("Active");
        inactiveUuid = AppDataBase.Companion.getInstance().onboardDao().getUuid("Inactive");
        this.job = job;

        userRepository = new UserBusinessRepository(context);
        permissionRepository = new ParentRepository(context);
        // Assign mode uses getUsersForJob and follow mode the by-name query. reload repeats the
        // same choice, so both paths give the same ordering.
        if (isAssignType) {
            users = userRepository.getUsersForJob(prefs.getString("BusinessUUID", ""), job.getUuid());

        } else {
            users = userRepository.getUsersForJobSortedByName(prefs.getString("BusinessUUID", ""), job.getUuid());
        }
        showMobile = permissionRepository.isContactDataDisplayed();

        // Starts before any view is looked up. The businesses it fetches are needed only later,
        // when the group settings row is tapped.
        loadUsers();

        imgEditTitle = (ImageView) findViewById(R.id.imgEditTitle);
        imgEditTitle.setVisibility(View.GONE);
        llGroupSetting = (LinearLayout) findViewById(R.id.llGroupSetting);
        ImageView ivLogo = (ImageView) findViewById(R.id.ivLogo);
        if (isAssignType) {
            ivLogo.setImageResource(R.drawable.icon_user_blue_line);
            if (isHighlighted)
                ivLogo.setColorFilter(ContextCompat.getColor(context, R.color.dark_purple), PorterDuff.Mode.SRC_IN);
            TextView tvSubTitle = (TextView) findViewById(R.id.tvSubTitle);
            tvSubTitle.setText(getContext().getString(R.string.assign_user));
        } else {
            ivLogo.setImageResource(R.drawable.icon_follow_blue);
            TextView tvSubTitle = (TextView) findViewById(R.id.tvSubTitle);
            tvSubTitle.setText(getContext().getString(R.string.follow_task));
        }
        String admin = AppDataBase.Companion.getInstance().userTypeDao().
                getUuid("Admin");
        // The user type uuids are compared ignoring case, and non-admins lose the group settings
        // row. ub must not be null here.
        isAdmin = ub.getUuid_tUserType().equalsIgnoreCase(admin);
        if (!isAdmin) {
            llGroupSetting.setVisibility(View.GONE);
        }

        // For archived or locked jobs the row stays visible but disabled. The row click handler in
        // the adapter returns early for the same jobs.
        if (job.isArchived()||job.isLocked()){
            llGroupSetting.setEnabled(false);
            llGroupSetting.setClickable(false);
        }

        ivInfoJobDialog = (ImageView) findViewById(R.id.ivInfoJobDialog);
        ivInfoJobDialog.setVisibility(View.VISIBLE);
        ivInfoJobDialog.setOnClickListener(this);

        TextView tvNegativeBtn = (TextView) findViewById(R.id.tvNegativeBtn);
        tvNegativeBtn.setOnClickListener(this);

        TextView positiveButton = (TextView) findViewById(R.id.tvPositiveBtn);
        positiveButton.setOnClickListener(this);

        ImageView ivClose = (ImageView) findViewById(R.id.ivClose);
        // The clear button starts hidden. The watcher below shows it whenever the search box has
        // text.
        ivClose.setVisibility(View.GONE);
        ivClose.setOnClickListener(this);

        edtSearch = (EditText) findViewById(R.id.edtSearch);
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Every edit refilters, so clearing the box through ivClose also restores the full
                // list.
                final boolean isAnyTextEntered = s.length() > 0;

                ivClose.setVisibility(isAnyTextEntered ? View.VISIBLE : View.GONE);
                filterUsers(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });

        // Highlighted mode recolours the confirm button, admin label, edit icon, search underline
        // and clear icon in dark purple, and sets the search text to black.
        if (isHighlighted) {
            positiveButton.setTextColor(ContextCompat.getColor(context, R.color.dark_purple));
            TextView edit = (TextView) findViewById(R.id.txtAdmin);
            edit.setTextColor(ContextCompat.getColor(context, R.color.dark_purple));
            int color = ContextCompat.getColor(context, R.color.dark_purple);
            ImageView editIcon = (ImageView) findViewById(R.id.imgEdit);
            editIcon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            PorterDuffColorFilter filter = new PorterDuffColorFilter(ContextCompat.getColor(context, R.color.dark_purple), PorterDuff.Mode.SRC_IN);
            edtSearch.getBackground().setColorFilter(filter);
            edtSearch.setTextColor(ContextCompat.getColor(context, R.color.black));
            ivClose.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }

        userList = (ListRecyclerView) findViewById(R.id.recycleList);
        userList.setHasFixedSize(false);
        userList.setLayoutManager(new LinearLayoutManagerWrapper(getContext(), RecyclerView.VERTICAL, false));
        userList.addItemDecoration(new SpacingItemDecoration(getContext().getResources().getDimensionPixelOffset(R.dimen.dp_5)));
        // The adapter starts empty. refreshList fills it, so it must run after both edtSearch and
        // the adapter are assigned.
        adapter = new UserAdapter(new ArrayList<UserBusiness>());
        userList.setAdapter(adapter);

        refreshList();

        llGroupSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the volatile field once. If the background load has not finished,
                // businesses are fetched synchronously on this click with the same highlighted
                // flag.
                ArrayList<Business> list = businesses;
                if (list == null)
                    list = new BusinessRepository(getContext()).getBusinesses(highlighted);
                ManageGroupActivity.startFromListing(getContext(), prefs.getString("BusinessUUID", ""), list, 1, false);
            }
        });
    }

    /**
     * Matches names case-insensitively as substrings, using English lower-casing. When
     * TextUtils2.isNullOrEmpty reports the text empty, every user is kept. For example, "an" keeps
     * "Dan" and "ANNA" but drops "Bob". The result holds the same objects as users, so selection
     * flags survive refiltering.
     */
    private void filterUsers(String text) {
        List<UserBusiness> filteredUsers = new ArrayList<>();
        if (TextUtils2.isNullOrEmpty(text)) {
            filteredUsers.addAll(users);
        } else {
            String lowerCaseInput = text.toLowerCase(Locale.ENGLISH);
            for (UserBusiness user : users) {
                if (user.getName().toLowerCase(Locale.ENGLISH).contains(lowerCaseInput)) {
                    filteredUsers.add(user);
                }
            }
        }
        adapter.setItems(filteredUsers);
    }

    private void loadUsers() {


        new BackgroundTask<Boolean>(getContext()) {

            @Override
            protected void onError(Boolean response) {
                super.onError(response);
            }

            @Override
            public Boolean compute() {
                // The repository is created lazily on the background thread the first time compute
                // runs.
                if (businessRepository == null)
                    businessRepository = new BusinessRepository(getContext());
                // The highlighted flag chooses which business set is loaded. The result is
                // published through the volatile field for the UI thread.
                if (highlighted) {
                    businesses = businessRepository.getBusinesses(true);
                } else {
                    businesses = businessRepository.getBusinesses(false);
                }
                return true;
            }

        }.execute();

    }

    private void refreshList() {
        // Reapplies whatever is in the search box, so the list keeps the user's current filter.
        filterUsers(edtSearch.getText().toString());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.ivClose:
                edtSearch.setText("");
                break;

            case R.id.ivInfoJobDialog:
                // Logs the info tap with the job uuid, then shows the assign or follow help text
                // in a snackbar. The task wording is adjusted according to highlighted.
                AnalyticsTracker.getInstance().logJobUuidEvent(getContext(), "a_info_syledor_msg_users", "", job.getUuid());
                SnackbarHelper.getInstance().showSnackbar(getContext(), v, TextUtils2.replaceTaskTerms((assignMode) ? getContext().getString(R.string.app_info_job_users) : getContext().getString(R.string.app_info_job_users_follow), highlighted), 80);
                break;

            case R.id.tvNegativeBtn:
                AnalyticsTracker.getInstance().logEvent(getContext(), "cancel_user_selection_for_task");
                dismiss();
                break;
            case R.id.tvPositiveBtn:
                AnalyticsTracker.getInstance().logEvent(getContext(), "confirm_user_selection_for_task");
                // Passes every loaded user, not only the visible ones. Callers tell the chosen
                // users apart by each item's selected flag.
                if (callback != null)
                    callback.onItemsLoaded(users);
                dismiss();
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Screen reporting needs an owner activity, so a dialog created without one skips it.
        if (getOwnerActivity() != null) {
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
            firebaseAnalytics.setCurrentScreen(
                    getOwnerActivity(), "task_add_user_dialog_app_screen",
                    JobUsersDialog.class.getSimpleName());
        }
    }

    /**
     * Re-queries the users for the same business and job with the constructor's mode-based
     * ordering, then refilters with the current search text.
     */
    public void reload() {
        if (assignMode) {
            users = userRepository.getUsersForJob(prefs.getString("BusinessUUID", ""), job.getUuid());
        } else {
            users = userRepository.getUsersForJobSortedByName(prefs.getString("BusinessUUID", ""), job.getUuid());
        }
        refreshList();
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(getWindow().getAttributes());
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display d = wm.getDefaultDisplay();
        // The window is sized to the full default display in pixels, unlike BusinessDetailsDialog,
        // which only stretches the width.
        lp.width = Math.round(d.getWidth());
        lp.height = Math.round(d.getHeight());
        getWindow().setAttributes(lp);
    }

    /**
     * BaseListAdapter provides the getItem and setItems used here to hold the filtered users.
     */
    private class UserAdapter extends BaseListAdapter<UserAdapter.UserViewHolder, UserBusiness> {

        public UserAdapter(List<UserBusiness> users) {
            super(users);
        }

        public class UserViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public TextView nameText;
            public TextView descriptionText;
            public CheckBox selectBox;
            public ImageView editIcon;
            public LinearLayout mainContent;
            public TextView statusText;

            public UserViewHolder(View itemView) {
                super(itemView);

                nameText = (TextView) itemView.findViewById(R.id.tvName);
                descriptionText = (TextView) itemView.findViewById(R.id.tvDescription);
                statusText = (TextView) itemView.findViewById(R.id.txtStatus);
                selectBox = (CheckBox) itemView.findViewById(R.id.cbSelected);
                // The checkbox ignores direct taps. It only mirrors selection changes made by the
                // row click handler.
                selectBox.setClickable(false);
                editIcon = (ImageView) itemView.findViewById(R.id.imgEditItem);
                mainContent = (LinearLayout) itemView.findViewById(R.id.linearMainContent);

                // Every part of the row shares one handler, so a tap anywhere on it reaches the
                // same toggle logic.
                nameText.setOnClickListener(this);
                descriptionText.setOnClickListener(this);
                mainContent.setOnClickListener(this);
                itemView.setOnClickListener(this);
                editIcon.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {

                int position = getBindingAdapterPosition();
                // Ignores taps on a row that is no longer bound to an adapter position.
                if (position == RecyclerView.NO_POSITION) return;

                UserBusiness users = getItem(position);


                // Taps on the edit icon do nothing here, and every bind hides the icon anyway.
                if (view == editIcon) {

                } else {
                    if (job.isArchived() || job.isLocked()) {
                        return;
                    }
                    // Only users whose onboard uuid matches the active status can be toggled. Taps
                    // on other rows are ignored.
                    if (!users.getUuid_tOnboard().equalsIgnoreCase(activeUuid)) {


                    } else {
                        // In follow mode the task's creator cannot be toggled. A dialog naming the
                        // user appears instead, and the flag is left unchanged.
                        if (!assignMode && job != null && job.getUuid_tUser_CreatedBy().equals(users.getUuid_tUser())) {
                            String message = JobUsersDialog.this.getContext().getString(R.string.alert_message_remove_user_from_task, "'" + users.getName() + "'");
                            DialogUtils.showHtmlDialog(JobUsersDialog.this.getContext(), message);
                            return;
                        }
                        // Flips the flag on the shared UserBusiness object and updates the
                        // checkbox directly, without rebinding the row.
                        users.setSelected(!users.isSelected());
                        selectBox.setChecked(users.isSelected());
                    }
                }
            }
        }

        @Override
        public void onBindViewHolder(UserViewHolder holder, int i) {
            UserBusiness ub = getItem(i);
            holder.editIcon.setVisibility(View.GONE);
            holder.nameText.setText(ub.getName());
            holder.descriptionText.setVisibility(View.VISIBLE);
            // With no username and a non-zero mobile, the subtitle shows "+", the country code, a
            // space and the number; code 44 and mobile 123456 give "+44 123456". With no username
            // but a staff username, it shows the staff username. Otherwise it shows the username.
            // The subtitle is hidden when contact display is off.
            if (showMobile) {
                if (TextUtils.isEmpty(ub.getUsername()) && ub.getUser().getMobile() != 0) {
                    holder.descriptionText.setText("+" + ub.getUser().getCountryCode() + " " + ub.getUser().getMobile());
                } else if (TextUtils.isEmpty(ub.getUsername()) && !TextUtils.isEmpty(ub.getUser().getStaffUsername())) {
                    holder.descriptionText.setText(ub.getUser().getStaffUsername());
                } else {
                    holder.descriptionText.setText(ub.getUsername());
                }
            } else {
                holder.descriptionText.setVisibility(View.GONE);
            }
            if (highlighted) {
                // Only the purple drawable is ever applied. Since highlighted is fixed per dialog,
                // recycled rows never need the default restored.
                holder.selectBox.setButtonDrawable(R.drawable.checkbox_purple_selector);
            }

            //check if user is inactive
            if (ub.getUuid_tOnboard().equalsIgnoreCase(inactiveUuid)) {
                // INVISIBLE rather than GONE keeps inactive rows aligned with rows that show a
                // checkbox.
                holder.selectBox.setVisibility(View.INVISIBLE);
                holder.statusText.setVisibility(View.VISIBLE);
                holder.statusText.setText(getContext().getString(R.string.read_only_listview));
            } else {
                holder.selectBox.setVisibility(View.VISIBLE);
                holder.statusText.setVisibility(View.GONE);
            }

            // Binding from the model flag keeps recycled rows in step with selections made while
            // the row was scrolled away.
            holder.selectBox.setChecked(ub.isSelected());
            if (!isAdmin){
                holder.editIcon.setVisibility(View.GONE);
            }
            // Greys out the checkbox for archived or locked jobs, matching the early return in the
            // click handler.
            if (job.isArchived()||job.isLocked()){
                holder.editIcon.setEnabled(false);
                holder.selectBox.setEnabled(false);
            }
        }

        @Override
        public UserViewHolder onCreateViewHolder(ViewGroup parent, int i) {
            ViewGroup itemView = (ViewGroup) LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.item_with_checkbox, parent, false);

            return new UserViewHolder(itemView);
        }
    }
}
