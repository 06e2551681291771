/*
 * Shows a bottom-sheet action menu for one job and reports the chosen action to a ChatActions
 * listener. onActivityCreated runs the setup in a fixed order: initHelpers, bindClickListeners,
 * checkTimeRange, setupMenuItems, setLabels, updateIconStates. Each later step reads what an
 * earlier one left behind: the preferences and paywall helper, the isOutsideTimeRange flag, and
 * the row visibility. Row visibility comes from the access flags, the job's archived and locked
 * state, the per-job permissions in UserBusiness, and a daily time window, and icons are then
 * greyed for paywall limits. onClick re-checks the two paywall-gated rows, forwards the tapped row
 * view to the listener, and usually dismisses the sheet.
 */
package app.sheets;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.Business;
import gmail.com.snapfixapp.model.Job;
import gmail.com.snapfixapp.model.PaywallPermission;
import gmail.com.snapfixapp.model.UserBusiness;
import gmail.com.snapfixapp.room.AppDataBase;

import app.util.MessageHelper;
import app.util.PaywallManager;
import app.util.PreferenceStore;
import app.util.SnackbarHelper;
import app.util.TextUtils2;

import app.databinding.TaskActionsSheetBindingBase;

import app.actions.ChatActions;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;
import android.graphics.Color;

public class JobContextMenuSheet extends BottomSheetDialogFragment implements View.OnClickListener {

    /**
     * Assigned in initHelpers and read in setupMenuItems to compare the job creator with the
     * stored "UserUUID".
     */
    private SharedPreferences sharedPrefs;
    private final Job job;
    /**
     * Both flags are set once in the constructor and drive visibility in setupMenuItems;
     * hasFullAccess also overrides most of the UserBusiness permission checks.
     */
    private final boolean isReadOnly, hasFullAccess;
    /**
     * Starts as a default instance and is replaced in updateIconStates only when the job's
     * business is found; the code checks it for null before every use.
     */
    private PaywallPermission paywallPermission = new PaywallPermission();
    private final ChatActions actionListener;
    private TaskActionsSheetBindingBase binding;
    /**
     * Written only by checkTimeRange, which must run before setupMenuItems reads this flag in its
     * last block.
     */
    private boolean isOutsideTimeRange;
    /**
     * Supplies canCreateNewTask, which is used both for greying the duplicate rows and for
     * blocking a copy tap in onClick.
     */
    private PaywallManager helper;
    private final boolean isViewOnly;
    private final UserBusiness userBusiness;
    private final boolean isAsset;

    /**
     * The fragment framework uses this constructor when it recreates the sheet, which leaves the
     * listener, job and userBusiness null; onActivityCreated notices a restored state with a null
     * listener and dismisses before any of them are used.
     */
    public JobContextMenuSheet() {
        this(null, false, false, false, null, false, null);
    }

    /**
     * Stores the references as given; the job and userBusiness are read later during setup, so
     * they must be non-null whenever the sheet is actually shown.
     */
    public JobContextMenuSheet(Job job, boolean isReadOnly, boolean hasFullAccess, boolean isViewOnly, UserBusiness userBusiness, boolean isAsset, ChatActions actionListener) {
        this.actionListener     = actionListener;
        this.job                = job;
        this.isReadOnly         = isReadOnly;
        this.hasFullAccess      = hasFullAccess;
        this.isViewOnly         = isViewOnly;
        this.userBusiness       = userBusiness;
        this.isAsset            = isAsset;
    }

    private void initHelpers() {

        // requireContext throws if the fragment is not attached, so this call depends on running
        // from onActivityCreated; the preferences are read only for the "UserUUID" key.
        sharedPrefs = requireContext().getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE);

        helper = new PaywallManager(getContext());

    }

    /**
     * Handles a tap on an info icon: it only shows an explanatory snackbar anchored to the icon
     * and leaves the sheet open, unlike the action rows that go through onClick.
     */
    private void onCopyToGroupClick(View view){
        SnackbarHelper.getInstance().showSnackbar(requireContext(), binding.ivCopyTaskToGroupInfo, getString(R.string.copy_task_to_group_info_text), 80);
    }

    private void onMoveToGroupClick(View view){
        SnackbarHelper.getInstance().showSnackbar(requireContext(), binding.ivMoveTaskToGroupInfo, getString(R.string.move_task_to_group_info_text), 80);
    }

    private void onDuplicateAllMessagesClick(View view){
        // Replaces task terms first and then group terms in the text, both chosen by isAsset, so
        // the same string resource serves both jobs and assets.
        SnackbarHelper.getInstance().showSnackbarWithOption(requireContext(), binding.ivDuplicateTaskAllMessagesInfo, TextUtils2.replaceGroupTerms(TextUtils2.replaceTaskTerms(
                getString(R.string.duplicate_task_all_message_info), isAsset), isAsset), 80, isAsset);
    }

    private void onDuplicateNoMessagesClick(View view){
        SnackbarHelper.getInstance().showSnackbarWithOption(requireContext(), binding.ivDuplicateTaskNoMessagesInfo, TextUtils2.replaceGroupTerms(TextUtils2.replaceTaskTerms(
                getString(R.string.duplicate_task_no_message_info), isAsset), isAsset), 80, isAsset);
    }

    /**
     * All action rows share the onClick switch; the info icons get their own handlers, so tapping
     * one shows help text without dismissing the sheet.
     */
    private void bindClickListeners(){
        binding.llScheduleTask.setOnClickListener(this);
        binding.linearShareTaskReport.setOnClickListener(this);
        binding.llShareTaskReport.setOnClickListener(this);
        binding.llViewTaskDetails.setOnClickListener(this);
        binding.llLabel.setOnClickListener(this);
        binding.llCopy.setOnClickListener(this);
        binding.llDuplicateTaskAllMessages.setOnClickListener(this);
        binding.llArchive.setOnClickListener(this);
        binding.llLock.setOnClickListener(this);
        binding.llDelete.setOnClickListener(this);
        binding.llShareTask.setOnClickListener(this);
        binding.llArchive.setOnClickListener(this);
        binding.llReminder.setOnClickListener(this);
        binding.ivCloseBottomSheet.setOnClickListener(this);
        binding.linearCopyTaskToGroup.setOnClickListener(this);
        binding.linearMoveTaskToGroup.setOnClickListener(this);
        // Only task terms are replaced here, because this text has no group wording to swap.
        binding.ivShareTaskReportInfo.setOnClickListener(view -> SnackbarHelper.getInstance().showSnackbarWithOption(requireContext(), binding.ivShareTaskReportInfo, TextUtils2.replaceTaskTerms(
                getString(R.string.generate_and_share_a_pdf_or_export_an_xls_file_with_an_overview_of_this_task_to_your_selected_contact), isAsset), 80, isAsset));
        binding.ivCopyTaskToGroupInfo.setOnClickListener(this::onCopyToGroupClick);
        binding.ivMoveTaskToGroupInfo.setOnClickListener(this::onMoveToGroupClick);
        binding.ivDuplicateTaskAllMessagesInfo.setOnClickListener(this::onDuplicateAllMessagesClick);
        binding.ivDuplicateTaskNoMessagesInfo.setOnClickListener(this::onDuplicateNoMessagesClick);
    }



    /**
     * Runs after setupMenuItems, so for assets it overrides the schedule text set there and hides
     * the reminder row again whatever the earlier block decided.
     */
    private void setLabels() {

        if (isAsset) {
            binding.llReminder.setVisibility(GONE);
            binding.tvScheduleTask.setText(R.string.create_planned_task_for_this_asset);
        }

        binding.tvViewTaskDetails.setText(TextUtils2.replaceTaskTerms(getString(R.string.task_activity), isAsset));
        binding.tvShareTaskReport.setText(TextUtils2.replaceTaskTerms(getString(R.string.share_task_report), isAsset));
    }

    /**
     * Runs last and only greys the icon and text of rows that setupMenuItems left VISIBLE; it
     * never hides or disables a row, so the real gate is the re-check in onClick.
     */
    private void updateIconStates() {
        AppDataBase db = AppDataBase.companion
                .getInstance(requireContext());

        // The database lookup runs synchronously on the calling thread; the permission is keyed by
        // the business's parent uuid, not by the job's own business uuid.
        Business business = db.businessDao().getByUuid(job.getUuid_tBusiness());
        if (business != null) {
            String businessParentUUID = business.getUuid_tParent();

            paywallPermission = new PreferenceStore(requireContext()).getPaywallPermission(businessParentUUID);
        }


        // When no business matches, paywallPermission keeps the default instance from the field
        // initializer, so the scheduler check still runs against that default.
        if (paywallPermission != null) {
            if (binding.llScheduleTask.getVisibility() == VISIBLE && !paywallPermission.isSchedulerEnabled()) {
                // Scheduler not allowed
                binding.ivScheduleTask.setImageResource(R.drawable.icon_calender_gray);
                binding.tvScheduleTask.setTextColor(ContextCompat.getColor(requireContext(), R.color.textSecondary));
            }

            // Both duplicate rows use the same task-limit check, and it is skipped when the
            // business lookup returned null.
            if (binding.llCopy.getVisibility() == VISIBLE && business != null && !helper.canCreateNewTask(business.getUuid_tParent())) {
                // New tasks limit reached
                binding.ivCopy.setImageResource(R.drawable.ic_duplicate_task_no_messages_gray);
                binding.tvCopy.setTextColor(ContextCompat.getColor(requireContext(), R.color.textSecondary));
            }

            if (binding.llDuplicateTaskAllMessages.getVisibility() == VISIBLE && business != null && !helper.canCreateNewTask(business.getUuid_tParent())) {
                // New tasks limit reached
                binding.ivDuplicateTaskAllMessages.setImageResource(R.drawable.ic_duplicate_task_all_messages_gray);
                binding.tvDuplicateTaskAllMessages.setTextColor(ContextCompat.getColor(requireContext(), R.color.textSecondary));
            }
        }
    }


    /**
     * Sets isOutsideTimeRange from the job's start and duration; if either value is 0 the range
     * counts as unset and the job is treated as inside it.
     */
    private void checkTimeRange(){


        //job time range is not set

        if(job.getTimerange_startAfterMidnightMs() == 0 || job.getTimerange_durationMs() == 0){
            isOutsideTimeRange = false;


        }
        else {

            //job HAS end date and time
            int hours= (int) (TimeUnit.MILLISECONDS.toHours(job.getTimerange_durationMs()));
            int mints= (int) (TimeUnit.MILLISECONDS.toMinutes(job.getTimerange_durationMs())%60);


            // The start value is used as an absolute millisecond time both here and in the
            // comparison with System.currentTimeMillis below; for example a start of S with a
            // 1h30m duration gives an end of S + 5,400,000 ms.
            Calendar calendarEndTime = Calendar.getInstance();
            calendarEndTime.setTimeInMillis(job.getTimerange_startAfterMidnightMs());
            calendarEndTime.add(Calendar.HOUR_OF_DAY, hours);
            calendarEndTime.add(Calendar.MINUTE, mints);
            //calendarEndTime has end date and time

            long now = System.currentTimeMillis();


            //is now after the job end time or before its start?
            if(now > calendarEndTime.getTimeInMillis() || now < job.getTimerange_startAfterMidnightMs()) isOutsideTimeRange = true;
            else isOutsideTimeRange = false;

        }

    }



    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The style must be set before super.onCreateDialog builds the dialog, or the dialog is
        // created without it.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.BottomSheetDialog);
        final BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // design_bottom_sheet is the Material container that holds the inflated view, and
                // it only exists once the dialog is showing, which is why this runs in the show
                // listener.
                FrameLayout bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheet);
                // Opens the sheet fully expanded and makes a downward drag hide it, instead of
                // first stopping at the collapsed peek height.
                behavior.setSkipCollapsed(true);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });

        return dialog;
    }

    /**
     * Blocks run in order and later blocks can override the visibility set by earlier ones, with
     * the time-range block last; any exception, such as reaching a null userBusiness when
     * hasFullAccess is false, is printed and the blocks after it do not run.
     */
    public void setupMenuItems() {
        try {
            binding.tvScheduleTask.setText(R.string.create_planned_tasks);

            binding.tvDuplicateTaskAllMessages.setText(TextUtils2.replaceTaskTerms(getString(R.string.duplicate_task_all_messages), isAsset));
            binding.tvCopy.setText(TextUtils2.replaceTaskTerms(getString(R.string.duplicate_task_no_messages), isAsset));
            binding.tvArchive.setText(job.isArchived() ? getString(R.string.unarchive) : getString(R.string.archive));
            binding.tvLock.setText(job.isLocked() ? getString(R.string.unlock) : getString(R.string.lock));
            //schedule visibility and status
            if ((hasFullAccess
                    || (userBusiness.isPerJobCreatePlanned() && userBusiness.isPerJobCreateNew()))
                    && !isReadOnly  && !job.isArchived() && !job.isLocked() && !isViewOnly) {
                // Schedule is shown with full access, or when the user holds both the
                // create-planned and create-new permissions, and only if the sheet is not
                // read-only or view-only and the job is neither archived nor locked; for example
                // planned true with new false and no full access hides it.
                binding.llScheduleTask.setVisibility(VISIBLE);
                binding.dividerSchedule.setVisibility(View.VISIBLE);
                binding.llScheduleTask.setEnabled(true);
                binding.ivScheduleTask.setImageResource(R.drawable.ic_cal_black);
                binding.tvScheduleTask.setTextColor(ContextCompat.getColor(requireContext(), R.color.black));
            } else {
                binding.dividerSchedule.setVisibility(GONE);
                binding.llScheduleTask.setVisibility(GONE);
                binding.llScheduleTask.setEnabled(false);
                binding.ivScheduleTask.setImageResource(R.drawable.icon_calender_gray);
                binding.tvScheduleTask.setTextColor(ContextCompat.getColor(requireContext(), R.color.textSecondary));
            }

            //duplicate visibility and status
            if ((hasFullAccess || userBusiness.isPerJobCreateNew()) && !isReadOnly && !isViewOnly && !job.isArchived() && !job.isLocked()) {


                // Both duplicate variants share one condition: full access or the create-new
                // permission, with the same read-only, view-only, archived and locked exclusions.
                binding.llCopy.setEnabled(true);
                binding.llCopy.setVisibility(VISIBLE);
                binding.ivCopy.setImageResource(R.drawable.ic_duplicate_task_no_messages);
                binding.tvCopy.setTextColor(ContextCompat.getColor(requireContext(), R.color.black));

                binding.llDuplicateTaskAllMessages.setEnabled(true);
                binding.llDuplicateTaskAllMessages.setVisibility(VISIBLE);
                binding.ivDuplicateTaskAllMessages.setImageResource(R.drawable.ic_duplicate_task_all_messages);
                binding.tvDuplicateTaskAllMessages.setTextColor(ContextCompat.getColor(requireContext(), R.color.black));

            } else {

                binding.llCopy.setVisibility(View.GONE);
                binding.llCopy.setEnabled(false);
                binding.ivCopy.setImageResource(R.drawable.ic_duplicate_task_no_messages_gray);
                binding.tvCopy.setTextColor(ContextCompat.getColor(requireContext(), R.color.textSecondary));

                binding.llDuplicateTaskAllMessages.setVisibility(View.GONE);
                binding.llDuplicateTaskAllMessages.setEnabled(false);
                binding.ivDuplicateTaskAllMessages.setImageResource(R.drawable.ic_duplicate_task_all_messages_gray);
                binding.tvDuplicateTaskAllMessages.setTextColor(ContextCompat.getColor(requireContext(), R.color.textSecondary));

            }

            // The lock row is first shown to the job's creator or to full-access users; with no
            // stored id the default empty string is compared, and the next block can still hide
            // the row.
            if ((job.getUuid_tUser_CreatedBy().equals(sharedPrefs.getString("UserUUID", "")))
                    || hasFullAccess) binding.llLock.setVisibility(VISIBLE);
            else binding.llLock.setVisibility(View.GONE);

            //lock visibility and status
            if (!isReadOnly  && !isViewOnly) {
                // The icon shows the action that a tap performs, so a locked job gets the unlock
                // icon.
                binding.llLock.setEnabled(true);
                binding.ivLock.setImageResource(job.isLocked() ? R.drawable.icon_unlock_darkgrey : R.drawable.ic_lock_task_black);
                binding.tvLock.setTextColor(ContextCompat.getColor(requireContext(), R.color.black));
            } else {
                binding.llLock.setVisibility(View.GONE);
                binding.llLock.setEnabled(false);
                binding.ivLock.setImageResource(job.isLocked() ? R.drawable.icon_unlock_gray : R.drawable.icon_lock_gray);
                binding.tvLock.setTextColor(ContextCompat.getColor(requireContext(), R.color.textSecondary));
            }

            //delete visibility and status
            if ((hasFullAccess || userBusiness.isPerJobDelete()) && !isReadOnly && !isViewOnly) {
                // Delete and archive share one rule: full access or the per-job delete permission,
                // and not read-only or view-only.
                binding.llDelete.setEnabled(true);
                binding.llDelete.setVisibility(VISIBLE);
                binding.ivDelete.setImageResource(R.drawable.ic_delete_checklist);
                binding.tvDelete.setTextColor(ContextCompat.getColor(requireContext(), R.color.black));


                binding.llArchive.setEnabled(true);
                binding.llArchive.setVisibility(VISIBLE);
                binding.ivArchive.setImageResource(R.drawable.ic_archive_task_black);
                binding.tvArchive.setTextColor(ContextCompat.getColor(requireContext(), R.color.black));
            } else {
                binding.llDelete.setEnabled(false);
                binding.llDelete.setVisibility(View.GONE);
                binding.ivDelete.setImageResource(R.drawable.icon_delete_gray);
                binding.tvDelete.setTextColor(ContextCompat.getColor(requireContext(), R.color.textSecondary));

                binding.llArchive.setVisibility(View.GONE);
                binding.llArchive.setEnabled(false);
                binding.ivArchive.setImageResource(R.drawable.icon_archive_gray);
                binding.tvArchive.setTextColor(ContextCompat.getColor(requireContext(), R.color.textSecondary));
            }

            if (job.isArchived() || job.isLocked() || isViewOnly || isReadOnly) {
                // Reminder and label rows are hidden in both branches; the branches differ only in
                // enabled state, icon and text colour.
                binding.llReminder.setEnabled(false);
                binding.llReminder.setVisibility(View.GONE);
                binding.ivReminder.setImageResource(R.drawable.icon_reminder_gray);
                binding.tvReminder.setTextColor(ContextCompat.getColor(requireContext(), R.color.textSecondary));
                binding.llLabel.setEnabled(false);
                binding.llLabel.setVisibility(View.GONE);
                binding.ivLabel.setImageResource(R.drawable.icon_label_gray);
                binding.tvLabel.setTextColor(ContextCompat.getColor(requireContext(), R.color.textSecondary));
            } else {
                binding.llReminder.setEnabled(true);
                binding.llReminder.setVisibility(View.GONE);
                binding.ivReminder.setImageResource(R.drawable.ic_daily_reminder_black);
                binding.tvReminder.setTextColor(ContextCompat.getColor(requireContext(), R.color.black));
                binding.llLabel.setEnabled(false);
                binding.llLabel.setVisibility(View.GONE);
                binding.ivLabel.setImageResource(R.drawable.icon_label_darkgray);
                binding.tvLabel.setTextColor(ContextCompat.getColor(requireContext(), R.color.black));
            }

            //copy and move to group visibility
            if (!hasFullAccess || job.isArchived() || job.isLocked() || isViewOnly || isReadOnly || isAsset) {
                // Move and copy to group need full access and are never offered for assets; the
                // shared divider is hidden only when both duplicate rows above are also gone.
                binding.linearMoveTaskToGroup.setVisibility(View.GONE);
                binding.linearCopyTaskToGroup.setVisibility(View.GONE);
                if (binding.llCopy.getVisibility() == View.GONE && binding.llDuplicateTaskAllMessages.getVisibility() == View.GONE) {
                    binding.dividerCopyActions.setVisibility(View.GONE);
                }
            } else {
                binding.linearMoveTaskToGroup.setVisibility(VISIBLE);
                binding.linearCopyTaskToGroup.setVisibility(VISIBLE);
                binding.dividerCopyActions.setVisibility(VISIBLE);
            }

            if(isOutsideTimeRange){
                // Outside the time window this block overrides everything above: the delete row is
                // forced visible, every other action row and divider is hidden, and the
                // view-details row then depends only on full access.
                binding.llDelete.setVisibility(VISIBLE);
                binding.llViewTaskDetails.setVisibility(VISIBLE);
                binding.llScheduleTask.setVisibility(View.GONE);
                binding.dividerSchedule.setVisibility(View.GONE);
                binding.llShareTaskReport.setVisibility(View.GONE);
                binding.llLabel.setVisibility(View.GONE);
                binding.llCopy.setVisibility(View.GONE);
                binding.llDuplicateTaskAllMessages.setVisibility(View.GONE);
                binding.llArchive.setVisibility(View.GONE);
                binding.llLock.setVisibility(View.GONE);
                binding.llShareTask.setVisibility(View.GONE);
                binding.llArchive.setVisibility(View.GONE);
                binding.llReminder.setVisibility(View.GONE);
                binding.linearMoveTaskToGroup.setVisibility(View.GONE);
                binding.linearCopyTaskToGroup.setVisibility(View.GONE);
                binding.dividerCopyActions.setVisibility(View.GONE);


                // The view-details row is set visible above and then narrowed here; for example,
                // without full access it ends up GONE along with its divider.
                binding.llViewTaskDetails.setVisibility(hasFullAccess ? VISIBLE : View.GONE);

                if(binding.llViewTaskDetails.getVisibility() == GONE) binding.dividerViewTaskDetails.setVisibility(View.GONE);
                else binding.dividerViewTaskDetails.setVisibility(VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A restored instance built through the no-arg constructor has no listener, so it closes
        // at once and returns before any setup touches the null job.
        if (savedInstanceState != null && actionListener == null) {
            dismiss();
            return;
        }
        setCancelable(true);
        ((View) requireView().getParent()).setBackgroundColor(Color.TRANSPARENT);
        // The order matters: the helpers must exist before the menu uses sharedPrefs and helper,
        // and checkTimeRange must run before setupMenuItems.
        initHelpers();
        bindClickListeners();
        checkTimeRange(); //check whether now is outside the job's time range
        setupMenuItems();
        setLabels();
        updateIconStates();
    }

    @Override
    public void onClick(View view) {

        // Stays false only for paths that must keep the sheet open, namely the blocked schedule
        // tap and the blocked copy tap.
        boolean dismiss = false;

        switch (view.getId()) {
            case R.id.llScheduleTask:
                // A null permission counts as not allowed, so the snackbar appears and the sheet
                // stays open.
                if (paywallPermission != null && paywallPermission.isSchedulerEnabled()) {
                    dismiss = true;
                    actionListener.onMenuItemClicked(binding.llScheduleTask);
                } else {
                    // Scheduler not allowed
                    MessageHelper.showNotIncludedSnackbar(view, requireContext());
                }
                break;
            case R.id.llShareTask:
                dismiss = true;
                actionListener.onMenuItemClicked(binding.llShareTask);
                break;
            case R.id.llCopy:
                // The business is looked up again at tap time; if none is found the limit check is
                // skipped and the copy goes ahead.
                Business business = AppDataBase.companion
                        .getInstance(requireContext()).businessDao().getByUuid(job.getUuid_tBusiness());
                if (business != null && !helper.canCreateNewTask(business.getUuid_tParent())) {
                    MessageHelper.showSnackbar(view, requireContext(), getString(R.string.no_new_task_left_in_this_account));
                    break;
                }

                dismiss = true;
                actionListener.onMenuItemClicked(binding.llCopy);
                break;
            // Both share-report rows forward their own view, so the listener can tell which row
            // was tapped by its id.
            case R.id.linearShareTaskReport:
                dismiss = true;
                actionListener.onMenuItemClicked(binding.linearShareTaskReport);
                break;
            case R.id.llDuplicateTaskAllMessages:
                dismiss = true;
                actionListener.onMenuItemClicked(binding.llDuplicateTaskAllMessages);
                break;
            case R.id.linearCopyTaskToGroup:
                dismiss = true;
                actionListener.onMenuItemClicked(binding.linearCopyTaskToGroup);
                break;
            case R.id.llArchive:
                dismiss = true;
                actionListener.onMenuItemClicked(binding.llArchive);
                break;
            case R.id.linearMoveTaskToGroup:
                dismiss = true;
                actionListener.onMenuItemClicked(binding.linearMoveTaskToGroup);
                break;
            case R.id.llLock:
                dismiss = true;
                actionListener.onMenuItemClicked(binding.llLock);
                break;
            case R.id.llDelete:
                dismiss = true;
                actionListener.onMenuItemClicked(binding.llDelete);
                break;
            case R.id.llShareTaskReport:
                dismiss = true;
                actionListener.onMenuItemClicked(binding.llShareTaskReport);
                break;
            case R.id.llReminder:
                dismiss = true;
                actionListener.onMenuItemClicked(binding.llReminder);
                break;
            case R.id.llViewTaskDetails:
                dismiss = true;
                actionListener.onMenuItemClicked(binding.llViewTaskDetails);
                break;
            case R.id.ivCloseBottomSheet:
                // dismiss is called here directly, and the flag also triggers the dismiss call at
                // the end of onClick.
                dismiss();
                dismiss = true;
                break;
            // Any other clicked id just closes the sheet without calling the listener.
            default:
                dismiss = true;
                break;
        }


        // The sheet closes only after the listener has been called, so the callback runs while the
        // fragment is still attached.
        if(dismiss) dismiss(); //close modal menu
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the dialog attaches the root itself; binding must exist
        // before onActivityCreated, which reads it throughout setup.
        binding = DataBindingUtil.inflate(inflater, R.layout.bottom_sheet_job_context_menu, container, false);
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        // Only delegates to the superclass, which shows the dialog.
        super.onStart();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Only delegates to the superclass; no listener is notified when the sheet is dismissed.
        super.onDismiss(dialog);
    }
}
