/*
 * Shows a bottom sheet for editing one user's membership in a business: role, active status and a
 * set of permission checkboxes, with other wording and purple styling when isAssetRegister is set.
 * Once the activity exists, onActivityCreated loads status and role names from the Room database,
 * wires clicks, binds the user and business into the views, and then builds the role spinner. The
 * spinner keeps selectedRole in step with its position. Save copies the spinner, switch and
 * checkboxes back into the same UserBusiness and hands it to the Listener. Remove passes that
 * object to the Listener without writing the views into it.
 */
package app.sheets;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import app.databinding.FilterPanelBinding;
import app.util.AnalyticsTracker;
import app.util.ImageHelper;
import app.util.TextUtils2;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.User;
import gmail.com.snapfixapp.model.UserBusiness;
import gmail.com.snapfixapp.room.AppDataBase;

import java.util.ArrayList;

public class BusinessUserEditSheet extends BottomSheetDialogFragment
        implements View.OnClickListener {

    /**
     * Receives the UserBusiness being edited: onSave only after a save in which some field
     * differed, onRemove when the remove view is clicked; the sheet dismisses itself after either
     * call.
     */
    public interface Listener {
        void onSave(UserBusiness businessDetails);

        void onRemove(UserBusiness businessDetails);
    }

    private User user;
    /**
     * Edited in place by saveChanges and then handed to the Listener; bindUserData replaces a null
     * value with a new UserBusiness.
     */
    private UserBusiness business;
    private boolean isCreating;
    private Listener listener;
    private FilterPanelBinding binding;
    /**
     * These hold display names looked up by code, not the codes themselves; saveChanges writes
     * these names into the business and compares the stored fields against them ignoring case.
     */
    private String activeStatus;
    private String inactiveStatus;
    private String userRole;
    private String adminRole;
    /**
     * Starts empty and is set by bindUserData and again by each spinner selection; saveChanges
     * writes it to the business as the user type.
     */
    private String selectedRole = "";
    private boolean showContact;
    private boolean isAssetRegister;

    /**
     * Used when the framework re-creates the fragment; it leaves listener and the data fields
     * null, which onActivityCreated answers by dismissing.
     */
    public BusinessUserEditSheet() {
    }

    public BusinessUserEditSheet(User user, UserBusiness business, boolean isCreating,
                                 boolean isAssetRegister, boolean showContact, Listener listener) {
        this.user = user;
        this.business = business;
        this.isCreating = isCreating;
        this.listener = listener;
        this.isAssetRegister = isAssetRegister;
        this.showContact = showContact;
    }

    // ── Setup ─────────────────────────────────────────────────────────────────

    private void loadStatusAndLabels() {
        // Needs binding, so it must run after onCreateView; activeStatus must also be set before
        // bindUserData, which compares the stored status against it for the switch.
        activeStatus = AppDataBase.Companion.getOrCreate(requireContext())
                .getOnboardStatusDao().getNameByCode("Active");
        inactiveStatus = AppDataBase.Companion.getOrCreate(requireContext())
                .getOnboardStatusDao().getNameByCode("Inactive");
        adminRole = AppDataBase.Companion.getOrCreate(requireContext())
                .getUserTypeDao().getNameByCode("Admin");

        // Each of the three colour-change labels is passed through replaceTaskTerms with
        // isAssetRegister.
        binding.textView4.setText(TextUtils2.replaceTaskTerms(
                requireContext().getString(R.string.change_task_to_red), isAssetRegister));
        binding.textView5.setText(TextUtils2.replaceTaskTerms(
                requireContext().getString(R.string.change_task_to_yellow), isAssetRegister));
        binding.textView3.setText(TextUtils2.replaceTaskTerms(
                requireContext().getString(R.string.change_task_to_green), isAssetRegister));

        if (isAssetRegister) {
            applyAssetRegisterStyle();
        }
    }

    private void applyAssetRegisterStyle() {
        // Recolours the header icon, texts and every permission checkbox purple, then swaps
        // labels; the first three boxes keep their layout text run through replaceTaskTerms, while
        // the others get fixed strings.
        binding.imageView2.setColorFilter(
                ContextCompat.getColor(getContext(), R.color.dark_purple), PorterDuff.Mode.SRC_IN);
        binding.textView1.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_purple));
        binding.textView9.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_purple));
        binding.textView10.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_purple));

        binding.checkBox17.setButtonDrawable(R.drawable.checkbox_purple_selector);
        binding.checkBox9.setButtonDrawable(R.drawable.checkbox_purple_selector);
        binding.checkBox11.setButtonDrawable(R.drawable.checkbox_purple_selector);
        binding.checkBox1.setButtonDrawable(R.drawable.checkbox_purple_selector);
        binding.checkBox15.setButtonDrawable(R.drawable.checkbox_purple_selector);
        binding.checkBox3.setButtonDrawable(R.drawable.checkbox_purple_selector);
        binding.checkBox14.setButtonDrawable(R.drawable.checkbox_purple_selector);
        binding.checkBox10.setButtonDrawable(R.drawable.checkbox_purple_selector);
        binding.checkBox8.setButtonDrawable(R.drawable.checkbox_purple_selector);
        binding.checkBox4.setButtonDrawable(R.drawable.checkbox_purple_selector);
        binding.checkBox2.setButtonDrawable(R.drawable.checkbox_purple_selector);
        binding.checkBox16.setButtonDrawable(R.drawable.checkbox_purple_selector);
        binding.checkBox7.setButtonDrawable(R.drawable.checkbox_purple_selector);
        binding.checkBox5.setButtonDrawable(R.drawable.checkbox_purple_selector);
        binding.checkBox6.setButtonDrawable(R.drawable.checkbox_purple_selector);

        binding.textView11.setText(R.string.role_in_this_asset_register);

        binding.checkBox17.setText(TextUtils2.replaceTaskTerms(binding.checkBox17.getText().toString(), true));
        binding.checkBox9.setText(TextUtils2.replaceTaskTerms(binding.checkBox9.getText().toString(), true));
        binding.checkBox11.setText(TextUtils2.replaceTaskTerms(binding.checkBox11.getText().toString(), true));
        binding.checkBox16.setText(R.string.create_planned_task_for_asset);
        binding.checkBox8.setText(R.string.create_new_asset_register);
        binding.checkBox4.setText(R.string.asset_register_settings_access);
        binding.checkBox2.setText(R.string.add_or_remove_users_in_asset_register);
        binding.textView9.setText(R.string.remove_from_asset_register);

        // The hidden boxes keep the values bindUserData gave them from the business, so in
        // saveChanges they match the stored flags and add no change.
        binding.checkBox12.setVisibility(View.GONE);
        binding.checkBox13.setVisibility(View.GONE);
    }

    private void bindClickListeners() {
        // Every view registered here goes to onClick, which picks the action by view id; a view
        // whose id has no case there does nothing.
        binding.linearLayout6.setOnClickListener(this);
        binding.linearLayout5.setOnClickListener(this);
        binding.textView9.setOnClickListener(this);
        binding.imageView1.setOnClickListener(this);
        binding.textView2.setOnClickListener(this);
        binding.textView10.setOnClickListener(this);
        binding.linearLayout3.setOnClickListener(this);
        binding.linearLayout1.setOnClickListener(this);
        binding.linearLayout2.setOnClickListener(this);
    }

    private void setupRoleSpinner() {
        // Position 0 is User and position 1 is Admin; onItemSelected and the isAdmin flag set in
        // saveChanges both depend on this order.
        ArrayList<String> roles = new ArrayList<>();
        roles.add(getString(R.string.user));
        roles.add(getString(R.string.admin));

        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(),
                android.R.layout.simple_spinner_item, roles);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.spinner.setAdapter(adapter);

        // Only a role equal to userRole selects position 0; any other value, including an
        // unrecognised type name, selects Admin. Example: stored type equal to the User name gives
        // position 0, and the Admin name gives position 1. userRole has to be set before this
        // runs, which bindUserData does.
        if (selectedRole.equals(userRole)) {
            binding.spinner.setSelection(0);
        } else {
            binding.spinner.setSelection(1);
        }

        binding.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 shows linearLayout5 and resets the section to collapsed: down arrow,
                // with linearLayout7 and rootView hidden.
                if (position == 0) {
                    binding.linearLayout5.setVisibility(View.VISIBLE);
                    binding.imageView2.setImageResource(R.drawable.icon_arrow_down_darkgray);
                    binding.linearLayout7.setVisibility(View.GONE);
                    binding.rootView.setVisibility(View.GONE);
                    // The User object's admin flag is set from the chosen role only in
                    // saveChanges, on a save with changes.

                    if (isCreating) {
                        AnalyticsTracker.getInstance().logUserEvent(requireContext(),
                                "app_grpusr_crt_edtusr_pop_role_user_evnt", "");
                    } else {
                        AnalyticsTracker.getInstance().logUserEvent(requireContext(),
                                "app_grpusr_edt_edtusr_pop_role_user_evnt", "");
                    }
                } else {
                    // INVISIBLE rather than GONE, so linearLayout5 still takes its space; the
                    // expanded section is hidden here too.
                    binding.linearLayout5.setVisibility(View.INVISIBLE);
                    binding.linearLayout7.setVisibility(View.GONE);
                    binding.rootView.setVisibility(View.GONE);

                    if (isCreating) {
                        AnalyticsTracker.getInstance().logUserEvent(requireContext(),
                                "app_grpusr_crt_edtusr_pop_role_admn_evnt", "");
                    } else {
                        AnalyticsTracker.getInstance().logUserEvent(requireContext(),
                                "app_grpusr_edt_edtusr_pop_role_admn_evnt", "");
                    }
                }
                // Looked up again on every selection, so selectedRole holds the same kind of name
                // that saveChanges compares and stores.
                selectedRole = position == 0
                        ? AppDataBase.Companion.getOrCreate(requireContext()).getUserTypeDao().getNameByCode("User")
                        : AppDataBase.Companion.getOrCreate(requireContext()).getUserTypeDao().getNameByCode("Admin");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    // ── Save ──────────────────────────────────────────────────────────────────

    private void saveChanges() {
        // Each field is written only when it differs from the view, and hasChanged records whether
        // any did, so an untouched sheet closes without calling onSave.
        boolean hasChanged = false;

        // Example: the stored type equals the Admin name ignoring case and the spinner still shows
        // Admin, so nothing is written here.
        if (!selectedRole.equalsIgnoreCase(business.getUuid_tUserType())) {
            business.setUuid_tUserType(selectedRole);
            hasChanged = true;
        }

        // A checked switch marks the user as inactive
        if (!binding.switchCompat.isChecked()) {
            if (!business.getUuid_tOnboard().equalsIgnoreCase(activeStatus)) {
                business.setUuid_tOnboard(activeStatus);
                hasChanged = true;
            }
        } else if (!business.getUuid_tOnboard().equalsIgnoreCase(inactiveStatus)) {
            business.setUuid_tOnboard(inactiveStatus);
            hasChanged = true;
        }

        // Admins keep their permissions; only other roles take the checkbox values
        if (!selectedRole.equalsIgnoreCase(adminRole)) {
            if (binding.checkBox17.isChecked() != business.isPerJobViewAll()) {
                business.setPerJobViewAll(binding.checkBox17.isChecked());
                hasChanged = true;
            }
            if (binding.checkBox9.isChecked() != business.isPerJobCreateNew()) {
                business.setPerJobCreateNew(binding.checkBox9.isChecked());
                hasChanged = true;
            }
            // This one box sets both delete and archive but is compared only with delete. Example:
            // delete false, archive true, box unchecked gives no change, so archive stays true.
            if (binding.checkBox11.isChecked() != business.isPerJobDelete()) {
                business.setPerJobDelete(binding.checkBox11.isChecked());
                business.setPerJobArchive(binding.checkBox11.isChecked());
                hasChanged = true;
            }
            if (binding.checkBox16.isChecked() != business.isPerJobCreatePlanned()) {
                business.setPerJobCreatePlanned(binding.checkBox16.isChecked());
                hasChanged = true;
            }
            // One box sets to-do create, edit and delete together, but only the create flag is
            // compared to detect a change.
            if (binding.checkBox10.isChecked() != business.isPerJobToDoCreate()) {
                business.setPerJobToDoCreate(binding.checkBox10.isChecked());
                business.setPerJobToDoEdit(binding.checkBox10.isChecked());
                business.setPerJobToDoDelete(binding.checkBox10.isChecked());
                hasChanged = true;
            }
            if (binding.checkBox14.isChecked() != business.isPerJobReportGenerate()) {
                business.setPerJobReportGenerate(binding.checkBox14.isChecked());
                hasChanged = true;
            }
            if (binding.checkBox8.isChecked() != business.isPerBusCreateNew()) {
                business.setPerBusCreateNew(binding.checkBox8.isChecked());
                hasChanged = true;
            }
            if (binding.checkBox4.isChecked() != business.isPerBusSettingsScreenAccess()) {
                business.setPerBusSettingsScreenAccess(binding.checkBox4.isChecked());
                hasChanged = true;
            }
            if (binding.checkBox2.isChecked() != business.isPerBusSettingsEditUser()) {
                business.setPerBusSettingsEditUser(binding.checkBox2.isChecked());
                hasChanged = true;
            }
            if (binding.checkBox12.isChecked() != business.isPerBusSettingsEditTag()) {
                business.setPerBusSettingsEditTag(binding.checkBox12.isChecked());
                hasChanged = true;
            }
            if (binding.checkBox13.isChecked() != business.isPerBusSettingsEditTagHeading()) {
                business.setPerBusSettingsEditTagHeading(binding.checkBox13.isChecked());
                hasChanged = true;
            }
            if (binding.checkBox1.isChecked() != business.isPerAccessDocuments()) {
                business.setPerAccessDocuments(binding.checkBox1.isChecked());
                hasChanged = true;
            }
            if (binding.checkBox15.isChecked() != business.isPerJobHideNotes()) {
                business.setPerJobHideNotes(binding.checkBox15.isChecked());
                hasChanged = true;
            }
            if (binding.checkBox3.isChecked() != business.isPerAssignUser()) {
                business.setPerAssignUser(binding.checkBox3.isChecked());
                hasChanged = true;
            }
            // These three are plain fields set directly; they back the red, amber and green rows,
            // whose clicks in onClick toggle checkBox7, checkBox5 and checkBox6.
            if (binding.checkBox7.isChecked() != business.perJobMoveToRed) {
                business.perJobMoveToRed = binding.checkBox7.isChecked();
                hasChanged = true;
            }
            if (binding.checkBox5.isChecked() != business.perJobMoveToAmber) {
                business.perJobMoveToAmber = binding.checkBox5.isChecked();
                hasChanged = true;
            }
            if (binding.checkBox6.isChecked() != business.perJobMoveToGreen) {
                business.perJobMoveToGreen = binding.checkBox6.isChecked();
                hasChanged = true;
            }
        }

        // Example: only checkBox9 toggled gives hasChanged true, so isAdmin is taken from the
        // spinner (position 1 means admin), the user is attached to the business, and onSave runs.
        // dismiss follows in either case.
        if (hasChanged) {
            user.isAdmin = binding.spinner.getSelectedItemPosition() == 1;
            business.setUser(user);
            listener.onSave(business);
        }
        dismiss();
    }

    // ── Bind user data to views ───────────────────────────────────────────────

    private void bindUserData() {
        // Relies on loadStatusAndLabels having set activeStatus, and sets userRole below before
        // setupRoleSpinner reads it.
        binding.textView8.setText(user.getName());

        // When showContact is false the username and mobile views are removed from the layout
        // instead of filled.
        if (showContact) {
            if (TextUtils2.isNullOrEmpty(user.getUsername())) {
                binding.textView6.setText(R.string.double_dash);
            } else {
                binding.textView6.setText(user.getUsername());
            }
            // A mobile of 0 shows a placeholder; otherwise the country code and number are joined
            // by one space.
            if (user.getMobile() == 0) {
                binding.textView7.setText("--");
            } else {
                binding.textView7.setText(user.getCountryCode() + " " + user.getMobile());
            }
        } else {
            binding.textView6.setVisibility(View.GONE);
            binding.textView7.setVisibility(View.GONE);
        }

        ImageHelper.loadUserAvatar(binding.circleImageView, user.getImage(), user);

        userRole = AppDataBase.Companion.getOrCreate(requireContext()).getUserTypeDao().getNameByCode("User");

        if (business == null) {
            business = new UserBusiness();
        }

        // An empty stored type falls back to the User role, which then selects spinner position 0.
        if (business.getUuid_tUserType().equals("")) {
            selectedRole = userRole;
        } else {
            selectedRole = business.getUuid_tUserType();
        }

        binding.checkBox17.setChecked(business.isPerJobViewAll());
        binding.checkBox9.setChecked(business.isPerJobCreateNew());
        binding.checkBox11.setChecked(business.isPerJobDelete());
        binding.checkBox16.setChecked(business.isPerJobCreatePlanned());
        binding.checkBox10.setChecked(business.isPerJobToDoCreate());
        binding.checkBox14.setChecked(business.isPerJobReportGenerate());
        binding.checkBox8.setChecked(business.isPerBusCreateNew());
        binding.checkBox4.setChecked(business.isPerBusSettingsScreenAccess());
        binding.checkBox2.setChecked(business.isPerBusSettingsEditUser());
        binding.checkBox12.setChecked(business.isPerBusSettingsEditTag());
        binding.checkBox13.setChecked(business.isPerBusSettingsEditTagHeading());
        binding.checkBox1.setChecked(business.isPerAccessDocuments());
        binding.checkBox15.setChecked(business.isPerJobHideNotes());
        binding.checkBox3.setChecked(business.isPerAssignUser());
        binding.checkBox7.setChecked(business.perJobMoveToRed);
        binding.checkBox5.setChecked(business.perJobMoveToAmber);
        binding.checkBox6.setChecked(business.perJobMoveToGreen);

        // Checked whenever the stored status differs from activeStatus, so any unrecognised status
        // also shows as inactive and is saved as inactiveStatus unless the switch is turned off.
        binding.switchCompat.setChecked(!business.getUuid_tOnboard().equalsIgnoreCase(activeStatus));

        setupRoleSpinner();
    }

    // ── Lifecycle ─────────────────────────────────────────────────────────────

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The style is set before super.onCreateDialog so the dialog is built with this theme.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.BottomSheetDialogTheme);

        final BottomSheetDialog dialog =
                (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // Once shown, the sheet is moved to fully expanded instead of opening at its peek height.
        dialog.setOnShowListener(dialogInterface ->
                BottomSheetBehavior.from(
                        (FrameLayout) dialog.findViewById(gmail.com.snapfixapp.R.id.design_bottom_sheet))
                        .setState(BottomSheetBehavior.STATE_EXPANDED));

        return dialog;
    }

    /**
     * After re-creation from saved state the no-arg constructor has left listener and data null,
     * so the sheet closes instead of binding nothing. The three setup calls run in a fixed order:
     * names and labels, then clicks, then data and spinner.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null && listener == null) {
            dismiss();
            return;
        }
        setCancelable(true);
        loadStatusAndLabels();
        bindClickListeners();
        bindUserData();
    }

    // ── Click handler ─────────────────────────────────────────────────────────

    @Override
    public void onClick(View v) {
        // The three colour rows call performClick on their checkbox, so tapping anywhere on a row
        // toggles the box as if it were tapped.
        switch (v.getId()) {
            case R.id.layout_change_task_status_red:
                binding.checkBox7.performClick();
                break;
            case R.id.layout_change_task_status_amber:
                binding.checkBox5.performClick();
                break;
            case R.id.layout_change_task_status_green:
                binding.checkBox6.performClick();
                break;
            case R.id.ivClose:
            case R.id.tvCancel:
                dismiss();
                break;
            case R.id.tvSave:
                if (isCreating) {
                    AnalyticsTracker.getInstance().logUserEvent(requireContext(),
                            "a_bussuser_create_edituser_popsave", "");
                } else {
                    AnalyticsTracker.getInstance().logUserEvent(requireContext(),
                            "a_bussuser_edit_editusr_popsave", "");
                }
                saveChanges();
                break;
            // The business goes to the Listener without the view values being copied in, so
            // unsaved edits on the sheet are not included.
            case R.id.tvRemoveFromGroup:
                listener.onRemove(business);
                dismiss();
                break;
            // Toggles the expanded section and its arrow icon; a spinner selection also resets it
            // to collapsed.
            case R.id.llAdvancedPermissions:
                if (binding.linearLayout7.getVisibility() == View.GONE) {
                    binding.linearLayout7.setVisibility(View.VISIBLE);
                    binding.rootView.setVisibility(View.VISIBLE);
                    binding.imageView2.setImageResource(R.drawable.ic_up_arrow_line);
                } else {
                    binding.linearLayout7.setVisibility(View.GONE);
                    binding.rootView.setVisibility(View.GONE);
                    binding.imageView2.setImageResource(R.drawable.icon_arrow_down_darkgray);
                }
                break;
            default:
                break;
        }
    }

    // ── Fragment lifecycle ────────────────────────────────────────────────────

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated through data binding; the binding must exist before onActivityCreated's setup
        // methods touch any view.
        binding = DataBindingUtil.inflate(inflater, R.layout.bottom_sheet_business_user_edit,
                container, false);
        return binding.getRoot();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getActivity() != null) {
            getContext();
        }
    }
}
