/*
 * Runs the one-time-code login screen: the user types a six-character code or has it read from an
 * SMS, the login button is enabled only at that length, and verification is handed to the hosting
 * LoginActivity. setupView binds the views and then, in order, disables the button, wires the
 * listeners, fills the texts from the arguments, starts the SMS Retriever, registers its broadcast
 * receiver and starts a 30-second resend cooldown. A code taken from an SMS is kept in smsOtp, and
 * from then on getEnteredOtp returns it instead of the typed text. referenceId starts from the
 * arguments and is replaced by each resend response that carries one.
 */
package app.syledor;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import br.com.simplepass.loadingbutton.customViews.CircularProgressButton;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import app.async.BackgroundTask;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.activity.LoginActivity;
import gmail.com.snapfixapp.service.SMSBroadcastReceiver;

import app.util.AnalyticsTracker;
import app.util.ApiRequest;
import app.util.BackspaceFocusListener;
import app.util.DialogUtils;
import app.util.NetworkHelper;

import java.util.HashMap;

import org.json.JSONObject;

import app.dialog.LoadingDialog;
import com.google.android.gms.auth.api.phone.SmsRetriever;

public class LoginOtpFragment extends BaseFragment {
    private EditText otpInput,otpBox1,otpBox2,otpBox3,otpBox4,otpBox5,otpBox6;
    private ImageView clearButton;
    private LinearLayout contactSupportLayout,otpInputLayout;
    private RelativeLayout resendEmailLayout;
    private TextView resendEmailText, errorText, resendTimerText,emailAddressText,emailTitleText,titleText,descriptionText;
    private CircularProgressButton loginButton;
    private LoadingDialog loadingDialog;
    /**
     * Server-issued id for the current code request; it is sent with resend_otp and exposed
     * through getReferenceId.
     */
    private String referenceId="";
    private SMSBroadcastReceiver smsReceiver = null;
    /**
     * Empty until an SMS code arrives; once set, getEnteredOtp prefers it over whatever is in
     * otpInput.
     */
    private String smsOtp = "";
    private View rootView4;
    private LoginActivity loginActivity;
    private ImageView loginArrow;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_login_otp;
    }

    @Override
    protected void onFirstStart() {

    }

    @Override
    protected void setupView(View view) {
        rootView4 = view;
        otpInput = view.findViewById(R.id.edtOtp);
        clearButton = view.findViewById(R.id.ivClear);
        loginButton = view.findViewById(R.id.btnLogin);
        resendEmailLayout = view.findViewById(R.id.llResendEmail);
        contactSupportLayout = view.findViewById(R.id.llContactSupport);
        otpInputLayout = view.findViewById(R.id.llEdtOtp);
        emailAddressText = view.findViewById(R.id.tvEmailAddress);
        emailTitleText = view.findViewById(R.id.tvEmailTitle);
        titleText = view.findViewById(R.id.tvTitleMain);
        descriptionText = view.findViewById(R.id.tvDesc);
        resendEmailText = view.findViewById(R.id.tvResendEmail);
        errorText = view.findViewById(R.id.tvErrorText);
        resendTimerText = view.findViewById(R.id.tvResendOTPTimerText);
        otpBox1 = view.findViewById(R.id.edt1);
        otpBox2 = view.findViewById(R.id.edt2);
        otpBox3 = view.findViewById(R.id.edt3);
        otpBox4 = view.findViewById(R.id.edt4);
        otpBox5 = view.findViewById(R.id.edt5);
        otpBox6 = view.findViewById(R.id.edt6);
        loginArrow = view.findViewById(R.id.ivLoginArrow);

        // The host must be a LoginActivity or this cast throws ClassCastException; the fragment
        // reads isMobile from it and calls it to start verification.
        loginActivity = (LoginActivity) host;

        loadingDialog = new LoadingDialog(requireContext(),getString(R.string.refreshing));

        // The button starts disabled because no code has been entered yet; the watchers enable it
        // once the entered code reaches six characters.
        disableLoginButton();
        setupListeners();
        setupTexts();
        // Starting the retriever and registering the receiver are separate steps: the task only
        // arms Play services, and the code itself arrives as an SMS_RETRIEVED broadcast to
        // smsReceiver.
        startSmsRetriever();
        registerSmsReceiver();
        startResendTimer();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void resendOtp(){
        // With no network the helper shows the toast and the request is not sent, so the loading
        // dialog never opens.
        if(!NetworkHelper.checkNetworkWithToast(getContext(),getString(R.string.login_no_internet))){
            return;
        }

        loadingDialog.show();

        new BackgroundTask<String>(getContext()){
            // These fields are written by compute and read by onError, so they carry the parsed
            // response between the two overrides.
            boolean success = false;
            String responseBody="",message="";
            @Override
            protected void onError(String s) {
                super.onError(s);
                if(loadingDialog.isShowing()) loadingDialog.dismiss();

                // A false result, or a failure before "result" was read, shows message in a
                // dialog; in the failure case message holds the exception text.
                if(!success){
                    DialogUtils.showHtmlDialog(requireContext(),message);
                } else {
                    // On success the cooldown restarts only when the server sent a non-empty
                    // message; with no message nothing is shown and the resend link stays enabled.
                    if(!TextUtils.isEmpty(message)) {
                        Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show();
                        startResendTimer();
                    }
                }
            }

            @Override
            public String compute() {
                try {
                    HashMap<String, String> postmap = new HashMap<>();
                    postmap.put("reference_id", referenceId);
                    responseBody = ApiRequest.postFormData(requireContext(), "resend_otp", postmap);
                    JSONObject temporaryObj = new JSONObject(responseBody);
                    Log.i("response", responseBody);
                    // getBoolean and getJSONObject throw when their keys are missing, while
                    // optString falls back to an empty string.
                    success = temporaryObj.getBoolean("result");
                    message = temporaryObj.optString("message");
                    JSONObject dataObj = temporaryObj.getJSONObject("data");
                    // The new id replaces the old one only when "data" is present. Example:
                    // {"result":true,"message":"Sent","data":{"reference_id":"r2"}} sets success
                    // to true, message to "Sent" and referenceId to "r2".
                    referenceId = dataObj.optString("reference_id");
                }catch(Exception ex){
                    ex.printStackTrace();
                    // A message already parsed from the server is kept; only an empty message is
                    // replaced by the exception text.
                    if (TextUtils.isEmpty(message)) {
                        message = ex.toString();
                    }
                }
                return "";
            }
        }.start();

    }


    private void updateLoginButton() {
        int mCurrentOTPLength = getEnteredOtp().length();
        // Only an exact length of six enables the button, so both five and seven characters leave
        // it disabled.
        if (mCurrentOTPLength == 6) {
            enableLoginButton();
        } else {
            disableLoginButton();
        }
    }



    /**
     * ACTION_SENDTO with a bare mailto: limits the chooser to email apps. With no resolving app
     * startActivity throws and the dialog is shown.
     */
    private void contactSupport() {
        try {
            String[] TO = {"support@helpdesk.example"};
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
            emailIntent.setData(Uri.parse("mailto:"));
            emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
            startActivity(emailIntent);
        } catch (Exception exception) {
            DialogUtils.showHtmlDialog(requireContext(),getString(R.string.no_email_app_founded_in_this_device));
        }
    }

    /**
     * Also hides the clear button, so clearing is offered only while a full-length code is
     * present.
     */
    private void disableLoginButton() {
        loginButton.setEnabled(false);
        loginButton.setBackgroundTintList(ContextCompat.getColorStateList(requireContext(), R.color.colorAccentLight));
        loginButton.setTextColor(ContextCompat.getColorStateList(requireContext(), R.color.white));
        clearButton.setVisibility(View.GONE);
    }


    private void enableLoginButton() {
        loginButton.setEnabled(true);
        loginButton.setBackgroundTintList(ContextCompat.getColorStateList(requireContext(), R.color.colorAccent));
        loginButton.setTextColor(ContextCompat.getColorStateList(requireContext(), R.color.white));
        clearButton.setVisibility(View.VISIBLE);
    }

    /**
     * Re-enables the controls that disableInputs turned off but leaves the login arrow as it is.
     */
    private void enableInputs() {
        otpInput.setEnabled(true);
        loginButton.setEnabled(true);
        clearButton.setEnabled(true);
        resendEmailLayout.setEnabled(true);
        contactSupportLayout.setEnabled(true);
    }

    @Override
    public void onClick(View v) {

        switch ((v.getId())) {
            case R.id.btnLogin:
              // Verification itself is run by the activity, not by this fragment.
              loginActivity.startOtpVerification();
                break;
            case R.id.llResendEmail:
                AnalyticsTracker.getInstance().logEvent(v.getContext(),"s_login_resend_sms");
                resendOtp();
                break;
            case R.id.ivClear:
                // Only the single input is emptied; smsOtp is left as it is, and focus goes back
                // to the first box.
                otpInput.setText("");
                otpBox1.requestFocus();
                break;
            case R.id.llContactSupport:
                contactSupport();
                break;

        }
    }


    private void setupTexts() {
        if(getArguments()!=null){
            // Both argument keys default to an empty string, so a missing referenceid leaves the
            // initial empty id in place.
            emailAddressText.setText(getArguments().getString("username",""));
            referenceId = getArguments().getString("referenceid","");
        }

        // isMobile picks SMS or email wording for the title, subtitle and validity note.
        if(loginActivity.isMobile) {
            titleText.setText(R.string.enter_sms_code_to_log_in);
            emailTitleText.setText(R.string.an_sms_has_been_sent_to);
            descriptionText.setText(R.string.the_sms_code_is_valid_for);
        } else {
            titleText.setText(R.string.enter_email_code_to_log_in);
            emailTitleText.setText(R.string.an_email_has_been_sent_to);
            final String sampleHtml = requireContext().getString(R.string.the_email_code_is_valid_for);
            // The replace only takes effect if the string resource contains that exact phrase; the
            // HTML then shows it in bold red.
            final String processedString = sampleHtml.replace("Spam/Junk folder", "<b><font color=\"#FF0000\">Spam/Junk folder</font></b>");
            descriptionText.setText(Html.fromHtml(processedString));
        }
    }

    /**
     * One watcher is attached to each of the six boxes; it moves focus forward as each box is
     * filled and refreshes the button state.
     */
    public class OtpTextWatcher implements TextWatcher {
        private EditText previous, next;

        private OtpTextWatcher(EditText previous, EditText next) {
            this.previous = previous;
            this.next = next;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // A box holding exactly one character hands focus to the next box; the last box has no
            // next and keeps focus.
            if (s.length() == 1) {
                if(next != null) {
                    next.requestFocus();
                }
            }

            // The length check reads getEnteredOtp rather than the boxes themselves, and any edit
            // hides the error text.
            int mCurrentOTPLength = getEnteredOtp().length();
            if (mCurrentOTPLength == 6) {
                enableLoginButton();
            } else {
                disableLoginButton();
            }
            errorText.setVisibility(View.GONE);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    private void setupListeners() {
        // Each box gets a watcher that moves focus forward and a key listener for backspace,
        // chained 1 to 6, with null at each end of the chain.
        otpBox1.addTextChangedListener(new OtpTextWatcher(null, otpBox2));
        otpBox2.addTextChangedListener(new OtpTextWatcher(otpBox1, otpBox3));
        otpBox3.addTextChangedListener(new OtpTextWatcher(otpBox2, otpBox4));
        otpBox4.addTextChangedListener(new OtpTextWatcher(otpBox3, otpBox5));
        otpBox5.addTextChangedListener(new OtpTextWatcher(otpBox4, otpBox6));
        otpBox6.addTextChangedListener(new OtpTextWatcher(otpBox5, null));

        otpBox1.setOnKeyListener(new BackspaceFocusListener(otpBox1, null, otpBox2));
        otpBox2.setOnKeyListener(new BackspaceFocusListener(otpBox2, otpBox1, otpBox3));
        otpBox3.setOnKeyListener(new BackspaceFocusListener(otpBox3, otpBox2, otpBox4));
        otpBox4.setOnKeyListener(new BackspaceFocusListener(otpBox4, otpBox3, otpBox5));
        otpBox5.setOnKeyListener(new BackspaceFocusListener(otpBox5, otpBox4, otpBox6));
        otpBox6.setOnKeyListener(new BackspaceFocusListener(otpBox6, otpBox5, null));

        otpBox1.requestFocus();

        loginButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        resendEmailLayout.setOnClickListener(this);
        contactSupportLayout.setOnClickListener(this);
        otpInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });
        otpInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing into the single input re-checks the six-character rule and hides an error
                // left over from an earlier attempt.
                updateLoginButton();
                if (errorText.getVisibility() == View.VISIBLE) {
                    errorText.setVisibility(View.GONE);
                }
            }
        });
    }

    private void startResendTimer() {
        // Disable click & show timer
        resendEmailLayout.setEnabled(false);
        // Runs for 30 seconds with a tick every second, and each call starts a new timer.
        new CountDownTimer(30 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // requireContext would throw once the fragment is detached, so ticks that arrive
                // after that point are skipped.
                if (isAdded()) {
                    resendTimerText.setVisibility(View.VISIBLE);
                    resendEmailLayout.setClickable(false);
                    resendEmailLayout.setAlpha(0.5f);
                    // The seconds shown come from integer division, so 29500 ms remaining displays
                    // as 29.
                    resendTimerText.setText(requireContext().getString(R.string.you_can_resend_a_one_time_code_in,String.valueOf(millisUntilFinished / 1000)));
                }
            }

            @Override
            public void onFinish() {
                // Restores the resend link to clickable and fully opaque once the 30 seconds run
                // out.
                resendTimerText.setVisibility(View.GONE);
                resendEmailLayout.setEnabled(true);
                resendEmailLayout.setClickable(true);
                resendEmailLayout.setAlpha(1f);
            }
        }.start();
    }

    private void unregisterSmsReceiver() {
        if (smsReceiver != null) {
            // The receiver was registered on the activity, so it must be unregistered there too;
            // setting it to null stops a second call from unregistering it again.
            loginActivity.unregisterReceiver(smsReceiver);
            smsReceiver = null;
        }
    }


    public void showSuccessState() {
        enableInputs();
        Bitmap icon = BitmapFactory.decodeResource(getResources(),
                R.drawable.icon_circle_check_green);
        // Turns the button's loading animation into a green check icon.
        loginButton.doneLoadingAnimation(requireActivity().getResources().getColor(R.color.login_green), icon);
    }


    public String getReferenceId(){
        return referenceId;
    }

    public String getEnteredOtp() {
        // A non-empty SMS code wins, so text typed after an SMS arrived is not what this returns.
        if (TextUtils.isEmpty(smsOtp)) {
            return otpInput.getText().toString().trim();
        }
        return smsOtp.trim();

    }

    public void registerSmsReceiver() {
        smsReceiver = new SMSBroadcastReceiver();
        smsReceiver.setListener(new SMSBroadcastReceiver.SmsCodeListener() {
            @Override
            public void onSmsReceived(String code) {
                onOtpReceived(code);
            }

            @Override
            public void onTimeout() {
                Log.d("Auto SMS", "OTP time out");
            }
        });
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION);
        // Play services is another app, so from Android 13 the receiver is marked exported
        // (Android 14 requires a mark).
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            // SEND_PERMISSION limits delivery to senders that hold the Play services permission,
            // and the flag meets the Android 14 rule for context-registered receivers.
            loginActivity.registerReceiver(smsReceiver, intentFilter,
                    SmsRetriever.SEND_PERMISSION, null, android.content.Context.RECEIVER_EXPORTED);
        } else {
            loginActivity.registerReceiver(smsReceiver, intentFilter,
                    SmsRetriever.SEND_PERMISSION, null);
        }
    }

    /**
     * Stops the button animation and puts back its arrow and background, so the user can try
     * again.
     */
    public void showLoadingState() {
        enableInputs();
        loginArrow.setVisibility(View.VISIBLE);
        loginButton.revertAnimation();
        loginButton.setBackgroundResource(R.drawable.bg_login_button_for_animation);
    }

    public void onOtpReceived(String otp) {
        // A non-empty code must have at least six characters, or charAt throws. Example: "1234567"
        // puts "123456" in otpInput and in smsOtp, and verification then starts without a tap.
        if (!TextUtils.isEmpty(otp)) {
            String mCurrentOtp = "";
            mCurrentOtp += otp.charAt(0);
            mCurrentOtp += otp.charAt(1);
            mCurrentOtp += otp.charAt(2);
            mCurrentOtp += otp.charAt(3);
            mCurrentOtp += otp.charAt(4);
            mCurrentOtp += otp.charAt(5);
            otpInput.setText(mCurrentOtp);
            smsOtp = otp.substring(0, 6);
            loginActivity.startOtpVerification();
        }
    }

    public void showErrorText() {
        errorText.setVisibility(View.VISIBLE);
    }

    /**
     * Locks every control and starts the button's progress animation while a request is in flight.
     */
    public void disableInputs() {
        otpInput.setEnabled(false);
        loginButton.setEnabled(false);
        clearButton.setEnabled(false);
        resendEmailLayout.setEnabled(false);
        contactSupportLayout.setEnabled(false);
        loginArrow.setVisibility(View.GONE);
        loginButton.startAnimation();
    }

    public void startSmsRetriever() {
        // Get an instance of SmsRetrieverClient, used to start listening for a matching
        // SMS message.
        Task<Void> task = SmsRetriever.getClient(requireContext()).startSmsRetriever();

        // Listen for success/failure of the start Task.
        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                // Successfully started retriever, expect broadcast intent
                Log.d("Auto SMS", "SMS Retriever starts");
            }
        });

        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // Failed to start retriever
                Log.d("Auto SMS", "SMS Retriever fail");
            }
        });

    }

    @Override
    public void onDestroy() {
        // Unregisters the SMS receiver before the fragment goes away, so it stops delivering codes
        // to this instance.
        unregisterSmsReceiver();
        super.onDestroy();
    }
}
