/*
 * Shows a bottom-sheet menu in which tapping a row passes that row's visible label to an
 * OnTextSelectedListener and usually closes the sheet. The caller supplies the member's
 * UserBusiness, a grid flag, compact mode and a sort code through the constructor. Once the view
 * exists, onActivityCreated binds the views, then applies role and onboarding visibility. It also
 * greys out reports that the business's paywall permission excludes and sets the sort icon.
 * Tapping an excluded report shows a not-included snackbar instead of notifying the listener.
 */
package app.sheets;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.Business;
import gmail.com.snapfixapp.model.PaywallPermission;
import gmail.com.snapfixapp.model.UserBusiness;
import gmail.com.snapfixapp.room.AppDataBase;

import app.util.MessageHelper;
import app.util.PreferenceStore;
import app.util.SnackbarHelper;
import app.util.TextUtils2;

public class MoreOptionSheet extends BottomSheetDialogFragment implements View.OnClickListener {

    private TextView viewScheduledTaskText, changeToListViewText, groupDashboardText, taskDetailReportText,
            multiTaskReportText, checkListReportText, completedReportText, markAllAsReadText,
            archivedSelectedText, deleteSelectedText, changeSortOrderText;
    private ImageView closeIcon, multiTaskInfoIcon;
    /**
     * Click target for the multi-task report row; its label has no listener of its own, so onClick
     * matches this layout's id.
     */
    private LinearLayout multiTaskReportLayout;
    private OnTextSelectedListener listener;
    private boolean isCompact;
    private UserBusiness userBusiness;
    /**
     * Starts as a default PaywallPermission and is replaced only when applyReportPaywallStates
     * finds the business row. The lookup may set it to null, which onClick treats as not included.
     */
    private PaywallPermission permission=new PaywallPermission();
    private boolean canEdit;
    /**
     * Static and public, so every reader of MoreOptionSheet.isAdmin sees the value written by the
     * latest applyPermissionsVisibility call in any instance.
     */
    public static boolean isAdmin;
    /**
     * Sort code from the caller; applySortOrderIcon maps the values 0 to 4 onto icons.
     */
    private int sortOrder;
    /**
     * Set in onCreateView and read by bindViews, which onActivityCreated calls after the view is
     * inflated.
     */
    private View rootView;

    /**
     * The system uses this constructor when it recreates the fragment, which leaves listener and
     * the other settings unset; onActivityCreated checks for that.
     */
    public MoreOptionSheet() {
    }

    /**
     * The settings are kept only in fields and never in an arguments Bundle, so they last only as
     * long as this instance.
     */
    public MoreOptionSheet(UserBusiness userBusiness,boolean canEdit,boolean isCompact,int sortOrder, OnTextSelectedListener listener) {
        this.listener = listener;
        this.userBusiness=userBusiness;
        this.canEdit = canEdit;
        this.isCompact = isCompact;
        this.sortOrder = sortOrder;
    }

    /**
     * Decides which report, archive and delete rows show. A missing or deleted UserBusiness counts
     * as inactive and not admin. Otherwise the member is admin when the user-type uuid matches,
     * ignoring case, the id named Admin, and inactive when the onboarding uuid matches the id
     * named Inactive. For example, an active non-admin with report generation off but archive on
     * sees only the archive row of these.
     */
    private void applyPermissionsVisibility() {
        boolean isInactive = false;
        if (userBusiness != null && !userBusiness.isDeleted()) {
            String userBusinessAdminUuid = AppDataBase.Companion.getInstance().getDao36().getIdByName("Admin");

             isAdmin = userBusiness.getUuid_tUserType().equalsIgnoreCase(userBusinessAdminUuid);
            String inactiveUuid = AppDataBase.Companion.getInstance().getDao23().getIdByName("Inactive");

            isInactive = userBusiness.getUuid_tOnboard().equalsIgnoreCase(inactiveUuid);
        }else {
            isAdmin=false;
            isInactive=true;
        }

        // Hide listed menu items for inactive members
        if (isInactive) {
            completedReportText.setVisibility(View.GONE);
            taskDetailReportText.setVisibility(View.GONE);
            multiTaskReportText.setVisibility(View.GONE);
            multiTaskInfoIcon.setVisibility(View.GONE);
            checkListReportText.setVisibility(View.GONE);
            archivedSelectedText.setVisibility(View.GONE);
            deleteSelectedText.setVisibility(View.GONE);
        }else if(userBusiness!=null){
            // The five report-related views share one test: admin, or the report-generation flag.
            completedReportText.setVisibility(isAdmin || userBusiness.isPerJobReportGenerate() ? View.VISIBLE : View.GONE);
            taskDetailReportText.setVisibility(isAdmin || userBusiness.isPerJobReportGenerate() ? View.VISIBLE : View.GONE);
            multiTaskReportText.setVisibility(isAdmin || userBusiness.isPerJobReportGenerate() ? View.VISIBLE : View.GONE);
            multiTaskInfoIcon.setVisibility(isAdmin || userBusiness.isPerJobReportGenerate() ? View.VISIBLE : View.GONE);
            checkListReportText.setVisibility(isAdmin || userBusiness.isPerJobReportGenerate() ? View.VISIBLE : View.GONE);
            // Archive and delete each follow their own flag, so a member may see one without the
            // other.
            archivedSelectedText.setVisibility(isAdmin || userBusiness.isPerJobArchive() ? View.VISIBLE : View.GONE);
            deleteSelectedText.setVisibility(isAdmin || userBusiness.isPerJobDelete() ? View.VISIBLE : View.GONE);
        }

        // Runs after the role checks, so compact mode hides these rows even for admins.
        if (isCompact) {
            checkListReportText.setVisibility(View.GONE);
            completedReportText.setVisibility(View.GONE);
            multiTaskReportText.setVisibility(View.GONE);
            multiTaskInfoIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Needs rootView from onCreateView. applyPermissionsVisibility at the end touches views found
     * here, so every lookup has to come first.
     */
    private void bindViews() {
        viewScheduledTaskText = rootView.findViewById(R.id.tvViewScheduledTask);
        changeToListViewText = rootView.findViewById(R.id.tvChangeToListView);
        groupDashboardText = rootView.findViewById(R.id.tvGroupDashboard);
        taskDetailReportText = rootView.findViewById(R.id.tvTaskDetailReport);
        multiTaskReportText = rootView.findViewById(R.id.tvMultiTaskReport);
        checkListReportText = rootView.findViewById(R.id.tvCheckListReport);
        completedReportText = rootView.findViewById(R.id.tvCompletedReport);
        markAllAsReadText = rootView.findViewById(R.id.tvMarkAllAsRead);
        archivedSelectedText = rootView.findViewById(R.id.tvArchivedSelected);
        deleteSelectedText = rootView.findViewById(R.id.tvDeleteSelected);
        changeSortOrderText = rootView.findViewById(R.id.tvChangeSortOrder);
        closeIcon = rootView.findViewById(R.id.ivCloseBottomSheet);
        multiTaskReportLayout = rootView.findViewById(R.id.llMultiTaskReport);
        multiTaskInfoIcon = rootView.findViewById(R.id.ivInfoMultiTaskReport);
        // canEdit is the list's grid flag: the row offers the other view.
        changeToListViewText.setText(canEdit ? R.string.change_to_list_view : R.string.change_to_grid_view);

        applyPermissionsVisibility();
        // In compact mode the scheduled-task row is hidden and two report labels are rewritten
        // through TextUtils2.replaceTaskTerms. Because onClick passes the current label, the
        // listener receives the rewritten text.
        if (isCompact) {
            viewScheduledTaskText.setVisibility(View.GONE);
            taskDetailReportText.setText(TextUtils2.replaceTaskTerms(taskDetailReportText.getText().toString(),true));
            multiTaskReportText.setText(TextUtils2.replaceTaskTerms(multiTaskReportText.getText().toString(),true));

        }
    }

    /**
     * Every row routes to onClick; the multi-task report is wired through its layout, while the
     * info icon inside it gets a separate listener.
     */
    private void setClickListeners() {
        viewScheduledTaskText.setOnClickListener(this);
        changeToListViewText.setOnClickListener(this);
        groupDashboardText.setOnClickListener(this);
        taskDetailReportText.setOnClickListener(this);
        multiTaskReportLayout.setOnClickListener(this);
        checkListReportText.setOnClickListener(this);
        completedReportText.setOnClickListener(this);
        markAllAsReadText.setOnClickListener(this);
        archivedSelectedText.setOnClickListener(this);
        deleteSelectedText.setOnClickListener(this);
        changeSortOrderText.setOnClickListener(this);
        closeIcon.setOnClickListener(this);
        multiTaskInfoIcon.setOnClickListener(this);
    }

    /**
     * Greys out the report rows the paywall excludes but leaves them clickable; onClick checks the
     * same permission again and shows the snackbar. The permission is keyed by the parent uuid of
     * the member's business, so a null userBusiness or an unknown business leaves the field as it
     * was.
     */
    private void applyReportPaywallStates() {

        PreferenceStore mPreferenceStore=new PreferenceStore(requireContext());
        String businessUuid = userBusiness != null ? userBusiness.getUuid_tBusiness() : null;

        Business business = AppDataBase.Companion.getOrCreate(requireContext()).getDao2().getBusinessByUuid(businessUuid);
        if (business != null) {
             permission = mPreferenceStore.getPaywallPermission(business.getUuid_tParent());

        }


            // When the preference lookup returns null, all styling is skipped and onClick then
            // blocks every report.
            if (permission != null) {
                if (!permission.isCheckListReportEnabled()) {
                    checkListReportText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_task_report_lightgrey, 0, 0, 0);
                    checkListReportText.setTextColor(ContextCompat.getColor(requireContext(), R.color.textSecondary));
                }

                if (!permission.isTaskDetailReportEnabled()) {
                    taskDetailReportText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_task_report_lightgrey, 0, 0, 0);
                    taskDetailReportText.setTextColor(ContextCompat.getColor(requireContext(), R.color.textSecondary));
                }

                if (!permission.isMultiTaskReportEnabled()) {
                    multiTaskReportText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_task_report_lightgrey, 0, 0, 0);
                    multiTaskReportText.setTextColor(ContextCompat.getColor(requireContext(), R.color.textSecondary));
                }

                if (!permission.isCompletedReportEnabled()) {
                    completedReportText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_task_report_lightgrey, 0, 0, 0);
                    completedReportText.setTextColor(ContextCompat.getColor(requireContext(), R.color.textSecondary));
                }
            }

    }


    /**
     * Maps the sort code to its icon: 0 latest update, 1 created date, 4 oldest created, 2 A to Z,
     * 3 Z to A. For example, sortOrder 4 shows ic_sort_by_created_date_oldest. Any other value
     * keeps whatever drawable the layout set.
     */
    private void applySortOrderIcon() {
        if (sortOrder == 0) {

            changeSortOrderText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_sort_by_latest_update, 0, 0, 0);

        } else if (sortOrder == 1) {
            changeSortOrderText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_sort_by_created_date, 0, 0, 0);
        } else if (sortOrder == 4) {
            changeSortOrderText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_sort_by_created_date_oldest, 0, 0, 0);
        } else if (sortOrder == 2) {
            changeSortOrderText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_sort_by_az, 0, 0, 0);
        } else if (sortOrder == 3) {
            changeSortOrderText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_sort_by_za, 0, 0, 0);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        // The style must be set before super.onCreateDialog builds the dialog for the theme to
        // apply.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.BottomSheetDialog);
        final BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // When the dialog shows, the sheet is forced to fully expanded so every row is
                // visible at once instead of at the peek height.
                FrameLayout bottomSheet = (FrameLayout) dialog.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        return dialog;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // After recreation from saved state, the no-arg constructor has run and listener is null,
        // so the sheet closes itself instead of binding with no settings.
        if (savedInstanceState != null && listener == null) {
            dismiss();
            return;
        }
        setCancelable(true);
        // Views must be bound before listeners, paywall styling and the sort icon touch them.
        bindViews();
        setClickListeners();
        applyReportPaywallStates();
        applySortOrderIcon();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // Here dismiss() runs before the listener, while every other item notifies the listener
            // first.
            case R.id.tvViewScheduledTask:
                dismiss();
                listener.onTextSelected(viewScheduledTaskText.getText().toString());
                break;

            case R.id.tvChangeToListView:


                listener.onTextSelected(changeToListViewText.getText().toString());
                dismiss();

                break;
            case R.id.tvGroupDashboard:
                listener.onTextSelected(groupDashboardText.getText().toString());

                dismiss();

                break;
            case R.id.tvTaskDetailReport:
                // A disabled or a null permission both show the not-included snackbar and keep the
                // sheet open; only an enabled report notifies the listener and dismisses.
                if (permission == null || !permission.isTaskDetailReportEnabled()) {
                    MessageHelper.showNotIncludedSnackbar(v, requireContext());
                } else {
                    listener.onTextSelected(taskDetailReportText.getText().toString());
                    dismiss();
                }
                break;
            case R.id.llMultiTaskReport:
                if (permission==null || !permission.isMultiTaskReportEnabled()) {
                    MessageHelper.showNotIncludedSnackbar(v, requireContext());
                } else {
                    listener.onTextSelected(multiTaskReportText.getText().toString());
                    dismiss();
                }
                break;
            case R.id.tvCheckListReport:
                if (permission == null || !permission.isCheckListReportEnabled()) {
                    MessageHelper.showNotIncludedSnackbar(v, requireContext());
                } else {
                    listener.onTextSelected(checkListReportText.getText().toString());
                    dismiss();
                }
                break;
            case R.id.tvCompletedReport:
                if (permission == null || !permission.isCompletedReportEnabled()) {
                    MessageHelper.showNotIncludedSnackbar(v, requireContext());
                } else {
                    listener.onTextSelected(completedReportText.getText().toString());
                    dismiss();
                }
                break;
            case R.id.tvMarkAllAsRead:
                listener.onTextSelected(markAllAsReadText.getText().toString());
                dismiss();
                break;
            case R.id.tvArchivedSelected:
                listener.onTextSelected(archivedSelectedText.getText().toString());
                dismiss();
                break;
            case R.id.tvDeleteSelected:
                listener.onTextSelected(deleteSelectedText.getText().toString());
                dismiss();
                break;
            case R.id.tvChangeSortOrder:
                listener.onTextSelected(changeSortOrderText.getText().toString());
                dismiss();
                break;

            // Close only dismisses the sheet; the listener is not told.
            case R.id.ivCloseBottomSheet:
                dismiss();
                break;
            case R.id.ivInfoMultiTaskReport:
                // The help text appears in a snackbar anchored to the info icon, and the sheet
                // stays open.
                SnackbarHelper.getInstance().showSnackbarWithOption(requireContext(),multiTaskInfoIcon,getString(R.string.multi_task_report_help_text),48,isCompact);
                break;


        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to container because the dialog fragment adds the returned
        // view itself; the reference is kept for bindViews.
        rootView = inflater.inflate(R.layout.bottom_sheet_more_option, container, false);
        return rootView;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getActivity() != null) {
            getContext();
        }
    }

    /**
     * Receives the tapped row's current label, so implementers tell actions apart by text. That
     * text varies with the grid flag and with compact mode.
     */
    public interface OnTextSelectedListener {
        void onTextSelected(String selectedText);
    }
}
