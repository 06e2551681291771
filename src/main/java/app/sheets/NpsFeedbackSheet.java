/*
 * Shows a Net Promoter Score survey as a bottom sheet with three panels: rate, feedback and done.
 * Each outcome is sent to the survey_feedback endpoint. On the rate panel, the submit button reads
 * the checked radio button's label as the score and switches to the feedback panel. Done sends the
 * score and the notes. Close sends a dismissal unless the done panel is showing, and remind-later
 * sends a remind flag. Every request goes through sendSurvey, and its reply goes through
 * handleSurveyResponse. That handler shows the done panel, closes the sheet, or, when the token
 * has expired, hands the same three flags to TokenRefresher through SubmitRetryListener to repeat
 * the request.
 */
package app.sheets;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.button.MaterialButton;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.async.TokenRefresher;
import app.data.ApiEndPointsRepository;
import app.sync.ApiCaller;
import app.sync.ApiClientFactory;
import app.util.AnalyticsTracker;
import app.util.DebugLog;
import app.util.KeyboardUtils;
import app.util.MessageHelper;
import app.util.NetworkHelper;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.network.CommonResponse;

import java.util.Locale;

import org.json.JSONObject;

import retrofit2.Call;

public class NpsFeedbackSheet extends BottomSheetDialogFragment implements View.OnClickListener {
    private ApiEndPointsRepository settings;
    /**
     * The value -1 means that no score has been parsed yet. It is also the value sent and logged
     * if Done runs before the submit button has parsed a score.
     */
    private int selectedScore = -1;
    private LinearLayoutCompat npsFeedbackLayout,npsDoneLayout;
    private LinearLayoutCompat npsRateLayout;
    private ImageView closeImage;
    private MaterialButton doneButton;
    private MaterialButton submitButton;
    private EditText notesEdit;
    /**
     * The ten buttons are bound but never read directly. The score always comes from the group's
     * checked id.
     */
    private RadioButton  scoreRadio1,scoreRadio2,scoreRadio3,scoreRadio4,scoreRadio5,scoreRadio6,scoreRadio7,scoreRadio8,scoreRadio9,scoreRadio10;
    private RadioGroup scoreGroup;
    private View rootView;
    private TextView remindLaterText;
    private TextView countText;
    /**
     * The disabled and enabled states differ in the enabled flag and the tint: colorAccentLight
     * versus colorAccent. The text stays white in both states.
     */
    private void disableSubmit() {
        submitButton.setEnabled(false);
        submitButton.setBackgroundTintList(ContextCompat.getColorStateList(requireContext(), R.color.colorAccentLight));
        submitButton.setTextColor(ContextCompat.getColorStateList(requireContext(), R.color.white));
    }

    private void enableSubmit() {
        submitButton.setEnabled(true);
        submitButton.setBackgroundTintList(ContextCompat.getColorStateList(requireContext(), R.color.colorAccent));
        submitButton.setTextColor(ContextCompat.getColorStateList(requireContext(), R.color.white));
    }

    // --- UI bootstrap ---
    private void bindViews() {
        // settings resolves endpoint URLs for sendSurvey. It is fetched here because
        // requireContext is available once onActivityCreated runs.
        settings = ApiEndPointsRepository.Companion.getInstance(requireContext());
        npsFeedbackLayout = rootView.findViewById(R.id.llNPSFeedback);
        npsRateLayout = rootView.findViewById(R.id.llNPSRate);
        closeImage = rootView.findViewById(R.id.ivClose);
        submitButton = rootView.findViewById(R.id.btnSubmit);
        doneButton = rootView.findViewById(R.id.btnDone);
        notesEdit = rootView.findViewById(R.id.edtNotes);
        scoreRadio1 = rootView.findViewById(R.id.nps1);
        scoreRadio2 = rootView.findViewById(R.id.nps2);
        scoreRadio3 = rootView.findViewById(R.id.nps3);
        scoreRadio4 = rootView.findViewById(R.id.nps4);
        scoreRadio5 = rootView.findViewById(R.id.nps5);
        scoreRadio6 = rootView.findViewById(R.id.nps6);
        scoreRadio7 = rootView.findViewById(R.id.nps7);
        scoreRadio8 = rootView.findViewById(R.id.nps8);
        scoreRadio9 = rootView.findViewById(R.id.nps9);
        scoreRadio10 = rootView.findViewById(R.id.nps10);
        scoreGroup = rootView.findViewById(R.id.radioGroupNPS);
        countText = rootView.findViewById(R.id.txtCountNPS);
        npsDoneLayout = rootView.findViewById(R.id.llNPSDone);
        remindLaterText = rootView.findViewById(R.id.tvRemindMeLater);
    }
    private void setListeners() {
        closeImage.setOnClickListener(this);
        doneButton.setOnClickListener(this);
        remindLaterText.setOnClickListener(this);
        // The focus listener only logs analytics events, one when the notes field gains focus and
        // one when it loses it.
        notesEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    AnalyticsTracker.getInstance().logEvent(view.getContext(), "s_nps_feedback_get_focus");
                } else {
                    AnalyticsTracker.getInstance().logEvent(view.getContext(), "s_nps_feedback_lost_focus");
                }
            }
        });
        // Only afterTextChanged does any work, so the counter is refreshed after every change,
        // including text set in code.
        notesEdit.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                updateCharCount();
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        submitButton.setOnClickListener(this::onSubmitClicked);
        scoreGroup.setOnCheckedChangeListener(this::onScoreChanged);
    }

    private void onSubmitClicked(View v) {
        // getCheckedRadioButtonId returns -1 when nothing is checked, so tapping submit with no
        // selection does nothing.
        int intSelectedId = scoreGroup.getCheckedRadioButtonId();
        if (intSelectedId != -1) {
            // Log an event when a submit button is clicked.
            AnalyticsTracker.getInstance().logEvent(v.getContext(), "s_nps_addscore_confirm");
            // The checked button's label must be a plain integer. For example, "7" gives
            // selectedScore 7. Any other text makes parseInt throw a NumberFormatException.
            RadioButton b = (RadioButton) getView().findViewById(intSelectedId);
            Log.e("Selected NPS", b.getText().toString());
            selectedScore = Integer.parseInt(b.getText().toString());
            // This swaps the rate panel for the feedback panel. The score stays in selectedScore
            // until Done reads it.
            npsFeedbackLayout.setVisibility(View.VISIBLE);
            npsRateLayout.setVisibility(View.GONE);
            enableSubmit();
        }
    }

    /**
     * checkedId is ignored and the group is read again. A value of -1 (a cleared check) leaves the
     * button in whatever state it already had.
     */
    private void onScoreChanged(RadioGroup group, int checkedId) {
        int intSelectedId = scoreGroup.getCheckedRadioButtonId();
        if (intSelectedId != -1) {
            enableSubmit();
        }
    }

    /**
     * Handles the reply for all three request kinds. A null response or a reply for another caller
     * is ignored. On success a submitted survey shows the done panel, and the other kinds call
     * dismiss().
     */
    private void handleSurveyResponse(boolean submitted, boolean dismiss, boolean rmLater, CommonResponse response, String callingProgram) {
        // The tag is compared case-insensitively to "survey_feedback", the tag sendSurvey passes
        // to ApiCaller. A null response changes nothing and leaves the sheet open.
        if (response != null && callingProgram.equalsIgnoreCase("survey_feedback")) {
            // On success, a submitted survey switches to the done panel, while a dismissal or
            // remind-later closes the sheet.
            if (response.getSuccess()) {
                if (submitted) {
                    npsFeedbackLayout.setVisibility(View.GONE);
                    npsDoneLayout.setVisibility(View.VISIBLE);
                } else {
                    dismiss();
                }
            } else if (response.getMessage().equalsIgnoreCase("The incoming token has expired")) {
                if (getContext() != null) {
                    new TokenRefresher(this.requireActivity(), getContext(),
                            this.getChildFragmentManager(), new SubmitRetryListener(this, dismiss, rmLater, submitted));
                }
            } else {
                // For any other failure, the server message is shown in a snackbar anchored to the
                // close icon if an activity is still attached. The sheet is then closed and the
                // message is logged.
                if (getActivity() != null) {
                    MessageHelper.getInstance().showCustomSnackbar(this.requireActivity(), response.getMessage(), closeImage);
                }
                dismiss();
                DebugLog.logError(response.getMessage());
            }
        }
    }

    /**
     * This method is package-private and final so that SubmitRetryListener can call it again after
     * a token refresh. Exactly one flag is expected to be true. If several are, the body checks
     * submitted first, then dismiss, then rmLater. For example, (true, false, false) sends
     * {"survey":"nps","user_dismiss":"1"}.
     */
    final void sendSurvey(boolean dismiss, boolean rmLater, boolean submitted) {
        // The keyboard is hidden before any network check, so it closes even when no request is
        // sent.
        KeyboardUtils.hideKeyboard(requireContext(), notesEdit);
        if (getContext() != null) {
            // A submitted survey must pass NetworkHelper.checkNetwork as well as
            // isNetworkAvailable before anything is sent.
            if (submitted && !NetworkHelper.checkNetwork(getContext())) {
                return;
            }
            // With no network a dismiss still calls dismiss() without sending anything. Remind-later and
            // submitted just return, leaving the sheet as it is.
            if (!NetworkHelper.isNetworkAvailable(getContext())) {
                if (dismiss) {
                    dismiss();
                }
                return;
            }
        }
        try {
            JSONObject object = new JSONObject();
            object.put("survey", "nps");
            if (submitted) {
                // Score and feedback text of the submitted survey
                JSONObject survey_data = new JSONObject();
                survey_data.put("nps_score", selectedScore);
                survey_data.put("text_feedback", notesEdit.getText().toString().trim());
                // survey_data is put in as a string, not as a nested object, so its JSON arrives
                // encoded inside a string. For example, score 9 and text "Great" give survey_data
                // "{\"nps_score\":9,\"text_feedback\":\"Great\"}".
                object.put("survey_data", survey_data.toString());
            } else if (dismiss) {
                object.put("user_dismiss", "1");
            } else if (rmLater) {
                object.put("remind_me_later", "1");
            }
            // The resolved survey_feedback URL is passed twice: once to pick the client and once
            // as the request URL.
            Call<CommonResponse> call = ApiClientFactory.getClient(getContext(),settings.resolveUrl("survey_feedback")).getApiService().surveyFeedback(settings.resolveUrl("survey_feedback"), object.toString());
            // The lambda captures the three flags so that the reply handler knows which kind of
            // request it is answering.
            ApiCaller.getInstance().execute(getContext(), call, "survey_feedback", (response, callingProgram) -> handleSurveyResponse(submitted, dismiss, rmLater, response, callingProgram));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The counter appears only after the first edit. The limit of 500 is only displayed and does
     * not restrict input; for example, 42 characters shows "42/500". Locale.ENGLISH keeps the
     * digits ASCII.
     */
    private void updateCharCount() {
        countText.setVisibility(View.VISIBLE);
        int count = notesEdit.getText().toString().length();
        countText.setText(String.format(Locale.ENGLISH, "%d/%d", count, 500));
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialog);
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(dialog1 -> {
            FrameLayout bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
            BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
            // With skipCollapsed set, dragging the sheet down hides it instead of stopping at a
            // collapsed height.
            behavior.setSkipCollapsed(true);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        });
        return dialog;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setCancelable(true);
        // Make the sheet container background transparent
        ((View) requireView().getParent()).setBackgroundColor(android.graphics.Color.TRANSPARENT);
        // bindViews must run first because setListeners and disableSubmit use the fields it fills.
        // Submit then stays disabled until a score is checked.
        bindViews();
        setListeners();
        disableSubmit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivClose:
                AnalyticsTracker.getInstance().logEvent(v.getContext(), "s_nps_close");
                // Closing from the rate or feedback panel sends a dismissal. From the done panel
                // it only calls dismiss().
                if (npsRateLayout.getVisibility() == View.VISIBLE) {
                    sendSurvey(true, false, false);
                } else if (npsFeedbackLayout.getVisibility() == View.VISIBLE) {
                    sendSurvey(true, false, false);
                } else {
                    dismiss();
                }
                break;
            // The score and the raw, untrimmed notes are logged to Firebase Analytics first. Only
            // the rate panel is hidden here. The feedback panel stays until a successful reply
            // replaces it with the done panel.
            case R.id.btnDone: {
                Bundle bundle = new Bundle();
                bundle.putString("result_one", String.valueOf(selectedScore));
                bundle.putString("result_two", notesEdit.getText().toString());
                FirebaseAnalytics.getInstance(requireContext()).logEvent("s_nps_feedback_confirm", bundle);
                npsRateLayout.setVisibility(View.GONE);
                sendSurvey(false, false, true);
                break;
            }
            // Remind-later sends its flag and relies on a successful reply to close the sheet. A
            // failed reply also closes it, and a missing network leaves it open.
            case R.id.tvRemindMeLater: {
                AnalyticsTracker.getInstance().logEvent(v.getContext(), "s_nps_addlater");
                sendSurvey(false, true, false);
                break;
            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.bottomsheet_nps, container, false);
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
}
