/*
 * Copies an existing business group under a new name through two server calls. A create tap
 * validates the name, then checkDuplicateName posts "check_duplicate_business". If the reply names
 * an active or inactive group with the same name, DuplicateGroupDialog asks whether to go on.
 * Otherwise createDuplicateGroup posts "duplicate_business" right away. The progress dialog is
 * created in bindViews and shared by both calls; on success it stays up and the caller can close
 * it with dismissProgress. Views and prefs are bound in onCreate, so none of the methods work
 * before the dialog is first shown.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.async.BackgroundTask;
import app.util.AnalyticsTracker;
import app.util.ApiRequest;
import app.util.DialogUtils;
import app.util.NetworkHelper;
import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.ApiResponseData;
import gmail.com.snapfixapp.model.Business;

import org.json.JSONObject;

public class CopyGroupDialog extends Dialog implements View.OnClickListener {
    /**
     * Notified once the server reports the copy as created. It is the only outcome reported to the
     * caller.
     */
    public interface GroupCreatedListener {
        void onSuccess();
    }

    private Business business;
    private GroupCreatedListener listener;
    private SharedPreferences prefs;
    private LoadingDialog progressDialog;

    private TextInputEditText newNameEdit;
    private TextInputLayout newNameLayout;
    private TextView groupNameView;
    private AppCompatCheckBox copyChatCheckBox;
    private TextView cancelView, createView;

    /**
     * Makes the name-entry analytics event fire once per dialog instance, on the first keystroke,
     * not on every change.
     */
    private boolean trackedNameEntry = false;

    public CopyGroupDialog(Context context, Business business, GroupCreatedListener listener) {
        super(context);
        this.business = business;
        this.listener = listener;
    }

    /**
     * With no network it returns before the progress dialog is shown, so nothing is sent.
     */
    private void checkDuplicateName() {
        if (!NetworkHelper.checkNetwork(getContext())) {
            return;
        }

        progressDialog.show();
        new BackgroundTask<ApiResponseData>(getContext()) {
            @Override
            protected synchronized void onError(ApiResponseData data) {
                super.onError(data);
                if (data.isResult()) {
                    // Only these two server messages, compared without case, count as a duplicate.
                    // Any other message with a true result goes straight to creation while the
                    // progress dialog stays visible.
                    if (data.getMessage().equalsIgnoreCase("Active group with the same name already exists") || data.getMessage().equalsIgnoreCase("InActive group with the same name already exists")) {
                        // The spinner is closed before the confirmation so it does not cover it.
                        // createDuplicateGroup shows it again if the user proceeds.
                        progressDialog.dismiss();

                        DuplicateGroupDialog dialog = new DuplicateGroupDialog(getContext(), business, newNameEdit.getText().toString().trim(), new DuplicateGroupDialog.DuplicateNameListener() {
                            @Override
                            public void onProceed() {
                                AnalyticsTracker.getInstance().logBusinessEvent(getContext(), "a_businesslist_duplicatename_proceed", business.getUuid(), business.getName());
                                createDuplicateGroup();
                            }

                            @Override
                            public void onCancel() {
                                AnalyticsTracker.getInstance().logBusinessEvent(getContext(), "a_businesslist_duplicatename_cancel", business.getUuid(), business.getName());
                                // Cancelling the duplicate prompt closes this dialog too, ending
                                // the whole copy flow.
                                CopyGroupDialog.this.dismiss();
                            }
                        });

                        dialog.show();
                    } else {
                        createDuplicateGroup();
                    }
                } else {
                    DialogUtils.showHtmlDialog(getContext(), getContext().getString(R.string.something_went_wrong));
                    progressDialog.dismiss();
                }
            }

            @Override
            public ApiResponseData compute() {
                try {
                    JSONObject object = new JSONObject();
                    object.put("uuid_tParent_destination", business.getUuid_tParent());
                    object.put("new_business_name", newNameEdit.getText().toString().trim());

                    String response = ApiRequest.sendPost(getContext(), "check_duplicate_business", object.toString());

                    JSONObject responseObj = new JSONObject(response);
                    boolean isSuccess = responseObj.getBoolean("result");

                    if (isSuccess) {
                        return new ApiResponseData(true, responseObj.optString("message"));
                    } else {
                        return new ApiResponseData(false, responseObj.optString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Reached only after an exception in the request or parsing. The result is true
                // with an empty message, so the handler treats it as no duplicate and goes on to
                // create.
                return new ApiResponseData(true, "");
            }
        }.execute();

    }

    private void createDuplicateGroup() {
        if (!NetworkHelper.checkNetwork(getContext())) {
            // Closes the spinner left open by checkDuplicateName, so a lost connection does not
            // leave it stuck on screen.
            if (progressDialog.isShowing())
                progressDialog.dismiss();
            return;
        }

        // When reached directly from the check, the spinner is still showing. When reached from
        // the duplicate prompt, it was dismissed, so it is shown again here.
        if (!progressDialog.isShowing())
            progressDialog.show();

        new BackgroundTask<ApiResponseData>(getContext()) {
            @Override
            protected synchronized void onError(ApiResponseData data) {
                super.onError(data);
                if (data.isResult()) {
                    // The spinner is left showing on success. Closing it is left to the caller
                    // through dismissProgress.
                    listener.onSuccess();
                } else {
                    // A server message is shown when present; an empty one falls back to the
                    // generic error text.
                    if (TextUtils.isEmpty(data.getMessage()))
                        DialogUtils.showHtmlDialog(getContext(), getContext().getString(R.string.something_went_wrong));
                    else
                        DialogUtils.showHtmlDialog(getContext(), data.getMessage());
                    progressDialog.dismiss();
                }
            }

            @Override
            public ApiResponseData compute() {
                try {
                    JSONObject object = new JSONObject();
                    object.put("uuid_tBusiness_source", business.getUuid());
                    object.put("uuid_tParent_destination", business.getUuid_tParent());
                    object.put("uuid_tUser_destination", prefs.getString("UserUUID", ""));
                    object.put("new_business_name", newNameEdit.getText().toString().trim());
                    object.put("copy_job_chat", copyChatCheckBox.isChecked());

                    String response = ApiRequest.sendPost(getContext(), "duplicate_business", object.toString());

                    JSONObject responseObj = new JSONObject(response);
                    boolean isSuccess = responseObj.getBoolean("result");

                    if (isSuccess) {
                        return new ApiResponseData(true, responseObj.optString("message"));
                    } else {
                        return new ApiResponseData(false, responseObj.optString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Reached only after an exception. It returns false with an empty message, which
                // the handler shows as the generic error.
                return new ApiResponseData(false, "");
            }
        }.execute();
    }

    private void bindViews() {
        groupNameView = findViewById(R.id.tvGroupName);

        newNameLayout = findViewById(R.id.tilNewGroupName);
        newNameEdit = findViewById(R.id.edtNewGroupName);

        copyChatCheckBox = findViewById(R.id.cbAllTasks);

        cancelView = findViewById(R.id.tvCancel);
        createView = findViewById(R.id.tvCreateNewGroup);

        progressDialog = new LoadingDialog(getContext(), getContext().getString(R.string.duplicate_group_creating_message));

        // Reads the app's default shared preferences file by name, the store "UserUUID" is read
        // from in createDuplicateGroup.
        prefs = getContext().getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE);
    }

    private boolean validateName() {
        // Rejects an empty or all-space name, shows the error on the layout and moves focus back
        // to the field.
        if (TextUtils.isEmpty(newNameEdit.getText().toString().trim())) {
            newNameLayout.setError("Please enter a new group name");
            newNameEdit.requestFocus();
            return false;
        }

        return true;
    }

    private void setListeners() {
        cancelView.setOnClickListener(this);
        createView.setOnClickListener(this);

        newNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (newNameLayout.isErrorEnabled()) {
                    // Clears the layout's error as soon as the user edits after a failed
                    // validation.
                    newNameLayout.setError(null);
                }

                if (!trackedNameEntry) {
                    trackedNameEntry = true;
                    AnalyticsTracker.getInstance().logBusinessEvent(getContext(), "a_businesslist_duplicate_entername", business.getUuid(), business.getName());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        copyChatCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    AnalyticsTracker.getInstance().logBusinessEvent(getContext(), "a_businesslist_duplicate_copychatcheck", business.getUuid(), business.getName());
                } else {
                    AnalyticsTracker.getInstance().logBusinessEvent(getContext(), "a_businesslist_duplicate_copychatuncheck", business.getUuid(), business.getName());
                }
            }
        });
    }

    private void populateViews() {
        groupNameView.setText(business.getName());
    }

    /**
     * Null-checked because progressDialog exists only after onCreate has run.
     */
    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvCancel:
                AnalyticsTracker.getInstance().logBusinessEvent(getContext(), "a_businesslist_duplicate_cancel", business.getUuid(), business.getName());
                dismiss();
                break;
            case R.id.tvCreateNewGroup:
                // The create event is logged and the server check starts only when the name passes
                // validation.
                if (validateName()) {
                    AnalyticsTracker.getInstance().logBusinessEvent(getContext(), "a_businesslist_duplicate_creategroup", business.getUuid(), business.getName());
                    checkDuplicateName();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_duplicate_group);
        bindViews();
        setListeners();
        populateViews();
        // Not cancelable, so back or an outside tap cannot close it. Only cancel, the duplicate
        // prompt's cancel, or the caller can.
        this.setCancelable(false);
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = getWindow();
        lp.copyFrom(window.getAttributes());
        //This makes the dialog take up the full width
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }
}
