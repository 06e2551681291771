/*
 * Drives a two-level checklist in a RecyclerView. Each group row is a section header, and each
 * child row is one JobTodo with a checkbox and optional pass/flag/fail/N/A chips, yes/no chips, a
 * five-star rating, notes, note images and an NFC indicator. Rows come from an
 * ExpandableTodoSource, and expanding or collapsing goes through the
 * RecyclerViewExpandableItemManager. Edits are written into the JobTodo and then persisted through
 * JobTodoRepository or through methods of the hosting ViewCheckListActivity, which the activity
 * passed in must be. Most editing handlers first ask isLocked, which combines job flags, creation
 * date, the user's onboarding state and a time window fixed in the constructor. Each drag-start
 * and drop check returns false.
 */
package app.adapter;

import app.data.JobTodoRepository;
import app.data.UserBusinessRepository;
import app.todo.ExpandableTodoSource;
import app.todo.TouchHitTester;
import app.util.AnalyticsTracker;
import app.util.DebugLog;
import app.util.DialogUtils;
import app.util.KeyboardUtils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;

import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;

import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableDraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableItemState;
import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableItemViewHolder;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.activity.ViewCheckListActivity;
import gmail.com.snapfixapp.model.ConstantData;
import gmail.com.snapfixapp.model.Job;
import gmail.com.snapfixapp.model.JobTodo;
import gmail.com.snapfixapp.model.SettingsBusiness;
import gmail.com.snapfixapp.model.UserBusiness;
import gmail.com.snapfixapp.room.AppDataBase;
import gmail.com.snapfixapp.utils.expandabledragableutils.ExpandableItemIndicator;

import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class ChecklistSectionAdapter extends AbstractExpandableItemAdapter<ChecklistSectionAdapter.GroupViewHolder, ChecklistSectionAdapter.ChildViewHolder> implements ExpandableDraggableItemAdapter<ChecklistSectionAdapter.GroupViewHolder, ChecklistSectionAdapter.ChildViewHolder> {
    /**
     * Most handlers cast this to ViewCheckListActivity, so any other Activity type fails with a
     * ClassCastException on the first toggle, save or long press.
     */
    private final Activity activity;
    private final SharedPreferences prefs;
    /**
     * Public so the host can change it; read at bind time to pick purple drawables and
     * backgrounds, and to switch off long-press task creation.
     */
    public boolean purpleTheme;
    private boolean isAdmin = false;
    /**
     * Onboard uuid looked up by the name Inactive; isLocked compares the current user's onboard
     * uuid with it, ignoring case.
     */
    private final String inactiveValue;
    private Job job;
    private UserBusiness currentUser = new UserBusiness();
    private final AppDataBase database;
    /**
     * The expandable item manager; used to expand, collapse, ask whether a group is expanded and
     * refresh group rows, but it holds no checklist data.
     */
    private final RecyclerViewExpandableItemManager downloadCallbacks;
    private JobTodoRepository serviceFactory;
    private UserBusinessRepository userBusinessRepository;
    private final SettingsBusiness settingsBusiness;
    /**
     * Adapter position whose notes panel should open on the next bind of an unchecked row. -1
     * means none, and the bind that uses it resets it to -1, so it applies once.
     */
    private int pendingNotePosition = -1;
    /**
     * Computed once in the constructor and read by isLocked; nothing here recalculates it
     * afterwards.
     */
    private boolean outsideTimeRange;
    private ExpandableTodoSource todoSource;

    private final HashMap<String, JobTodo> changedTodos = new HashMap<>();


    /**
     * Returns the field itself rather than a copy, so callers see later additions and can clear
     * it.
     */
    public HashMap<String, JobTodo> getPendingNotes() {
        return changedTodos;
    }

    /**
     * Refreshes the group row at groupPosition through the item manager; the group bind recomputes
     * the section percentage from the source.
     */
    private void notifyChildChanged(int groupPosition) {

        downloadCallbacks.notifyGroupItemChanged(groupPosition);

    }

    /**
     * Swaps the source and asks for a full rebind, since group counts, child counts and ids may
     * all differ.
     */
    public void setChecklistData(ExpandableTodoSource data) {
        this.todoSource = data;
        notifyDataSetChanged();
    }

    /**
     * Replaces the job without rebinding; isLocked and toggleTodo read this field on each call, so
     * the new job takes effect at the next interaction.
     */
    public void setJob(Job job) {
        this.job = job;
    }

    public ChecklistSectionAdapter(Activity context,
                                   RecyclerViewExpandableItemManager callback,
                                   ExpandableTodoSource source,
                                   Job job,
                                   boolean isPurpleTheme) {
        activity = context;
        this.downloadCallbacks = callback;
        this.todoSource = source;

        this.setHasStableIds(true);

        database = AppDataBase.companion.getOrCreate(context);
        serviceFactory = new JobTodoRepository(context);
        userBusinessRepository = new UserBusinessRepository(context);
        prefs = activity.getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE);
        // Settings for the business uuid stored in preferences; the checkbox handler reads its
        // manual NFC permission.
        settingsBusiness = AppDataBase.companion.getInstance().settingsBusinessDao().getByBusinessUuid(prefs.getString("BusinessUUID", ""));
        // User record for the stored user uuid within the job's business. loadAdminFlag and
        // isLocked both dereference it, so it must be assigned before either runs.
        currentUser = userBusinessRepository.findUserBusiness(prefs.getString("UserUUID", ""), job.getUuid_tBusiness());
        this.job = job;

        // Must follow the currentUser assignment above, because it reads that user's type uuid.
        loadAdminFlag();
        inactiveValue = AppDataBase.companion.getInstance().onboardDao().getUuidByName("Inactive");
        purpleTheme = isPurpleTheme;

        // Outside the job's daily time window the checklist is read-only
        if (job.getTimerange_startAfterMidnightMs() != 0 && job.getTimerange_durationMs() != 0) {
            // The duration is split into whole hours and leftover minutes, and seconds are
            // dropped; 5,400,000 ms gives 1 hour and 90 % 60 = 30 minutes.
            long toHours = TimeUnit.MILLISECONDS.toHours(job.getTimerange_durationMs());
            long toMinutes = TimeUnit.MILLISECONDS.toMinutes(job.getTimerange_durationMs()) % 60;
            Calendar calendar = Calendar.getInstance();
            // The start value is loaded as epoch milliseconds and the hours and minutes are added
            // to it, which gives the end of the window.
            calendar.setTimeInMillis(job.getTimerange_startAfterMidnightMs());
            calendar.add(Calendar.HOUR_OF_DAY, (int) toHours);
            calendar.add(Calendar.MINUTE, (int) toMinutes);


            long currentTime = System.currentTimeMillis();

            // The current time counts as inside only when it lies between the start value and the
            // computed end, both ends included.
            if (currentTime > calendar.getTimeInMillis() ||

                    currentTime < job.getTimerange_startAfterMidnightMs()) {
                outsideTimeRange = true;
            } else {
                outsideTimeRange = false;

            }

        } else {
            // A zero start or a zero duration means there is no window, so the time of day never
            // locks the checklist.
            outsideTimeRange = false;
        }

    }

    private void toggleTodo(final ChildViewHolder holder, final JobTodo jobtodo, final int groupPosition) {

        // Note text that was typed but not yet saved is copied first, so it is saved with the
        // toggle; an empty field leaves the stored note unchanged.
        if (!holder.notesEdit.getText().toString().isEmpty())
            jobtodo.setNotesValue(holder.notesEdit.getText().toString().trim());

        // Branches on the stored flag, not on the checkbox, which a click has already flipped by
        // the time this runs.
        if (jobtodo.isDone()) {
            AnalyticsTracker.getInstance().logEvent(activity, "s_checklist_uncheck");
            holder.todoCheckBox.setChecked(false);
            ((ViewCheckListActivity) activity).logTodoAction(12, jobtodo);
            holder.radioLayout.setVisibility(View.GONE);
            holder.notesLayout.setVisibility(View.GONE);
            holder.yesNoLayout.setVisibility(View.GONE);
            holder.starLayout.setVisibility(View.GONE);
            // 2 marks the panels as hidden; onBindChildViewHolder hides every panel for any value
            // other than 1.
            jobtodo.setNotesRadioVisible(2);
        } else {
            AnalyticsTracker.getInstance().logEvent(activity, "s_checklist_check");
            // Each enabled panel opens and refills the note field from the stored note. When
            // several panels are enabled, all of them open and each sets the flag to 1.
            if (jobtodo.isRadioEnable()) {
                holder.radioLayout.setVisibility(View.VISIBLE);
                jobtodo.setNotesRadioVisible(1);
                holder.notesEdit.setText(jobtodo.getNotesValue());
            }
            if (jobtodo.isNotesEnable()) {
                holder.notesLayout.setVisibility(View.VISIBLE);
                jobtodo.setNotesRadioVisible(1);
                holder.notesEdit.setText(jobtodo.getNotesValue());
            }
            if (jobtodo.isYesNoEnable()) {
                holder.yesNoLayout.setVisibility(View.VISIBLE);
                jobtodo.setNotesRadioVisible(1);
                holder.notesEdit.setText(jobtodo.getNotesValue());
            }
            if (jobtodo.isStarEnabled()) {
                holder.starLayout.setVisibility(View.VISIBLE);
                jobtodo.setNotesRadioVisible(1);
                holder.notesEdit.setText(jobtodo.getNotesValue());
            }
            // The checkbox is set before setDone below reads it, so the saved done flag follows
            // whichever branch ran.
            holder.todoCheckBox.setChecked(true);
            ((ViewCheckListActivity) activity).logTodoAction(11, jobtodo);
            ((ViewCheckListActivity) activity).applyAutoChecklistStatus();
        }

        jobtodo.setSyncStatus(ConstantData.NOT_SYNCED);
        jobtodo.setModifiedTs(System.currentTimeMillis());
        jobtodo.setUuid_tUser_ModifiedBy(prefs.getString("UserUUID", ""));
        jobtodo.setDone(holder.todoCheckBox.isChecked());
        if (!jobtodo.isDone()) {
            jobtodo.setNfcScanned(false);
            holder.nfcIcon.setImageDrawable(ContextCompat.getDrawable(holder.nfcIcon.getContext(), R.drawable.icon_nfc_darkgray));
        }
        serviceFactory.saveJobTodo(jobtodo);

        // The job is reloaded from the database and replaces the field, so the comparison below
        // uses the stored anyModifiedTs instead of the copy held since construction.
        job = AppDataBase.companion.getInstance().jobDao().getByUuid(job.getUuid());
        // The job is written only when its anyModifiedTs is older than this change, so a newer
        // stamp is never moved backwards.
        if (job.getAnyModifiedTs() < jobtodo.getModifiedTs()) {
            job.setAnyModifiedTs(jobtodo.getModifiedTs());
            job.setSyncStatus(ConstantData.NOT_SYNCED);
            AppDataBase.companion.getInstance().jobDao().update(job);
        }

        ((ViewCheckListActivity) activity).refreshProgress();

        // Posted instead of called directly, so the group refresh runs after the current click
        // handling returns; the Handler uses the looper of the calling thread, which is the main
        // thread for a click.
        new Handler().post(() -> notifyChildChanged(groupPosition));
    }

    private void toggleNotesRadio(final JobTodo jobtodo, ChildViewHolder holder, View v) {

        // The keyboard is hidden on every name tap, even when no panel is enabled.
        KeyboardUtils.hideKeyboard(activity);

        if (jobtodo.isRadioEnable()) {

            holder.radioLayout.setVisibility(holder.radioLayout.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
            jobtodo.setNotesRadioVisible(holder.radioLayout.getVisibility() == View.GONE ? 2 : 1);

        }
        if (jobtodo.isNotesEnable()) {
            holder.notesLayout.setVisibility(holder.notesLayout.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
            jobtodo.setNotesRadioVisible(holder.notesLayout.getVisibility() == View.GONE ? 2 : 1);


        }
        if (jobtodo.isYesNoEnable()) {
            holder.yesNoLayout.setVisibility(holder.yesNoLayout.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
            jobtodo.setNotesRadioVisible(holder.yesNoLayout.getVisibility() == View.GONE ? 2 : 1);
        }
        if (jobtodo.isStarEnabled()) {
            holder.starLayout.setVisibility(holder.starLayout.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
            jobtodo.setNotesRadioVisible(holder.starLayout.getVisibility() == View.GONE ? 2 : 1);
        }

    }

    /**
     * Keeps the five star boxes exclusive: when one becomes checked, the other four are unchecked.
     * Unchecking calls back here with isChecked false, which does nothing, so the calls do not
     * cascade.
     */
    private static void updateStarRating(ChildViewHolder holder, CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            holder.starOne.setChecked(buttonView == holder.starOne);
            holder.starTwo.setChecked(buttonView == holder.starTwo);
            holder.starThree.setChecked(buttonView == holder.starThree);
            holder.starFour.setChecked(buttonView == holder.starFour);
            holder.starFive.setChecked(buttonView == holder.starFive);
        }
    }

    /**
     * Saves the rating from a tapped star. The click arrives after the star has already toggled,
     * so getInt sees its new state: tapping an unchecked third star stores 3, and tapping the
     * checked third star again stores 0.
     */
    private void onStarClicked(final ChildViewHolder holder, final JobTodo jobTodo, View view) {

        if (isLocked()) {
            return;
        }


        int value = getInt(holder, view);
        jobTodo.setStarValue(value);

        // Note text still being typed is saved with the rating only while the field has focus;
        // otherwise the stored note stays as it is.
        if (jobTodo.isNotesEnable() && holder.notesEdit.hasFocus()) {
            jobTodo.setNotesValue(holder.notesEdit.getText().toString().trim());
        }

        ((ViewCheckListActivity) activity).saveTodo(jobTodo);

        //  Update box
        if (value != 0 && !holder.todoCheckBox.isChecked()) {
            holder.starOne.post(holder.todoCheckBox::performClick);
        }
    }

    /**
     * Maps the clicked star to its value. Returns 0 when that star is now unchecked, or when the
     * view is none of the five stars.
     */
    private static int getInt(ChildViewHolder holder, View view) {
        int value = 0;
        if (view == holder.starOne) {
            value = holder.starOne.isChecked() ? 1 : 0;
        } else if (view == holder.starTwo) {
            value = holder.starTwo.isChecked() ? 2 : 0;
        } else if (view == holder.starThree) {
            value = holder.starThree.isChecked() ? 3 : 0;
        } else if (view == holder.starFour) {
            value = holder.starFour.isChecked() ? 4 : 0;
        } else if (view == holder.starFive) {
            value = holder.starFive.isChecked() ? 5 : 0;
        }
        return value;
    }

    private void clearRadioChips(ChildViewHolder holder) {
        holder.flagChip.setChecked(false);
        holder.failChip.setChecked(false);
        holder.passChip.setChecked(false);
        holder.naChip.setChecked(false);
    }

    private void clearYesNoChips(ChildViewHolder holder) {
        holder.noChip.setChecked(false);
        holder.yesChip.setChecked(false);
    }

    /**
     * Compares the user's type uuid with the uuid named Admin, ignoring case; a null type uuid on
     * the user would throw here.
     */
    private void loadAdminFlag() {
        String adminUuid = database.userTypeDao().getUuidByName("Admin");
        isAdmin = currentUser.getUuid_tUserType().equalsIgnoreCase(adminUuid);
    }

    private void clearStarRating(final ChildViewHolder holder) {
        holder.starOne.setChecked(false);
        holder.starTwo.setChecked(false);
        holder.starThree.setChecked(false);
        holder.starFour.setChecked(false);
        holder.starFive.setChecked(false);
    }


    @Override
    public int getGroupCount() {
        return todoSource.getGroupCount();
    }

    @Override
    public int getChildCount(int groupPosition) {
        return todoSource.getChildCount(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return todoSource.getGroup(groupPosition).getId();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return todoSource.getChild(groupPosition, childPosition).getSortOrder();
    }

    // A group may only expand or collapse when the touch is not on its drag handle
    @Override
    public boolean onCheckCanExpandOrCollapseGroup(GroupViewHolder groupViewHolder, int groupPosition, int x, int y, boolean expand) {
        // A disabled or unclickable header, such as a section switched to N/A, refuses both expand
        // and collapse.
        if (groupViewHolder.itemView.isEnabled() && groupViewHolder.itemView.isClickable()) {
            View container = groupViewHolder.itemContainer;
            ImageView dragHandle = groupViewHolder.dragHandle;
            // The container's translation is rounded to the nearest pixel and added to its left
            // and top, making the touch point relative to the container. For example, left 10 and
            // translation 3.6 give 14, and a touch at x 30 becomes 16.
            final int left = container.getLeft() + (int) (container.getTranslationX() + 0.5f);
            final int top = container.getTop() + (int) (container.getTranslationY() + 0.5f);
            return !TouchHitTester.DpConverter.hitTest(dragHandle, x - left, y - top);
        } else {
            return false;
        }
    }

    /**
     * Both drag-start checks return false, so no drag begins and the move and drop callbacks below
     * stay empty.
     */
    @Override
    public boolean onCheckChildCanStartDrag(ChildViewHolder holder, int groupPosition, int childPosition, int x, int y) {
        return false;
    }

    @Override
    public boolean onCheckGroupCanStartDrag(GroupViewHolder groupViewHolder, int groupPosition, int x, int y) {
        return false;
    }

    @Override
    public void onGroupDragStarted(int groupPosition) {

    }

    /**
     * Each group position is its own view type, so RecyclerView reuses a group holder only for the
     * same position; child types equal the child position in the same way.
     */
    @Override
    public int getGroupItemViewType(int groupPosition) {
        return groupPosition;
    }

    @Override
    public int getChildItemViewType(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public ItemDraggableRange onGetGroupItemDraggableRange(GroupViewHolder groupViewHolder, int groupPosition) {
        return null;
    }

    @Override
    public ItemDraggableRange onGetChildItemDraggableRange(ChildViewHolder childViewHolder, int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public boolean onCheckChildCanDrop(int fromGroupPosition, int fromChildPosition, int toGroupPosition, int toChildPosition) {
        return false;
    }

    @Override
    public void onMoveChildItem(int fromGroupPosition, int fromChildPosition, int toGroupPosition, int toChildPosition) {

    }

    @Override
    public void onChildDragFinished(int fromGroupPosition, int fromChildPosition, int toGroupPosition, int toChildPosition, boolean result) {

    }

    @Override
    public void onGroupDragFinished(int fromGroupPosition, int toGroupPosition, boolean result) {

    }

    @Override
    public void onChildDragStarted(int groupPosition, int childPosition) {

    }

    @Override
    public void onMoveGroupItem(int fromGroupPosition, int toGroupPosition) {

    }

    @Override
    public boolean onCheckGroupCanDrop(int draggingGroupPosition, int dropGroupPosition) {
        return false;
    }


    // Editing is blocked for archived, locked or future jobs, inactive users and outside the time window
    boolean isLocked() {
        // Builds today at 23:59:59.000 in the device time zone; a job created after that moment,
        // meaning dated tomorrow or later, is locked. This runs on every call, so the date check
        // follows the clock while outsideTimeRange stays fixed.
        Calendar calToday = Calendar.getInstance();
        calToday.setTimeInMillis(System.currentTimeMillis());
        calToday.set(Calendar.HOUR_OF_DAY, 23);
        calToday.set(Calendar.MINUTE, 59);
        calToday.set(Calendar.SECOND, 59);
        calToday.set(Calendar.MILLISECOND, 0);

        // Any single condition locks the checklist. The user's onboard uuid must be non-null for
        // the comparison.
        return job.isArchived() || job.isLocked()
                || job.getCreatedTs() > calToday.getTimeInMillis()
                || currentUser.getUuid_tOnboard().equalsIgnoreCase(inactiveValue) || outsideTimeRange;
    }

    @Override
    public ChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        // The view type is not used here; every child row inflates the same layout.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_checklist_child_view, parent, false);
        return new ChildViewHolder(view);
    }

    @Override
    public GroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_checklist_group_section_view, parent, false);
        return new GroupViewHolder(view);
    }

    @Override
    public void onBindChildViewHolder(final ChildViewHolder holder, int groupPosition, int childPosition, int viewType) {
        final JobTodo jobtodo = todoSource.getChild(groupPosition, childPosition).getTodo();

        // Widgets are set in both branches because holders move between locked and unlocked rows;
        // the stars are handled near the end of this method.
        if (isLocked()) {
            holder.passChip.setEnabled(false);
            holder.failChip.setEnabled(false);
            holder.naChip.setEnabled(false);
            holder.flagChip.setEnabled(false);
            holder.todoCheckBox.setEnabled(false);
            holder.noChip.setEnabled(false);
            holder.yesChip.setEnabled(false);
            holder.notesEdit.setEnabled(false);
            holder.notesEdit.setClickable(false);
        } else {
            holder.noChip.setEnabled(true);
            holder.yesChip.setEnabled(true);
            holder.passChip.setEnabled(true);
            holder.failChip.setEnabled(true);
            holder.naChip.setEnabled(true);
            holder.flagChip.setEnabled(true);
            holder.todoCheckBox.setEnabled(true);
            holder.notesEdit.setEnabled(true);
            holder.notesEdit.setClickable(true);
        }

        // The name is set plainly here and then again in one of the branches below; only the
        // second call is shown.
        holder.nameText.setText(jobtodo.getName());

        if (jobtodo.isMandatory()) {
            String nameHtml = "<font color=#000000>" + TextUtils.htmlEncode(String.valueOf(jobtodo.getName())) + "</font> <font color=#E9443D> *</font>";
            holder.nameText.setText(Html.fromHtml(nameHtml));
        } else {
            holder.nameText.setText(jobtodo.getName());
        }

        if (purpleTheme) {
            holder.todoCheckBox.setButtonDrawable(R.drawable.btn_checkbox_rounded_purple);
            holder.saveNoteIcon.setImageResource(R.drawable.ic_send_purple);
        }

        if (jobtodo.isDone()) {
            holder.todoCheckBox.setChecked(true);
            if (jobtodo.getNotesRadioVisible() == 0) {
                if (jobtodo.isNotesEnable() || jobtodo.isRadioEnable() || jobtodo.isYesNoEnable() || jobtodo.isStarEnabled()) {
                    jobtodo.setNotesRadioVisible(1);
                } else {
                    jobtodo.setNotesRadioVisible(2);

                }
            } else {

                jobtodo.setNotesRadioVisible(jobtodo.getNotesRadioVisible());
            }
        } else {
            holder.todoCheckBox.setChecked(false);
            holder.radioLayout.setVisibility(View.GONE);

            holder.notesLayout.setVisibility(View.GONE);
            if (holder.getAdapterPosition() == pendingNotePosition && jobtodo.isNotesEnable()) {

                holder.notesLayout.setVisibility(View.VISIBLE);
                jobtodo.setNotesRadioVisible(1);
                pendingNotePosition = -1;
            }
        }

        // Chip states mirror the stored values, where 1 means selected; with radio off, all four
        // are cleared so a recycled holder carries no chips over.
        if (jobtodo.isRadioEnable()) {

            holder.passChip.setChecked(jobtodo.getRadioPassValue() == 1);
            holder.flagChip.setChecked(jobtodo.getRadioFollowUpValue() == 1);
            holder.failChip.setChecked(jobtodo.getRadioFailValue() == 1);
            holder.naChip.setChecked(jobtodo.getRadioNaValue() == 1);

        } else {
            clearRadioChips(holder);
        }

        // Only the star equal to starValue is checked; 0, or any value outside 1 to 5, leaves all
        // five clear.
        if (jobtodo.isStarEnabled()) {

            holder.starOne.setChecked(jobtodo.getStarValue() == 1);
            holder.starTwo.setChecked(jobtodo.getStarValue() == 2);
            holder.starThree.setChecked(jobtodo.getStarValue() == 3);
            holder.starFour.setChecked(jobtodo.getStarValue() == 4);
            holder.starFive.setChecked(jobtodo.getStarValue() == 5);

        } else {
            clearStarRating(holder);
        }
        if (jobtodo.isNotesEnable()) {
            holder.notesEdit.setText(jobtodo.getNotesValue());
        } else {
            holder.notesLayout.setVisibility(View.GONE);
        }
        if (jobtodo.isNfcEnabled()) {

            holder.nfcIcon.setVisibility(View.VISIBLE);
            if (jobtodo.isNfcScanned()) {
                holder.nfcIcon.setImageDrawable(ContextCompat.getDrawable(holder.nfcIcon.getContext(), R.drawable.ic_nfc_green));
            } else {
                holder.nfcIcon.setImageDrawable(ContextCompat.getDrawable(holder.nfcIcon.getContext(), R.drawable.icon_nfc_darkgray));
            }
        } else {
            holder.nfcIcon.setVisibility(View.GONE);
        }

        // This block sets the panels' final visibility and overrides the earlier settings in this
        // method. With 1, each enabled panel shows along with the spacer view; any other value
        // hides them all.
        if (jobtodo.getNotesRadioVisible() == 1) {

            holder.radioLayout.setVisibility(jobtodo.isRadioEnable() ? View.VISIBLE : View.GONE);
            holder.yesNoLayout.setVisibility(jobtodo.isYesNoEnable() ? View.VISIBLE : View.GONE);
            holder.starLayout.setVisibility(jobtodo.isStarEnabled() ? View.VISIBLE : View.GONE);
            holder.notesLayout.setVisibility(jobtodo.isNotesEnable() ? View.VISIBLE : View.GONE);
            holder.dummyView.setVisibility(View.VISIBLE);
        } else {

            holder.radioLayout.setVisibility(View.GONE);
            holder.yesNoLayout.setVisibility(View.GONE);
            holder.starLayout.setVisibility(View.GONE);
            holder.notesLayout.setVisibility(View.GONE);
            holder.dummyView.setVisibility(View.GONE);
        }


        // yesNoValue 1 checks yes and 0 checks no; any other value, such as the -1 the chip
        // handlers write, leaves both clear.
        if (jobtodo.isYesNoEnable()) {
            holder.yesChip.setChecked(jobtodo.getYesNoValue() == 1);
            holder.noChip.setChecked(jobtodo.getYesNoValue() == 0);
        } else {
            clearYesNoChips(holder);
        }

        // Images show only when notes are on and the media list is non-empty. Each such bind
        // creates a new three-column grid and a NoteImageAdapter, passing along the group and
        // child positions, and disables the list when the row is locked.
        if (jobtodo.isNotesEnable() && jobtodo.getJobToDoMedias() != null && !(jobtodo.getJobToDoMedias().size() <= 0)) {

            holder.noteImages.setEnabled(true);
            holder.noteImages.setVisibility(View.VISIBLE);
            final GridLayoutManager layoutManager = new GridLayoutManager(holder.noteImages.getContext(), 3);
            holder.noteImages.setLayoutManager(layoutManager);

            NoteImageAdapter adapter = new NoteImageAdapter(jobtodo.getJobToDoMedias(),
                    jobtodo.getName(), groupPosition, childPosition, false, activity);

            holder.noteImages.setAdapter(adapter);

            holder.noteImages.setEnabled(!(isLocked()));

        } else {
            holder.noteImages.setVisibility(View.GONE);
        }

        // A tap on the name toggles the answer panels without a lock check, so a locked row can
        // still be opened to read its answers.
        holder.nameText.setOnClickListener(v -> toggleNotesRadio(jobtodo, holder, v));

        // The CheckBox has already flipped itself when this runs, but toggleTodo sets the final
        // checked state from jobtodo.isDone(), so the stored flag decides.
        holder.todoCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLocked()) {
                    return;
                }

                if (!jobtodo.isDone() && jobtodo.isNfcEnabled() && !settingsBusiness.isAllowToDoNfcManual()) {
                    holder.todoCheckBox.setChecked(false);
                    DialogUtils.showHtmlDialog(activity, activity.getString(R.string.message_manual_nfc_check));
                    return;
                }

                // If a signature is showing and the job requires one, the toggle asks first. OK
                // resets the checklist through the activity and then toggles; Cancel puts the box
                // back to the stored done state.
                if (((ViewCheckListActivity) activity).getSignatureVisibility() == View.VISIBLE && job.isTodoSignatureRequired()) {
                    DialogUtils.showTitledDialog(v.getContext(), activity.getString(R.string.signature_will_be_reset), activity.getString(R.string.signature_reset_message),
                            (dialog, which) -> {
                                ((ViewCheckListActivity) activity).resetChecklist();
                                toggleTodo(holder, jobtodo, groupPosition);
                            },
                            (dialog, which) -> holder.todoCheckBox.setChecked(jobtodo.isDone()),
                            activity.getString(R.string.ok), activity.getString(R.string.cancel));
                } else {
                    toggleTodo(holder, jobtodo, groupPosition);
                }
            }
        });

        // The four result chips form one exclusive choice. Tapping the selected chip clears all of
        // them; tapping another clears all and selects it. The other three stored values are
        // zeroed either way, so pass 1 followed by a tap on flag gives pass 0 and flag 1.
        holder.passChip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLocked()) {
                    return;
                }

                if (jobtodo.getRadioPassValue() == 1) {
                    AnalyticsTracker.getInstance().logEvent(activity, "s_checklist_item_pass_off");
                    clearRadioChips(holder);
                    jobtodo.setRadioPassValue(0);
                } else {
                    AnalyticsTracker.getInstance().logEvent(activity, "s_checklist_item_pass_on");
                    clearRadioChips(holder);
                    holder.passChip.setChecked(true);
                    jobtodo.setRadioPassValue(1);
                }
                jobtodo.setRadioFollowUpValue(0);
                jobtodo.setRadioFailValue(0);
                jobtodo.setRadioNaValue(0);

                // Note text is saved with the choice only while the field still has focus, the
                // same rule the star handler uses.
                if (jobtodo.isNotesEnable() && holder.notesEdit.hasFocus()) {
                    jobtodo.setNotesValue(holder.notesEdit.getText().toString().trim());
                }

                ((ViewCheckListActivity) activity).saveTodoNote(jobtodo);

                if (holder.passChip.isChecked() && !holder.todoCheckBox.isChecked()) holder.passChip.post(holder.todoCheckBox::performClick);
            }
        });
        // Same exclusive rule as the pass chip, applied to the follow-up value.
        holder.flagChip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLocked()) {
                    return;
                }

                if (jobtodo.getRadioFollowUpValue() == 1) {
                    AnalyticsTracker.getInstance().logEvent(activity, "s_checklist_item_flag_off");
                    clearRadioChips(holder);
                    jobtodo.setRadioFollowUpValue(0);
                } else {
                    AnalyticsTracker.getInstance().logEvent(activity, "s_checklist_item_flag_on");
                    clearRadioChips(holder);
                    holder.flagChip.setChecked(true);
                    jobtodo.setRadioFollowUpValue(1);
                }
                jobtodo.setRadioPassValue(0);
                jobtodo.setRadioFailValue(0);
                jobtodo.setRadioNaValue(0);

                if (jobtodo.isNotesEnable() && holder.notesEdit.hasFocus()) {
                    jobtodo.setNotesValue(holder.notesEdit.getText().toString().trim());
                }

                ((ViewCheckListActivity) activity).saveTodoNote(jobtodo);

                if (holder.flagChip.isChecked() && !holder.todoCheckBox.isChecked()) holder.flagChip.post(holder.todoCheckBox::performClick);
            }
        });
        // Same exclusive rule as the pass chip, applied to the fail value.
        holder.failChip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLocked()) {
                    return;
                }

                if (jobtodo.getRadioFailValue() == 1) {
                    AnalyticsTracker.getInstance().logEvent(activity, "s_checklist_item_fail_off");
                    clearRadioChips(holder);
                    jobtodo.setRadioFailValue(0);
                } else {
                    AnalyticsTracker.getInstance().logEvent(activity, "s_checklist_item_fail_on");
                    clearRadioChips(holder);
                    holder.failChip.setChecked(true);
                    jobtodo.setRadioFailValue(1);
                }

                jobtodo.setRadioPassValue(0);
                jobtodo.setRadioFollowUpValue(0);
                jobtodo.setRadioNaValue(0);

                if (jobtodo.isNotesEnable() && holder.notesEdit.hasFocus()) {
                    jobtodo.setNotesValue(holder.notesEdit.getText().toString().trim());
                }

                ((ViewCheckListActivity) activity).saveTodoNote(jobtodo);

                if (holder.failChip.isChecked() && !holder.todoCheckBox.isChecked()) holder.failChip.post(holder.todoCheckBox::performClick);
            }
        });
        // Same exclusive rule as the pass chip, applied to the N/A value.
        holder.naChip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLocked()) {
                    return;
                }

                if (jobtodo.getRadioNaValue() == 1) {
                    AnalyticsTracker.getInstance().logEvent(activity, "s_checklist_item_na_off");
                    clearRadioChips(holder);
                    jobtodo.setRadioNaValue(0);
                } else {
                    AnalyticsTracker.getInstance().logEvent(activity, "s_checklist_item_na_on");
                    clearRadioChips(holder);
                    holder.naChip.setChecked(true);
                    jobtodo.setRadioNaValue(1);
                }
                jobtodo.setRadioPassValue(0);
                jobtodo.setRadioFollowUpValue(0);
                jobtodo.setRadioFailValue(0);

                if (jobtodo.isNotesEnable() && holder.notesEdit.hasFocus()) {
                    jobtodo.setNotesValue(holder.notesEdit.getText().toString().trim());
                }

                ((ViewCheckListActivity) activity).saveTodoNote(jobtodo);

                if (holder.naChip.isChecked() && !holder.todoCheckBox.isChecked()) holder.naChip.post(holder.todoCheckBox::performClick);
            }
        });

        // The chip's state after the tap sets the value: a checked yes stores 1, and an unchecked
        // yes stores -1, which bind shows as no answer.
        holder.yesChip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLocked()) {
                    return;
                }

                AnalyticsTracker.getInstance().logEvent(v.getContext(), holder.yesChip.isChecked() ? "s_checklist_yeson" : "s_checklist_yesoff");

                jobtodo.setYesNoValue(holder.yesChip.isChecked() ? 1 : -1);

                if (jobtodo.isNotesEnable() && holder.notesEdit.hasFocus()) {
                    jobtodo.setNotesValue(holder.notesEdit.getText().toString().trim());
                }

                ((ViewCheckListActivity) activity).updateTodoAndRefresh(jobtodo);

                if (holder.yesChip.isChecked() && !holder.todoCheckBox.isChecked()) holder.yesChip.post(holder.todoCheckBox::performClick);
            }
        });

        // A checked no stores 0 and an unchecked no stores -1, so 0 is a real answer and not an
        // empty state.
        holder.noChip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLocked()) {
                    return;
                }

                AnalyticsTracker.getInstance().logEvent(v.getContext(), holder.noChip.isChecked() ? "s_checklist_noon" : "s_checklist_nooff");

                jobtodo.setYesNoValue(holder.noChip.isChecked() ? 0 : -1);

                if (jobtodo.isNotesEnable() && holder.notesEdit.hasFocus()) {
                    jobtodo.setNotesValue(holder.notesEdit.getText().toString().trim());
                }

                ((ViewCheckListActivity) activity).updateTodoAndRefresh(jobtodo);

                if (holder.noChip.isChecked() && !holder.todoCheckBox.isChecked()) holder.noChip.post(holder.todoCheckBox::performClick);
            }
        });

        // Hides the keyboard and clears focus. Clearing focus fires the focus listener below, and
        // its lost-focus path is what saves the note.
        holder.saveNoteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLocked()) {
                    return;
                }
                AnalyticsTracker.getInstance().logEvent(v.getContext(), "s_checklist_note_save");
                InputMethodManager inputMethodManager = (InputMethodManager)
                        activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(holder.notesEdit.getWindowToken(), 0);
                holder.notesEdit.clearFocus();
            }
        });

        holder.notesEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (isLocked()) {
                    return;
                }

                // While the field is being edited, the save icon replaces the camera icon; losing
                // focus swaps them back.
                if (hasFocus) {
                    holder.saveNoteIcon.setVisibility(View.VISIBLE);
                    holder.cameraIcon.setVisibility(View.GONE);
                    AnalyticsTracker.getInstance().logEvent(activity, "s_checklist_addnotes_get_focus");
                } else {
                    AnalyticsTracker.getInstance().logEvent(activity, "s_checklist_addnotes_lost_focus");
                    holder.saveNoteIcon.setVisibility(View.GONE);
                    holder.cameraIcon.setVisibility(View.VISIBLE);

                    if (!TextUtils.isEmpty(holder.notesEdit.getText().toString().trim()) && !holder.todoCheckBox.isChecked()) {
                        if (jobtodo.getNotesValue() != null && !jobtodo.getNotesValue().equalsIgnoreCase(holder.notesEdit.getText().toString().trim())) {
                            holder.todoCheckBox.performClick();
                            ((ViewCheckListActivity) activity).sendTodoUpdate(jobtodo);
                        }
                    }

                    if (jobtodo.getNotesValue() != null && !jobtodo.getNotesValue().equalsIgnoreCase(holder.notesEdit.getText().toString().trim())) {
                        jobtodo.setNotesValue(holder.notesEdit.getText().toString().trim());
                        ((ViewCheckListActivity) activity).saveTodoNote(jobtodo);
                        jobtodo.setNotesValue(holder.notesEdit.getText().toString().trim());
                        jobtodo.setSyncStatus(ConstantData.NOT_SYNCED);
                        jobtodo.setModifiedTs(System.currentTimeMillis());
                        jobtodo.setUuid_tUser_ModifiedBy(prefs.getString("UserUUID", ""));
                        getPendingNotes().put(jobtodo.getUuid(), jobtodo);
                    }
                }

            }
        });

        holder.notesEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (isLocked()) {
                    return false;
                }
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_NEXT
                        || actionId == EditorInfo.IME_ACTION_SEND) holder.notesEdit.clearFocus();

                if (!TextUtils.isEmpty(holder.notesEdit.getText().toString().trim()) && !holder.todoCheckBox.isChecked()) {
                    holder.todoCheckBox.performClick();
                }

                return false;
            }
        });

        // Passes the positions captured at bind to the activity's image flow.
        holder.cameraIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLocked()) {
                    return;
                }
                ((ViewCheckListActivity) activity).addTodoImage(jobtodo, groupPosition, childPosition);
            }
        });

        holder.nameText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (!purpleTheme && !isLocked()) {
                    if (((ViewCheckListActivity) activity).canCreateNewTask()) {
                        ((ViewCheckListActivity) activity).requestLocationPermission(jobtodo.getName(),"");
                    }

                    return true;
                }
                return false;
            }
        });

        // Chip long presses append the chip's localized label to the title, for example the name,
        // " - " and the pass text. They return true in every case, so the long press is consumed
        // even when no task starts.
        holder.passChip.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (!purpleTheme && !isLocked()) {
                    if (((ViewCheckListActivity) activity).canCreateNewTask()) {
                        ((ViewCheckListActivity) activity).requestLocationPermission(jobtodo.getName()+ " - " +activity.getString(R.string.pass),"");
                    }
                }
                return true;
            }
        });
        holder.yesChip.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (!purpleTheme && !isLocked()) {
                    if (((ViewCheckListActivity) activity).canCreateNewTask()) {
                        ((ViewCheckListActivity) activity).requestLocationPermission(jobtodo.getName() + " - " + activity.getString(R.string.yes),"");
                    }
                }
                return true;
            }
        });
        holder.noChip.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (!purpleTheme && !isLocked()) {
                    if (((ViewCheckListActivity) activity).canCreateNewTask()) {
                        ((ViewCheckListActivity) activity).requestLocationPermission(jobtodo.getName() + " - " + activity.getString(R.string.no),"");
                    }
                }
                return true;
            }
        });
        holder.flagChip.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (!purpleTheme && !isLocked()) {
                    if (((ViewCheckListActivity) activity).canCreateNewTask()) {
                        ((ViewCheckListActivity) activity).requestLocationPermission(jobtodo.getName() + " - " + activity.getString(R.string.flag),"");
                    }
                }
                return true;
            }
        });
        holder.failChip.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (!purpleTheme && !isLocked()) {
                    if (((ViewCheckListActivity) activity).canCreateNewTask()) {
                        ((ViewCheckListActivity) activity).requestLocationPermission(jobtodo.getName() + " - " + activity.getString(R.string.fail),"");
                    }
                }
                return true;
            }
        });
        holder.naChip.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (!purpleTheme && !isLocked()) {
                    if (((ViewCheckListActivity) activity).canCreateNewTask()) {
                        ((ViewCheckListActivity) activity).requestLocationPermission(jobtodo.getName() + " - " + activity.getString(R.string.na),"");
                    }
                }
                return true;
            }
        });
        CompoundButton.OnCheckedChangeListener starChangeListener = (buttonView, isChecked) -> updateStarRating(holder, buttonView, isChecked);


        holder.starOne.setOnCheckedChangeListener(starChangeListener);
        holder.starTwo.setOnCheckedChangeListener(starChangeListener);
        holder.starThree.setOnCheckedChangeListener(starChangeListener);
        holder.starFour.setOnCheckedChangeListener(starChangeListener);
        holder.starFive.setOnCheckedChangeListener(starChangeListener);

        View.OnClickListener starClickListener = v -> onStarClicked(holder, jobtodo, v);
        holder.starOne.setOnClickListener(starClickListener);
        holder.starTwo.setOnClickListener(starClickListener);
        holder.starThree.setOnClickListener(starClickListener);
        holder.starFour.setOnClickListener(starClickListener);
        holder.starFive.setOnClickListener(starClickListener);

        // Stars are re-enabled first so a holder recycled from a locked row becomes usable; they
        // are disabled again only when stars are on and the row is locked.
        holder.starOne.setEnabled(true);
        holder.starTwo.setEnabled(true);
        holder.starThree.setEnabled(true);
        holder.starFour.setEnabled(true);
        holder.starFive.setEnabled(true);

        if (jobtodo.isStarEnabled() && isLocked()) {

            holder.starOne.setEnabled(false);
            holder.starTwo.setEnabled(false);
            holder.starThree.setEnabled(false);
            holder.starFour.setEnabled(false);
            holder.starFive.setEnabled(false);
        }

    }

    @Override
    public void onBindGroupViewHolder(final GroupViewHolder holder, final int groupPosition, int viewType) {

        final ExpandableTodoSource.GroupItem item = todoSource.getGroup(groupPosition);
        // The click listener is set before the N/A block below, because setOnClickListener makes a
        // view clickable; that block then switches clicks off for N/A sections.
        holder.itemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (downloadCallbacks.isGroupExpanded(groupPosition)) {
                    downloadCallbacks.collapseGroup(groupPosition);
                } else {
                    downloadCallbacks.expandGroup(groupPosition);
                }
            }
        });

        holder.sectionName.setText(item.getTodo().getName());
        // Progress comes from the source as an int percent and is formatted with the ENGLISH
        // locale, so the digits stay ASCII; 75 shows as 75%.
        holder.percentageText.setText(String.format(Locale.ENGLISH, "%d%%", todoSource.getGroupProgress(groupPosition)));

        // A section that allows N/A and has sectionNAValue 0 is shown as not applicable. The
        // switch is off, the header is disabled and greyed, the N/A label replaces the percentage,
        // and the indicator is hidden but keeps its space. A value of 1, or a section that does
        // not allow N/A, shows the normal header.
        if (item.getTodo().isSectionNAEnabled() && item.getTodo().getSectionNAValue() == 0) {
            holder.naSwitch.setChecked(false);
            holder.itemContainer.setEnabled(false);
            holder.itemContainer.setClickable(false);

            holder.itemContainer.setBackgroundColor(ContextCompat.getColor(holder.groupContainer.getContext(), R.color.checklist_section_na));
            holder.sectionName.setTextColor(ContextCompat.getColor(holder.sectionName.getContext(), R.color.checklist_score_lbl));
            holder.itemView.setActivated(false);
            holder.naLabel.setVisibility(View.VISIBLE);
            holder.percentageText.setVisibility(View.GONE);
            holder.indicator.setVisibility(View.INVISIBLE);
        } else {
            holder.naSwitch.setChecked(true);
            holder.itemContainer.setEnabled(true);
            holder.itemContainer.setClickable(true);

            holder.itemContainer.setBackgroundColor(ContextCompat.getColor(holder.groupContainer.getContext(), R.color.bg_group_tab_color));
            holder.sectionName.setTextColor(ContextCompat.getColor(holder.sectionName.getContext(), R.color.black));
            holder.itemView.setActivated(false);
            holder.naLabel.setVisibility(View.GONE);
            holder.percentageText.setVisibility(View.VISIBLE);
            holder.indicator.setVisibility(View.VISIBLE);
        }

        // Switch changes expand or collapse the group, posted to the main looper so the change
        // happens after the current bind or click has finished.
        holder.naSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Handler mHandlerNA = new Handler(Looper.getMainLooper());
                    mHandlerNA.post(new Runnable() {
                        @Override
                        public void run() {
                            downloadCallbacks.expandGroup(groupPosition);
                        }
                    });
                } else {
                    Handler mHandlerNA = new Handler(Looper.getMainLooper());
                    mHandlerNA.post(new Runnable() {
                        @Override
                        public void run() {
                            downloadCallbacks.collapseGroup(groupPosition);
                        }
                    });
                }
            }
        });
        holder.naSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.naSwitch.isChecked()) {
                    holder.itemContainer.setEnabled(true);
                    holder.itemContainer.setClickable(true);

                    holder.itemContainer.setBackgroundColor(ContextCompat.getColor(holder.groupContainer.getContext(), R.color.bg_group_tab_color));
                    holder.sectionName.setTextColor(ContextCompat.getColor(holder.sectionName.getContext(), R.color.black));
                    holder.naLabel.setVisibility(View.GONE);
                    holder.percentageText.setVisibility(View.VISIBLE);
                    holder.indicator.setVisibility(View.VISIBLE);

                    JobTodo todo = item.getTodo();
                    todo.setSectionNAValue(1);
                    todo.setSyncStatus(ConstantData.NOT_SYNCED);
                    ((ViewCheckListActivity) activity).deleteTodo(todo);
                    AnalyticsTracker.getInstance().logEvent(holder.naSwitch.getContext(), "s_checklist_section_na_on");
                } else {

                    holder.itemContainer.setEnabled(false);
                    holder.itemContainer.setClickable(false);

                    holder.itemContainer.setBackgroundColor(ContextCompat.getColor(holder.groupContainer.getContext(), R.color.checklist_section_na));
                    holder.sectionName.setTextColor(ContextCompat.getColor(holder.sectionName.getContext(), R.color.checklist_score_lbl));
                    holder.naLabel.setVisibility(View.VISIBLE);
                    holder.percentageText.setVisibility(View.GONE);
                    holder.indicator.setVisibility(View.INVISIBLE);

                    JobTodo todo = item.getTodo();
                    todo.setSectionNAValue(0);
                    todo.setSyncStatus(ConstantData.NOT_SYNCED);
                    ((ViewCheckListActivity) activity).deleteTodo(todo);
                    AnalyticsTracker.getInstance().logEvent(holder.naSwitch.getContext(), "s_checklist_section_na_off");
                }
            }
        });


        // In purple theme, an applicable section gets a light purple background instead of the
        // default tab colour; N/A sections stay grey.
        if (purpleTheme) {
            if (item.getTodo().isSectionNAEnabled() && item.getTodo().getSectionNAValue() == 0) {
                holder.itemContainer.setBackgroundColor(ContextCompat.getColor(holder.groupContainer.getContext(), R.color.checklist_section_na));
            } else {
                holder.itemContainer.setBackgroundColor(ContextCompat.getColor(holder.groupContainer.getContext(), R.color.light_purple));
            }

        }

        // INVISIBLE rather than GONE keeps the switch's space, so the header content stays in the
        // same place whether or not N/A is allowed.
        if (item.getTodo().isSectionNAEnabled()) {
            holder.naSwitch.setVisibility(View.VISIBLE);
        } else {
            holder.naSwitch.setVisibility(View.INVISIBLE);
        }

        // The first group header is collapsed to zero size
        if (groupPosition == 0) {
            // The header at position 0 is hidden and sized 0 by 0, so that section's children
            // appear without a visible header.
            holder.groupMainLayout.setVisibility(View.GONE);
            ViewGroup.LayoutParams param = holder.groupMainLayout.getLayoutParams();
            param.height = 0;
            param.width = 0;
            holder.groupMainLayout.setLayoutParams(param);
        } else {

            // Other positions set full width and a height from dpToPx(50) explicitly, so the size
            // does not depend on what an earlier bind left in the layout params.
            ViewGroup.LayoutParams param = holder.groupMainLayout.getLayoutParams();
            param.width = ViewGroup.LayoutParams.MATCH_PARENT;

            param.height = TouchHitTester.DpConverter.dpToPx(50, holder.groupMainLayout.getContext());

            holder.groupMainLayout.setLayoutParams(param);

            holder.groupMainLayout.setVisibility(View.VISIBLE);
        }

        // The indicator changes only when the manager has updated the state flags, and animates
        // only when expansion itself flipped, so a plain rebind does not replay the animation.
        final ExpandableItemState state = holder.getExpandState();
        if (state.isUpdated()) {

            final boolean animate = state.hasExpandedStateChanged();
            holder.indicator.setItemState(state.isExpanded(), animate);
        }
    }

    /**
     * Shared base for both row kinds: it looks up the header widgets by id and stores the
     * expand-state flags that the expandable manager sets and reads through the two overrides
     * below.
     */
    public abstract static class BaseViewHolder extends AbstractDraggableItemViewHolder implements ExpandableItemViewHolder {
        public TextView sectionName, percentageText, naLabel;
        public LinearLayout itemContainer;
        public FrameLayout groupMainLayout;
        public EditText sectionEdit;
        public ImageView dragHandle, deleteIcon;
        public SwitchCompat naSwitch;
        private final ExpandableItemState sectionState = new ExpandableItemState();

        public BaseViewHolder(View v) {
            super(v);
            itemContainer = (LinearLayout) v.findViewById(R.id.container);
            groupMainLayout = (FrameLayout) v.findViewById(R.id.groupMainLayout);
            dragHandle = (ImageView) v.findViewById(R.id.drag_handle);
            sectionName = (TextView) v.findViewById(R.id.tvSectionName);
            sectionEdit = (EditText) v.findViewById(R.id.edtSection);
            deleteIcon = (ImageView) v.findViewById(R.id.ivDeleteSection);
            percentageText = v.findViewById(R.id.tvPercentage);
            naLabel = v.findViewById(R.id.tvSectionNA);
            naSwitch = v.findViewById(R.id.sectionSwitchNA);
        }

        public ExpandableItemState getExpandState() {
            return sectionState;
        }

        @Override
        public void setExpandStateFlags(int flags) {
            sectionState.setFlags(flags);
        }

        @Override
        public int getExpandStateFlags() {
            return sectionState.getFlags();
        }


    }

    /**
     * Header holder; groupContainer and itemContainer are found by the same id, so both refer to
     * one view.
     */
    public static class GroupViewHolder extends BaseViewHolder {
        public ExpandableItemIndicator indicator;
        public LinearLayout groupContainer;

        public GroupViewHolder(View v) {
            super(v);
            indicator = (ExpandableItemIndicator) v.findViewById(R.id.indicator);
            groupContainer = (LinearLayout) v.findViewById(R.id.container);
        }
    }

    /**
     * Inner rather than static, because its text watcher calls the adapter's isLocked. Every
     * widget reference is found once here and reused across binds.
     */
    public class ChildViewHolder extends BaseViewHolder {
        private final CheckBox todoCheckBox;
        private final TextView nameText;
        private final ImageView removeIcon, nfcIcon;
        private final LinearLayout radioLayout;
        private final LinearLayout yesNoLayout;
        private final EditText notesEdit;
        private final LinearLayout notesLayout;
        private final LinearLayout checkBoxLayout;
        private final ImageView saveNoteIcon;
        private final ImageView cameraIcon;
        private final Chip passChip, flagChip, failChip, naChip, yesChip, noChip;
        private final CheckBox starOne;
        private final CheckBox starTwo;
        private final CheckBox starThree;
        private final CheckBox starFour;
        private final CheckBox starFive;
        private final RecyclerView noteImages;
        private final View dummyView;
        private final LinearLayoutCompat starLayout;

        public ChildViewHolder(View v) {
            super(v);
            nameText = (TextView) v.findViewById(R.id.tvCheckListName);
            nfcIcon = v.findViewById(R.id.ivNfc);
            removeIcon = (ImageView) v.findViewById(R.id.imgRemoveToDo);
            todoCheckBox = (CheckBox) v.findViewById(R.id.cbToDo);
            radioLayout = (LinearLayout) v.findViewById(R.id.linearRadio);
            yesNoLayout = (LinearLayout) v.findViewById(R.id.linearRadioYesNo);
            notesEdit = (EditText) v.findViewById(R.id.edtChecklistNote);
            notesLayout = (LinearLayout) v.findViewById(R.id.layout_notes);
            passChip = v.findViewById(R.id.chipPass);
            flagChip = v.findViewById(R.id.chipFlag);
            failChip = v.findViewById(R.id.chipFail);
            naChip = v.findViewById(R.id.chipNA);
            yesChip = v.findViewById(R.id.chipYes);
            noChip = v.findViewById(R.id.chipNo);
            checkBoxLayout = (LinearLayout) v.findViewById(R.id.linearChkBox);
            noteImages = (RecyclerView) v.findViewById(R.id.rvNoteImages);
            cameraIcon = (ImageView) v.findViewById(R.id.ivCameraNotes);
            saveNoteIcon = (ImageView) v.findViewById(R.id.ivNoteSave);
            dummyView = v.findViewById(R.id.mDummyView);
            starLayout = v.findViewById(R.id.linearStarRating);
            starOne = v.findViewById(R.id.rbRatingOne);
            starTwo = v.findViewById(R.id.rbRatingTwo);
            starThree = v.findViewById(R.id.rbRatingThree);
            starFour = v.findViewById(R.id.rbRatingFour);
            starFive = v.findViewById(R.id.rbRatingFive);


            notesEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                    try {
                        isLocked();
                    } catch (IndexOutOfBoundsException e) {
                        DebugLog.logError(e.getMessage());
                    }
                }
            });

        }
    }
}
