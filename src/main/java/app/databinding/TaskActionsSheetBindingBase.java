/*
 * Gives sheet code typed handles to every view of the task actions sheet: forty-four public final
 * fields, grouped by type. There are four plain views used as dividers, fourteen images, fourteen
 * row layouts and twelve labels. A subclass finds the views in the inflated tree and passes them
 * to the constructor. The constructor forwards the component, root and local field count to
 * ViewDataBinding and stores each view unchanged. Nothing here reads, shows, hides or wires a
 * view.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base for the task actions sheet layout (bottom_sheet_job_context_menu): one row per action (icon, label, info icon)
 * and the dividers between the groups of actions.
 */
public abstract class TaskActionsSheetBindingBase extends ViewDataBinding {
    /**
     * The dividers are typed as plain View, so any view class in the layout can fill these fields.
     */
    @NonNull
    public final View dividerCopyActions;

    @NonNull
    public final View dividerSchedule;

    @NonNull
    public final View dividerShareTask;

    @NonNull
    public final View dividerViewTaskDetails;

    @NonNull
    public final ImageView ivArchive;

    @NonNull
    public final ImageView ivCloseBottomSheet;

    @NonNull
    public final ImageView ivCopy;

    /**
     * Each of the three images named with Info is a field of its own, separate from the row icon
     * of the action it names.
     */
    @NonNull
    public final ImageView ivCopyTaskToGroupInfo;

    @NonNull
    public final ImageView ivDelete;

    @NonNull
    public final ImageView ivDuplicateTaskAllMessages;

    @NonNull
    public final ImageView ivDuplicateTaskAllMessagesInfo;

    @NonNull
    public final ImageView ivDuplicateTaskNoMessagesInfo;

    @NonNull
    public final ImageView ivLock;

    @NonNull
    public final ImageView ivMoveTaskToGroupInfo;

    @NonNull
    public final ImageView ivReminder;

    @NonNull
    public final ImageView ivScheduleTask;

    @NonNull
    public final ImageView ivShareTaskReportInfo;

    @NonNull
    public final ImageView ivLabel;

    /**
     * Rows named with the prefix linear and rows named with ll are both plain LinearLayouts; the
     * prefix marks no difference in type.
     */
    @NonNull
    public final LinearLayout linearCopyTaskToGroup;

    @NonNull
    public final LinearLayout linearMoveTaskToGroup;

    @NonNull
    public final LinearLayout linearShareTaskReport;

    @NonNull
    public final LinearLayout llArchive;

    @NonNull
    public final LinearLayout llCopy;

    @NonNull
    public final LinearLayout llDelete;

    @NonNull
    public final LinearLayout llDuplicateTaskAllMessages;

    @NonNull
    public final LinearLayout llLock;

    @NonNull
    public final LinearLayout llReminder;

    @NonNull
    public final LinearLayout llScheduleTask;

    @NonNull
    public final LinearLayout llShareTask;

    @NonNull
    public final LinearLayout llShareTaskReport;

    @NonNull
    public final LinearLayout llLabel;

    @NonNull
    public final LinearLayout llViewTaskDetails;

    /**
     * Labels for the action rows, listed in the same name order as their row layouts.
     */
    @NonNull
    public final TextView tvArchive;

    @NonNull
    public final TextView tvCopy;

    @NonNull
    public final TextView tvCopyTaskToGroup;

    @NonNull
    public final TextView tvDelete;

    @NonNull
    public final TextView tvDuplicateTaskAllMessages;

    @NonNull
    public final TextView tvLock;

    @NonNull
    public final TextView tvMoveTaskToGroup;

    @NonNull
    public final TextView tvReminder;

    @NonNull
    public final TextView tvScheduleTask;

    @NonNull
    public final TextView tvShareTaskReport;

    @NonNull
    public final TextView tvViewTaskDetails;

    @NonNull
    public final TextView tvLabel;

    /**
     * Parameters come grouped by type and, within each type, in a fixed order that the subclass
     * must follow exactly when it passes its binding slots. Many parameters share a type (fourteen
     * ImageViews, fourteen LinearLayouts, twelve TextViews). A slip therefore still compiles and
     * only shows at runtime, as one action's icon, row or label stored in another action's field.
     */
    protected TaskActionsSheetBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
            View dividerCopyActions,
            View dividerSchedule,
            View dividerShareTask,
            View dividerViewTaskDetails,
            ImageView ivArchive,
            ImageView ivCloseBottomSheet,
            ImageView ivCopy,
            ImageView ivCopyTaskToGroupInfo,
            ImageView ivDelete,
            ImageView ivDuplicateTaskAllMessages,
            ImageView ivDuplicateTaskAllMessagesInfo,
            ImageView ivDuplicateTaskNoMessagesInfo,
            ImageView ivLock,
            ImageView ivMoveTaskToGroupInfo,
            ImageView ivReminder,
            ImageView ivScheduleTask,
            ImageView ivShareTaskReportInfo,
            ImageView ivLabel,
            LinearLayout linearCopyTaskToGroup,
            LinearLayout linearMoveTaskToGroup,
            LinearLayout linearShareTaskReport,
            LinearLayout llArchive,
            LinearLayout llCopy,
            LinearLayout llDelete,
            LinearLayout llDuplicateTaskAllMessages,
            LinearLayout llLock,
            LinearLayout llReminder,
            LinearLayout llScheduleTask,
            LinearLayout llShareTask,
            LinearLayout llShareTaskReport,
            LinearLayout llLabel,
            LinearLayout llViewTaskDetails,
            TextView tvArchive,
            TextView tvCopy,
            TextView tvCopyTaskToGroup,
            TextView tvDelete,
            TextView tvDuplicateTaskAllMessages,
            TextView tvLock,
            TextView tvMoveTaskToGroup,
            TextView tvReminder,
            TextView tvScheduleTask,
            TextView tvShareTaskReport,
            TextView tvViewTaskDetails,
            TextView tvLabel) {
        // The super call must come first. Each assignment after it copies one argument into the
        // field of the same name; none is null-checked, despite the @NonNull marks.
        super(_bindingComponent, _root, _localFieldCount);
        this.dividerCopyActions = dividerCopyActions;
        this.dividerSchedule = dividerSchedule;
        this.dividerShareTask = dividerShareTask;
        this.dividerViewTaskDetails = dividerViewTaskDetails;
        this.ivArchive = ivArchive;
        this.ivCloseBottomSheet = ivCloseBottomSheet;
        this.ivCopy = ivCopy;
        this.ivCopyTaskToGroupInfo = ivCopyTaskToGroupInfo;
        this.ivDelete = ivDelete;
        this.ivDuplicateTaskAllMessages = ivDuplicateTaskAllMessages;
        this.ivDuplicateTaskAllMessagesInfo = ivDuplicateTaskAllMessagesInfo;
        this.ivDuplicateTaskNoMessagesInfo = ivDuplicateTaskNoMessagesInfo;
        this.ivLock = ivLock;
        this.ivMoveTaskToGroupInfo = ivMoveTaskToGroupInfo;
        this.ivReminder = ivReminder;
        this.ivScheduleTask = ivScheduleTask;
        this.ivShareTaskReportInfo = ivShareTaskReportInfo;
        this.ivLabel = ivLabel;
        this.linearCopyTaskToGroup = linearCopyTaskToGroup;
        this.linearMoveTaskToGroup = linearMoveTaskToGroup;
        this.linearShareTaskReport = linearShareTaskReport;
        this.llArchive = llArchive;
        this.llCopy = llCopy;
        this.llDelete = llDelete;
        this.llDuplicateTaskAllMessages = llDuplicateTaskAllMessages;
        this.llLock = llLock;
        this.llReminder = llReminder;
        this.llScheduleTask = llScheduleTask;
        this.llShareTask = llShareTask;
        this.llShareTaskReport = llShareTaskReport;
        this.llLabel = llLabel;
        this.llViewTaskDetails = llViewTaskDetails;
        this.tvArchive = tvArchive;
        this.tvCopy = tvCopy;
        this.tvCopyTaskToGroup = tvCopyTaskToGroup;
        this.tvDelete = tvDelete;
        this.tvDuplicateTaskAllMessages = tvDuplicateTaskAllMessages;
        this.tvLock = tvLock;
        this.tvMoveTaskToGroup = tvMoveTaskToGroup;
        this.tvReminder = tvReminder;
        this.tvScheduleTask = tvScheduleTask;
        this.tvShareTaskReport = tvShareTaskReport;
        this.tvViewTaskDetails = tvViewTaskDetails;
        this.tvLabel = tvLabel;
    }
}
