/*
 * Collects a business name plus an industry and role during onboarding, then asks the server to
 * validate the name before moving the hosting activity to its next step. setupView wires the views
 * and fetches the industry and role templates; the response fills the spinners through
 * populateSpinners, and the spinner listeners store selectedIndustry and selectedRole. The Next
 * click checks those fields and the name, then calls validateParentName2, whose callback advances
 * the flow. For both requests, an expired-token reply starts a TokenRefresher whose listener
 * repeats the same request once the token is renewed.
 */
package app.syledor;

import app.data.ApiEndPointsRepository;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;

import com.google.android.material.button.MaterialButton;

import app.async.TokenRefresher;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.activity.NotInvitedUserFlowActivity;
import gmail.com.snapfixapp.model.IndustryRolesTemplates;
import gmail.com.snapfixapp.model.Roles;
import gmail.com.snapfixapp.network.CommonResponse;

import app.util.NetworkHelper;
import app.util.DialogUtils;
import app.util.AnalyticsTracker;
import app.util.DebugLog;
import app.util.TextUtils2;
import app.util.MessageHelper;
import app.util.KeyboardUtils;

import java.util.ArrayList;
import java.util.Collections;

import app.adapter.RoleSpinnerAdapter;
import app.adapter.IndustrySpinnerAdapter;

import org.json.JSONObject;

import app.dialog.LoadingDialog;

import retrofit2.Call;

import app.sync.ApiCaller;
import app.sync.ApiClientFactory;

public class ChooseCompanyNameFragment extends BaseFragment {
    /**
     * Puts the join flag in the argument bundle, which setupView copies into isJoinCompany;
     * fragment arguments are restored when Android recreates the fragment, which a constructor
     * parameter would not be.
     */
    public static ChooseCompanyNameFragment newInstance(boolean isJoinCompany) {
        Bundle args = new Bundle();
        args.putBoolean("isJoinCompany", isJoinCompany);
        ChooseCompanyNameFragment fragment = new ChooseCompanyNameFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * True when joining an existing business; it picks the analytics event names and decides
     * whether populateSpinners shows the industry picker or fixes the industry itself.
     */
    private boolean isJoinCompany;
    private TextView roleLabel, errorText;
    private LoadingDialog progressDialog;
    private ApiEndPointsRepository appSettings;
    private LinearLayout industryLayout;
    private MaterialButton nextButton;
    private AppCompatSpinner industrySpinner, roleSpinner;
    private EditText companyNameInput;
    /**
     * Set by the spinner listeners and read by onClick and the public getters; null means nothing
     * usable is chosen.
     */
    private IndustryRolesTemplates selectedIndustry;
    private Roles selectedRole;

    /**
     * The unselected background is used only when the trimmed text is empty and the field has no
     * focus; every other state gets the selected background and hides the name error, so focusing
     * the field clears an earlier error.
     */
    private void updateNameBackground() {
        if (TextUtils2.isNullOrEmpty(companyNameInput.getText().toString().trim()) && !companyNameInput.isFocused()){
            companyNameInput.setBackgroundResource(R.drawable.bg_full_rounded_unsel_edittext);
        } else {
            companyNameInput.setBackgroundResource(R.drawable.bg_full_rounded_sel_edittext);
            errorText.setVisibility(View.GONE);
        }
    }

    private void setListeners(){
        nextButton.setOnClickListener(this);
        roleLabel.setOnClickListener(this);
        companyNameInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (isJoinCompany) {
                        AnalyticsTracker.getInstance().logEvent(requireContext(), "s_existingbusiness_name_get_focus");
                    } else {
                        AnalyticsTracker.getInstance().logEvent(requireContext(), "s_newbusiness_name_get_focus");
                    }
                } else {
                    if (isJoinCompany) {
                        AnalyticsTracker.getInstance().logEvent(requireContext(), "s_existingbusiness_name_lost_focus");
                    } else {
                        AnalyticsTracker.getInstance().logEvent(requireContext(), "s_newbusiness_name_lost_focus");
                    }
                }
                // Runs on both gaining and losing focus, so the background follows focus even
                // while the field stays empty.
                updateNameBackground();
            }
        });
    }

    /**
     * For a new business the industry row is shown and picking an industry builds the role
     * spinner; when joining, the industry is fixed and only roles are offered.
     */
    private void populateSpinners(ArrayList<IndustryRolesTemplates> industries) {
        if (!isJoinCompany) {
            industryLayout.setVisibility(View.VISIBLE);
            IndustrySpinnerAdapter spinnerAdapter = new IndustrySpinnerAdapter(requireContext(), industries);
            industrySpinner.setAdapter(spinnerAdapter);
            industrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    KeyboardUtils.hideKeyboard(requireActivity());
                    AnalyticsTracker.getInstance().logEvent(requireContext(), "s_newbusiness_industry");
                    // Position 0 counts as no choice, and later positions are shifted by one, so
                    // position 3 maps to industries.get(2).
                    if (position > 0) {
                        selectedIndustry = industries.get(position - 1);
                        // Sorting the roles in place means the list given to the adapter and
                        // selectedIndustry.getRoles() share one order, which the role listener
                        // depends on when it resolves position - 1.
                        industries.get(position - 1).getRoles().sort((o1, o2) -> Integer.compare(o1.getSortOrder(), o2.getSortOrder()));
                        roleSpinner.setAdapter(new RoleSpinnerAdapter(requireContext(), industries.get(position - 1).getRoles()));
                        // The label's click handler only says to pick an industry first, so it is
                        // hidden once a role list exists.
                        roleLabel.setVisibility(View.GONE);
                    } else {
                        selectedIndustry = null;
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    AnalyticsTracker.getInstance().logEvent(requireContext(), "s_newbusiness_industry");
                    KeyboardUtils.hideKeyboard(requireActivity());
                }
            });
            roleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    KeyboardUtils.hideKeyboard(requireActivity());
                    AnalyticsTracker.getInstance().logEvent(requireContext(), "s_newbusiness_role");
                    // A role position only means something when an industry is set; otherwise the
                    // role is cleared.
                    if (position > 0 && selectedIndustry != null) {
                        selectedRole = selectedIndustry.getRoles().get(position - 1);
                    } else {
                        selectedRole = null;
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    AnalyticsTracker.getInstance().logEvent(requireContext(), "s_newbusiness_role");
                    KeyboardUtils.hideKeyboard(requireActivity());
                }
            });
        } else {
            // The loop has no break, so if several names match "Other" case-insensitively, the
            // last match in the sorted list wins.
            for (IndustryRolesTemplates industry : industries){
                if (industry.getIndustryName().equalsIgnoreCase("Other")){
                    selectedIndustry = industry;
                }
            }
            roleLabel.setVisibility(View.GONE);
            // The roles shown come from selectedIndustry, the same list taps are resolved against.
            // If no industry matched, the last industry in the sorted list is shown instead. An
            // empty list throws here.
            roleSpinner.setAdapter(new RoleSpinnerAdapter(requireContext(), selectedIndustry != null ? selectedIndustry.getRoles() : industries.get(industries.size()-1).getRoles()));
            roleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    KeyboardUtils.hideKeyboard(requireActivity());
                    if (isJoinCompany){
                        AnalyticsTracker.getInstance().logEvent(requireContext(), "s_existingbusiness_role");
                    } else {
                        AnalyticsTracker.getInstance().logEvent(requireContext(), "s_newbusiness_role");
                    }
                    // Taps resolve against selectedIndustry; when it is null, every tap clears
                    // selectedRole.
                    if (position > 0 && selectedIndustry != null) {
                        selectedRole = selectedIndustry.getRoles().get(position - 1);
                    } else {
                        selectedRole = null;
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    KeyboardUtils.hideKeyboard(requireActivity());
                    if (isJoinCompany){
                        AnalyticsTracker.getInstance().logEvent(requireContext(), "s_existingbusiness_role");
                    } else {
                        AnalyticsTracker.getInstance().logEvent(requireContext(), "s_newbusiness_role");
                    }
                }
            });
        }
    }

    /**
     * Skips the request only when a context exists and reports no network; exceptions raised while
     * building or sending the call are printed, not passed on.
     */
    final void loadIndustries(){
        if (getContext() != null && !NetworkHelper.isNetworkAvailable(getContext())){
            return;
        }
        try {
            // Shown before the call starts and dismissed at the top of onIndustriesResponse.
            progressDialog.show();
            Call call = ApiClientFactory
                    .getClient(getContext(), appSettings.resolveUrl("list_industries_roles_templates"))
                    .getService()
                    .getIndustryRolesTemplate(appSettings.resolveUrl("list_industries_roles_templates"));
            // The request code passed here is checked again in the callback, which ignores
            // responses carrying any other code.
            ApiCaller.getInstance().executeList(getContext(), call, "list_industries_roles_templates", this::onIndustriesResponse);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private void onIndustriesResponse (CommonResponse response, String requestCode){
        // Dismissed before the response is checked, so the dialog closes for success, failure and
        // null responses alike.
        progressDialog.dismiss();
        if (response != null && requestCode.equalsIgnoreCase("list_industries_roles_templates")) {
            if (response.getSuccess()){
                ArrayList<IndustryRolesTemplates> industries = (ArrayList<IndustryRolesTemplates>) response.getData();
                // Sorts the industries in ascending industrySortOrder, so an industry with order 1
                // comes before one with order 5; the position mapping in populateSpinners uses
                // this order.
                Collections.sort(industries, (o1, o2) -> Integer.compare(o1.getIndustrySortOrder(), o2.getIndustrySortOrder()));
                populateSpinners(industries);
            } else if (response.getMessage().equalsIgnoreCase("The incoming token has expired")){
                if (getContext() != null){
                    // On a successful refresh the listener calls loadIndustries again.
                    new TokenRefresher(requireActivity(), requireContext(), getChildFragmentManager(), new IndustriesRetryListener(this));
                }
            } else {
                //noinspection ConstantConditions
                DebugLog.logError(response.getMessage());
            }
        }
    }

    /**
     * Sends the trimmed company name as a JSON body with the key parent_name; as in
     * loadIndustries, no request is made when a context exists but the network is down.
     */
    final void validateParentName2(){
        if (getContext() != null && !NetworkHelper.isNetworkAvailable(getContext())){
            return;
        }
        try {
            progressDialog.show();
            JSONObject jBody = new JSONObject();
            jBody.put("parent_name", companyNameInput.getText().toString().trim());
            Call call = ApiClientFactory
                    .getClient(getContext(), appSettings.resolveUrl("validate_parent_name"))
                    .getService()
                    .validateParentName(appSettings.resolveUrl("validate_parent_name"), jBody.toString());
            ApiCaller.getInstance().execute(getContext(), call, "validate_parent_name", this::onValidateNameResponse);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private void onValidateNameResponse(CommonResponse response, String requestCode){
        if (response != null && requestCode.equalsIgnoreCase("validate_parent_name")) {
            if (response.getSuccess()){
                // The dialog is dismissed here and in the error branch, just before leaving the
                // screen or showing the server message.
                progressDialog.dismiss();
                ((NotInvitedUserFlowActivity)requireActivity()).goToNextStep(isJoinCompany);
            } else if (response.getMessage().equalsIgnoreCase("The incoming token has expired")){
                if (getContext() != null){
                    new TokenRefresher(requireActivity(), requireContext(), getChildFragmentManager(), new ValidateNameRetryListener(this));
                }
            } else {
                progressDialog.dismiss();
                //noinspection ConstantConditions
                DialogUtils.showHtmlDialog(requireContext(),response.getMessage());
                DebugLog.logError(response.getMessage());
            }
        }
    }

    /**
     * Read back by other code after this screen; returns the same trimmed text the validation
     * request sent.
     */
    public String getCompanyName() {
        return companyNameInput.getText().toString().trim();
    }

    public IndustryRolesTemplates getSelectedIndustry() {
        return selectedIndustry;
    }

    public Roles getSelectedRole() {
        return selectedRole;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnNext:
                if (isJoinCompany) {
                    AnalyticsTracker.getInstance().logEvent(requireContext(), "s_existingbusiness_next");
                } else {
                    AnalyticsTracker.getInstance().logEvent(requireContext(), "s_newbusiness_next");
                }
                // Only the first missing item is reported, in order: name, then industry, then
                // role. This check uses the untrimmed text, while the request sends the trimmed
                // text.
                if (companyNameInput.getText().toString().isEmpty()) {
                    errorText.setVisibility(View.VISIBLE);
                } else if (selectedIndustry == null) {
                    MessageHelper.getInstance().showCustomSnackbar(requireActivity(), "Please select industry", view);
                } else if (selectedRole == null){
                    MessageHelper.getInstance().showCustomSnackbar(requireActivity(), "Please select role", view);
                }
                // The request goes out only when all three checks pass.
                if (!companyNameInput.getText().toString().isEmpty() && selectedIndustry != null && selectedRole != null) {
                    validateParentName2();
                }
                break;
            // Tapping the role label before a role list exists only shows a hint.
            case R.id.txtSelectRoleLabel:
                MessageHelper.getInstance().showCustomSnackbar(requireActivity(), "Please select industry first", view);
                break;
            default:
                break;
        }
    }

    @Override
    protected void setupView(View v) {
        // The settings repository and loading dialog must exist before loadIndustries runs at the
        // end of this method.
        appSettings = ApiEndPointsRepository.Companion.create(requireContext());
        progressDialog = new LoadingDialog(requireContext(), getString(R.string.refreshing));
        industrySpinner = v.findViewById(R.id.spinnerSelectIndustry);
        roleSpinner = v.findViewById(R.id.spinnerSelectRole);
        companyNameInput = v.findViewById(R.id.edtCompanyName);
        industryLayout = v.findViewById(R.id.layoutIndustry);
        errorText = v.findViewById(R.id.tvErrorCompanyName);
        roleLabel = v.findViewById(R.id.txtSelectRoleLabel);
        nextButton = v.findViewById(R.id.btnNext);
        setListeners();
        if (getArguments() != null) {
            // Read before loadIndustries, so populateSpinners sees the right mode when the
            // response arrives.
            isJoinCompany = getArguments().getBoolean("isJoinCompany");
        }
        loadIndustries();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_choose_company_name;
    }

    @Override
    protected void onFirstStart() {

    }
}
