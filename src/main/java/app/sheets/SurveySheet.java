/*
 * Runs a multi-step feedback survey in a bottom sheet, driven by the step counter. The start
 * button sets step 1. Each continue press logs analytics and calls advanceStep, which shows
 * questions 2 to 4, submits at step 5 and closes at step 6. The first answer comes from the radio
 * group and the other three from the notes box, chosen by the current step. submitSurvey posts a
 * dismiss, remind-later or answers payload to the survey_feedback endpoint, onSurveyResponse then
 * updates or closes the sheet, and an expired token is refreshed through SurveyTaskCallback with
 * the same flags.
 */
package app.sheets;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.data.ApiEndPointsRepository;

import app.async.TokenRefresher;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.network.CommonResponse;

import app.util.AnalyticsTracker;
import app.util.DebugLog;
import app.util.KeyboardUtils;
import app.util.MessageHelper;
import app.util.NetworkHelper;

import java.util.Locale;

import app.databinding.AbstractPmfsBinding;

import org.json.JSONObject;

import app.sync.ApiCaller;
import app.sync.ApiClientFactory;

public class SurveySheet extends BottomSheetDialogFragment {
    /**
     * Set in onCreateView. Every other method reaches the views through it, so none of them may
     * run before the view exists.
     */
    private AbstractPmfsBinding binding;
    /**
     * Set in onActivityCreated; submitSurvey resolves the survey_feedback URL through it.
     */
    private ApiEndPointsRepository settings;
    /**
     * 0 before the start button, 1 to 4 for the questions, 5 once the answers have been sent, and
     * 6 when the sheet closes after success.
     */
    private int step = 0;
    private String answerFeel;
    private String answerType;
    private String answerBenefit;
    private String answerImprove;
    /**
     * Always returns true, so advanceStep always increments.
     */
    private boolean canAdvance() {
        return true;
    }

    @Override
    public void onDismiss(android.content.DialogInterface dialog) { super.onDismiss(dialog); }

    @Override
    public void onStart() { super.onStart(); }

    @Override
    public android.view.View onCreateView(android.view.LayoutInflater inflater,
                                          android.view.ViewGroup container,
                                          android.os.Bundle savedInstanceState) {
        this.binding = (AbstractPmfsBinding) DataBindingUtil.inflate(inflater, R.layout.bottom_sheet_pmfs, container, false);
        return this.binding.getRoot();
    }

    /**
     * step is incremented before the switch. When the submit at 5 cannot go out without network,
     * step goes back to 4 so the next press retries it. Steps 2 to 4 clear the notes and disable
     * the button until new text arrives.
     */
    private void advanceStep() {
        if (canAdvance()) {
            this.step++;
            switch (this.step) {
                // At step 2 the third option layout and the ask-later link are hidden and the done
                // layout is shown. Steps 3 and 4 only swap the question text and the counter.
                case 2: {
                    disableSubmit();
                    // Clearing the box fires the notes watcher with empty text. Empty text is
                    // never stored, so the previous answer survives.
                    this.binding.edtNotes.setText("");
                    this.binding.tvQuestion.setText(getString(R.string._2_what_type_of_people_do_you_think_would_most_benefit_from_snapfix));
                    this.binding.tvAskMeAnotherTime.setVisibility(View.GONE);
                    this.binding.txtCount.setText("2/4");
                    this.binding.llOptionThree.setVisibility(View.GONE);
                    this.binding.llPmfsDone.setVisibility(View.VISIBLE);
                    return;
                }
                case 3: {
                    disableSubmit();
                    this.binding.edtNotes.setText("");
                    this.binding.tvQuestion.setText(getString(R.string._3_what_is_the_main_benefit_you_receive_from_snapfix));
                    this.binding.txtCount.setText("3/4");
                    return;
                }
                case 4: {
                    disableSubmit();
                    this.binding.edtNotes.setText("");
                    this.binding.tvQuestion.setText(getString(R.string._4_how_can_we_improve_snapfix_for_you));
                    this.binding.txtCount.setText("4/4");
                    // The last question relabels the primary button as done; the next press sends
                    // the answers at step 5.
                    this.binding.btnPrimary.setText(getString(R.string.done));
                    return;
                }
                case 5: {
                    // Both network helpers must pass for the submit to go out.
                    if (getContext() != null && (!NetworkHelper.checkNetwork(getContext()) || !NetworkHelper.isNetworkAvailable(getContext()))) {
                        this.step--;
                        return;
                    }
                    submitSurvey(false, false, true);
                    return;
                }
                case 6: {
                    AnalyticsTracker.getInstance().logEvent(requireContext(), "s_survey_complete");
                    dismiss();
                    return;
                }
                default: {
                    return;
                }
            }
        }
    }

    /**
     * Null responses and replies from other endpoints are ignored. After a successful submit the
     * sheet stays open with the feedback message and a close label, so the next press reaches step
     * 6. A successful dismiss or remind-later calls dismiss().
     */
    private void onSurveyResponse(boolean submitted, boolean dismissed, boolean remindLater, CommonResponse response, String info) {
        // info is the tag that submitSurvey passes to ApiCaller.
        if (response != null && info.equalsIgnoreCase("survey_feedback")) {
            if (response.getSuccess()) {
                if (submitted) {
                    this.binding.btnPrimary.setText(getString(R.string.close));
                    this.binding.llOptionThree.setVisibility(View.GONE);
                    this.binding.llPmfsDone.setVisibility(View.GONE);
                    this.binding.llFeedbackMessage.setVisibility(View.VISIBLE);
                    return;
                }
                dismiss();
            } else if (response.getMessage().equalsIgnoreCase("The incoming token has expired")) {
                // Refresh the session, then resend the same request
                if (getContext() != null) {
                    // The callback keeps the original three flags, so the retry sends the same
                    // kind of request.
                    new TokenRefresher(requireActivity(), requireContext(), getChildFragmentManager(), new SurveyTaskCallback(this, dismissed, remindLater, submitted));
                }
            } else {
                // Any other failure shows the server message, then calls dismiss() and logs the message.
                MessageHelper.getInstance().showCustomSnackbar(requireActivity(), response.getMessage(), this.binding.ivClose);
                dismiss();
                DebugLog.logError(response.getMessage());
            }
        }
    }

    /**
     * The flags are exclusive in the payload: dismissed beats remindLater, which beats submitted.
     * A submit returns early when checkNetwork is false. Offline, a dismiss still calls dismiss() and a
     * remind-later does nothing. With no context, both checks are skipped.
     */
    final void submitSurvey(boolean dismissed, boolean remindLater, boolean submitted) {
        KeyboardUtils.hideKeyboard(requireContext(), this.binding.edtNotes);
        if (getContext() != null) {
            if (submitted && !NetworkHelper.checkNetwork(getContext())) {
                return;
            }
            if (!NetworkHelper.isNetworkAvailable(getContext())) {
                if (dismissed) {
                    dismiss();
                    return;
                }
                return;
            }
        }
        try {
            JSONObject payload = new JSONObject();
            // A submit produces {"survey":"pmfs","survey_data":{"01-feel":…,"04-improve":…}}.
            // org.json drops a key whose value is null, so an unanswered question is left out of
            // survey_data.
            payload.put("survey", "pmfs");
            if (dismissed) {
                payload.put("user_dismiss", "1");
            } else if (remindLater) {
                payload.put("remind_me_later", "1");
            } else if (submitted) {
                JSONObject data = new JSONObject();
                data.put("01-feel", this.answerFeel);
                data.put("02-type", this.answerType);
                data.put("03-benefit", this.answerBenefit);
                data.put("04-improve", this.answerImprove);
                payload.put("survey_data", data);
            }
            // The same resolved URL builds the client and is also passed as the request URL. The
            // reply comes back through onSurveyResponse with the tag 'survey_feedback'.
            ApiCaller.getInstance().execute(
                    getContext(),
                    ApiClientFactory.create(getContext(), this.settings.resolveUrl("survey_feedback"))
                            .getApiService().surveyFeedback(this.settings.resolveUrl("survey_feedback"), payload.toString()),
                    "survey_feedback",
                    (r, info) -> onSurveyResponse(submitted, dismissed, remindLater, r, info));
        } catch (Exception e) {
            // Errors while building the payload or the call are only printed, and the sheet gets
            // no response.
            e.printStackTrace();
        }
    }

    private void updateCharCount() {
        // Example: 12 characters show '12/500'. The count includes spaces and line breaks.
        this.binding.tvCharCount.setVisibility(View.VISIBLE);
        int count = this.binding.edtNotes.getText().toString().length();
        this.binding.tvCharCount.setText(String.format(Locale.ENGLISH, "%d/%d", new Object[]{Integer.valueOf(count), 500}));
    }

    @Override
    public android.app.Dialog onCreateDialog(android.os.Bundle savedInstanceState) {
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialog);
        com.google.android.material.bottomsheet.BottomSheetDialog d = (com.google.android.material.bottomsheet.BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        d.setOnShowListener(new android.content.DialogInterface.OnShowListener() {
            @Override
            public void onShow(android.content.DialogInterface dialog) {
                BottomSheetBehavior b = BottomSheetBehavior.from((android.widget.FrameLayout) d.findViewById(R.id.design_bottom_sheet));
                b.setSkipCollapsed(true);
                b.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        return d;
    }

    @Override
    public void onActivityCreated(@androidx.annotation.Nullable android.os.Bundle bundle) {
        super.onActivityCreated(bundle);
        // The sheet is not cancelable, so back presses and outside taps do not close it. It closes
        // only from the click handlers and the response handling.
        setCancelable(false);
        // Must be set before any click can reach submitSurvey, which resolves the endpoint through
        // it.
        this.settings = ApiEndPointsRepository.Companion.getInstance(this.requireContext());
        this.binding.btnSecondary.setOnClickListener(this::onClick);
        this.binding.btnPrimary.setOnClickListener(this::onClick);
        this.binding.tvAskMeAnotherTime.setOnClickListener(this::onClick);
        this.binding.ivClose.setOnClickListener(this::onClick);

        this.binding.radioGroupPmfs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The selected button's label is stored and sent as the first answer.
                RadioButton selectedRadioButton = (RadioButton) group.findViewById(checkedId);
                SurveySheet.this.answerFeel = selectedRadioButton.getText().toString();
                SurveySheet.this.enableSubmit();
            }
        });
        // Stores the typed answer for the current step
        this.binding.edtNotes.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only non-empty text is stored. Typing 'ab' and then deleting both characters
                // leaves the answer as 'a', while the button becomes disabled.
                if (!s.toString().isEmpty()) {
                    if (SurveySheet.this.step == 2) {
                        SurveySheet.this.answerType = SurveySheet.this.binding.edtNotes.getText().toString();
                    } else if (SurveySheet.this.step == 3) {
                        SurveySheet.this.answerBenefit = SurveySheet.this.binding.edtNotes.getText().toString();
                    } else if (SurveySheet.this.step == 4) {
                        SurveySheet.this.answerImprove = SurveySheet.this.binding.edtNotes.getText().toString();
                    }
                    SurveySheet.this.enableSubmit();
                    return;
                }
                SurveySheet.this.disableSubmit();
            }
        });

        // A separate watcher keeps the character counter current for every change, including the
        // clears between steps.
        this.binding.edtNotes.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                SurveySheet.this.updateCharCount();
            }
        });
        // The primary button starts disabled until a radio choice or notes text enables it.
        disableSubmit();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnContinue: {
                // s_survey_start is logged on every continue press. The step-specific event
                // carries the answer for the step being left, before advanceStep moves on.
                AnalyticsTracker.getInstance().logEvent(v.getContext(), "s_survey_start");
                if (this.step == 1) {
                    AnalyticsTracker.getInstance().logCustomEvent(requireContext(), "s_survey_continue_first", "result_one", this.answerFeel);
                } else if (this.step == 2) {
                    AnalyticsTracker.getInstance().logCustomEvent(requireContext(), "s_survey_continue_second", "result_two", this.answerType);
                } else if (this.step == 3) {
                    AnalyticsTracker.getInstance().logCustomEvent(requireContext(), "s_survey_continue_third", "result_three", this.answerBenefit);
                } else if (this.step == 4) {
                    AnalyticsTracker.getInstance().logCustomEvent(requireContext(), "s_survey_done", "result_four", this.answerImprove);
                }
                advanceStep();
                break;
            }
            case R.id.btnStart: {
                // Start swaps the intro layout for question 1 and sets step 1, so the first
                // continue press logs result_one and moves to step 2.
                this.binding.tvStepCount.setVisibility(View.GONE);
                this.binding.btnSecondary.setVisibility(View.GONE);
                this.binding.btnPrimary.setVisibility(View.VISIBLE);
                this.binding.txtCount.setVisibility(View.VISIBLE);
                this.binding.llOptionTwo.setVisibility(View.GONE);
                this.binding.llOptionThree.setVisibility(View.VISIBLE);
                this.binding.tvAskMeAnotherTime.setVisibility(View.INVISIBLE);
                this.step = 1;
                break;
            }
            case R.id.ivClosePMFS: {
                // The dismiss request is sent before the close event is logged. The event carries
                // the current step's answer, or no answer outside steps 1 to 4.
                submitSurvey(true, false, false);
                if (this.step == 1) {
                    AnalyticsTracker.getInstance().logCustomEvent(requireContext(), "s_survey_close", "result_one", this.answerFeel);
                    break;
                } else if (this.step == 2) {
                    AnalyticsTracker.getInstance().logCustomEvent(requireContext(), "s_survey_close", "result_two", this.answerType);
                    break;
                } else if (this.step == 3) {
                    AnalyticsTracker.getInstance().logCustomEvent(requireContext(), "s_survey_close", "result_three", this.answerBenefit);
                    break;
                } else if (this.step == 4) {
                    AnalyticsTracker.getInstance().logCustomEvent(requireContext(), "s_survey_close", "result_four", this.answerImprove);
                    break;
                } else {
                    AnalyticsTracker.getInstance().logEvent(v.getContext(), "s_survey_close");
                    break;
                }
            }
            case R.id.tvAskMeAnotherTime: {
                AnalyticsTracker.getInstance().logEvent(v.getContext(), "s_survey_add_later");
                // The sheet stays open here. On success the response handler calls dismiss().
                submitSurvey(false, true, false);
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * The disabled style uses the lighter accent tint and the enabled style uses the full accent;
     * the text stays white in both.
     */
    private void disableSubmit() {
        this.binding.btnPrimary.setEnabled(false);
        this.binding.btnPrimary.setBackgroundTintList(ContextCompat.getColorStateList(requireContext(), R.color.colorAccentLight));
        this.binding.btnPrimary.setTextColor(ContextCompat.getColorStateList(requireContext(), R.color.white));
    }

    private void enableSubmit() {
        this.binding.btnPrimary.setEnabled(true);
        this.binding.btnPrimary.setBackgroundTintList(ContextCompat.getColorStateList(requireContext(), R.color.colorAccent));
        this.binding.btnPrimary.setTextColor(ContextCompat.getColorStateList(requireContext(), R.color.white));
    }
}
