/*
 * Shows a bottom-sheet menu of options and reports the tapped row to an OnOptionSelectedListener
 * by passing the row's view. The constructor supplies whether delete is allowed, the current
 * priority state, and the business and user uuids. onActivityCreated binds views, hides the asset
 * row when the selected parent's paywall excludes assets, and sets delete and priority states. It
 * then shows attachments by role and greys out the checklist row when its paywall excludes it.
 */
package app.sheets;

import app.data.UserBusinessRepository;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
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
import gmail.com.snapfixapp.model.Job;
import gmail.com.snapfixapp.model.PaywallPermission;
import gmail.com.snapfixapp.model.UserBusiness;
import gmail.com.snapfixapp.room.AppDataBase;

import app.util.MessageHelper;
import app.util.PreferenceStore;

public class ScheduleMoreOptionSheet extends BottomSheetDialogFragment implements View.OnClickListener {

    private LinearLayout attachmentLayout, checklistLayout, addNoteLayout, addReminderLayout, addFollowerLayout,
            copyLayout, deleteLayout, assetLayout, timeRangeLayout, priorityLayout;
    private ImageView priorityIcon, checklistIcon,closeIcon;
    private TextView priorityText, checklistText;
    private Job job;
    private String businessUuid, userUuid;
    private View rootView;
    private OnOptionSelectedListener listener;
    /**
     * Each priority tap flips isPriority, so it tracks the label currently shown rather than the
     * caller's original value.
     */
    private boolean isDeletable, isPriority;
    /**
     * Stays null unless updateChecklistIcon finds the business; onClick treats null as allowed.
     */
    private PaywallPermission permission;
    public ScheduleMoreOptionSheet() {
    }

    public ScheduleMoreOptionSheet(Job job, boolean isDeletable, boolean isPriority,
                                   String businessUuid, String userUuid, OnOptionSelectedListener listener) {
        this.listener = listener;
        this.job = job;
        this.isPriority = isPriority;
        this.isDeletable = isDeletable;
        this.businessUuid = businessUuid;
        this.userUuid = userUuid;
    }

    /**
     * Created in bindViews and reused by updateChecklistIcon, so bindViews has to run first.
     */
    private PreferenceStore paywallPermissions;

    private void bindViews() {
        paywallPermissions =new PreferenceStore(getContext());
        attachmentLayout = rootView.findViewById(R.id.llAttachment);
        checklistLayout = rootView.findViewById(R.id.llChecklist);
        addNoteLayout = rootView.findViewById(R.id.llAddNote);
        addReminderLayout = rootView.findViewById(R.id.llAddReminder);
        addFollowerLayout = rootView.findViewById(R.id.llAddFollower);
        copyLayout = rootView.findViewById(R.id.llCopy);
        deleteLayout = rootView.findViewById(R.id.llDelete);
        assetLayout = rootView.findViewById(R.id.llAsset);
        timeRangeLayout = rootView.findViewById(R.id.llTimeRange);
        priorityLayout = rootView.findViewById(R.id.llPriority);
        priorityIcon = rootView.findViewById(R.id.ivRightPriority);
        priorityText = rootView.findViewById(R.id.tvPriority);
        checklistIcon = rootView.findViewById(R.id.ivChecklist);
        checklistText = rootView.findViewById(R.id.tvChecklist);
        closeIcon = rootView.findViewById(R.id.ivCloseBottomSheet);

        // Asset access follows the stored selected parent uuid, whereas the checklist check goes
        // through the parent of businessUuid.
        PaywallPermission assetPermission = paywallPermissions.getPaywallPermission(paywallPermissions.getSelectedParentUuid());
        if(!assetPermission.isAssetEnabled()) {
            assetLayout.setVisibility(View.GONE);
        }
    }

    private void setClickListeners() {
        attachmentLayout.setOnClickListener(this);
        checklistLayout.setOnClickListener(this);
        addNoteLayout.setOnClickListener(this);
        addReminderLayout.setOnClickListener(this);
        addFollowerLayout.setOnClickListener(this);
        copyLayout.setOnClickListener(this);
        deleteLayout.setOnClickListener(this);
        priorityLayout.setOnClickListener(this);
        assetLayout.setOnClickListener(this);
        closeIcon.setOnClickListener(this);
        timeRangeLayout.setOnClickListener(this);
    }

    /**
     * Looks up the business by businessUuid and reads the paywall permission of its parent; an
     * empty uuid or an unknown business leaves permission null. An excluded checklist is greyed
     * out but stays clickable, and onClick shows the not-included snackbar instead.
     */
    private void updateChecklistIcon() {
        String parentUuid = businessUuid;

        if (!TextUtils.isEmpty(parentUuid)) {
            Business business = AppDataBase.Companion.getOrCreate(requireContext()).getDao2().getBusinessByUuid(parentUuid);
            if (business != null) {
                permission = paywallPermissions.getPaywallPermission(business.getUuid_tParent());
                if(!permission.isCheckListEnabled()) {
                    checklistIcon.setImageResource(R.drawable.icon_checklist_gray);
                    checklistText.setTextColor(ContextCompat.getColor(requireContext(), R.color.textSecondary));
                }

            }
        }
    }

    /**
     * Copy is hidden in both branches; only delete depends on isDeletable. When isPriority is true
     * the row shows the remove label with the icon visible. When false it shows the set label with
     * the icon INVISIBLE, so the icon still takes its space.
     */
    private void updateOptionStates() {
        if (isDeletable) {
            copyLayout.setVisibility(View.GONE);
            deleteLayout.setVisibility(View.VISIBLE);
        } else {
            copyLayout.setVisibility(View.GONE);
            deleteLayout.setVisibility(View.GONE);
        }
        if (isPriority) {
            priorityText.setText(R.string.remove_priority);
            priorityIcon.setVisibility(View.VISIBLE);
        } else {
            priorityText.setText(R.string.set_as_priority);
            priorityIcon.setVisibility(View.INVISIBLE);
        }
        updateAttachmentVisibility();
    }

    private UserBusinessRepository userBusinessRepository;

    /**
     * The attachment row shows for admins, for members with document access, or when no
     * UserBusiness matches this user and business. Only a matched non-admin without document
     * access loses it. The admin match here uses case-sensitive equals.
     */
    private void updateAttachmentVisibility() {
        userBusinessRepository = new UserBusinessRepository(requireContext());
        UserBusiness userBusiness = userBusinessRepository.findUserBusiness(userUuid, businessUuid);
        if (userBusiness != null) {
            AppDataBase database = AppDataBase.Companion.getInstance();
            String adminUuid = database.getDao36().getIdByName("Admin");
            if (userBusiness.getUuid_tUserType().equals(adminUuid) || userBusiness.isPerAccessDocuments()) {
                attachmentLayout.setVisibility(View.VISIBLE);
            } else {
                attachmentLayout.setVisibility(View.GONE);
            }

        } else {
            attachmentLayout.setVisibility(View.VISIBLE);

        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {

        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.BottomSheetDialog);
        final BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                FrameLayout bottomSheet = (FrameLayout) dialog.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
                // Collapsing is skipped, so dragging down hides the sheet instead of leaving it at
                // the peek height.
                behavior.setSkipCollapsed(true);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        return dialog;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A recreated instance has no listener or uuids, so it dismisses instead of binding.
        if (savedInstanceState != null && listener == null) {
            dismiss();
            return;
        }
        setCancelable(true);
        // Clears the background of the container that holds the inflated layout.
        View bottomSheet = (View) requireView().getParent();
        bottomSheet.setBackgroundColor(Color.TRANSPARENT);
        bindViews();
        setClickListeners();
        // updateOptionStates runs before updateChecklistIcon, and both rely on bindViews having
        // filled the view fields and paywallPermissions.
        updateOptionStates();
        updateChecklistIcon();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.llAttachment:
                listener.onSelectItemMoreOptionMenuListner(attachmentLayout);
                dismiss();
                break;
            case R.id.llChecklist:
                // Only an explicitly disabled permission blocks the checklist; a null permission,
                // left when the business was not found, goes straight to the listener.
                if (permission != null && !permission.isCheckListEnabled()) {
                    MessageHelper.showNotIncludedSnackbar(checklistLayout, getContext());
                } else {
                    listener.onSelectItemMoreOptionMenuListner(checklistLayout);
                    dismiss();
                }
                break;
            case R.id.llAddNote:
                listener.onSelectItemMoreOptionMenuListner(addNoteLayout);
                dismiss();
                break;
            case R.id.llAddReminder:
                listener.onSelectItemMoreOptionMenuListner(addReminderLayout);
                dismiss();
                break;
            case R.id.llAddFollower:
                listener.onSelectItemMoreOptionMenuListner(addFollowerLayout);
                dismiss();
                break;
            case R.id.llCopy:
                listener.onSelectItemMoreOptionMenuListner(copyLayout);
                dismiss();
                break;
            case R.id.llDelete:
                listener.onSelectItemMoreOptionMenuListner(deleteLayout);
                dismiss();
                break;
            case R.id.llAsset:
                listener.onSelectItemMoreOptionMenuListner(assetLayout);
                dismiss();
                break;

            // Priority toggles in place and the sheet stays open, with no dismiss() call, unlike the
            // other options. State and label flip before the listener is told, so isPriority
            // already holds the new value.
            case R.id.llPriority:

                if (isPriority) {
                    isPriority = false;
                    priorityText.setText(R.string.set_as_priority);
                    priorityIcon.setVisibility(View.INVISIBLE);
                } else {
                    isPriority = true;
                    priorityText.setText(R.string.remove_priority);
                    priorityIcon.setVisibility(View.VISIBLE);
                }
                listener.onSelectItemMoreOptionMenuListner(priorityLayout);

                break;
            case R.id.llTimeRange:
                listener.onSelectItemMoreOptionMenuListner(timeRangeLayout);
                dismiss();
                break;
            // Close only dismisses the sheet; the listener is not told.
            case R.id.ivCloseBottomSheet:
                dismiss();
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.bottom_sheet_schedule_more_option, container, false);
        return rootView;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Implementers learn which option was chosen from the view passed, which is always one of this
     * sheet's row layouts.
     */
    public interface OnOptionSelectedListener {
        void onSelectItemMoreOptionMenuListner(View view);
    }
}
