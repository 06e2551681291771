/*
 * Onboarding step that collects free-text help notes and a contact opt-in checkbox for the host
 * NotInvitedUserFlowActivity. Next starts disabled and is enabled only while the notes field has
 * text; pressing it moves the host to the join step. Focus and checkbox changes are logged to
 * analytics, and the host reads the answers through getNotes and getNotifyFlag.
 */
package app.syledor;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.android.material.button.MaterialButton;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.activity.NotInvitedUserFlowActivity;

import app.util.AnalyticsTracker;

/**
 * A simple {@link Fragment} subclass.
 */
public class LetUsHelpFragment extends BaseFragment {

    private MaterialButton nextButton;
    private EditText notesInput;
    private CheckBox notifySnapfixCheckBox;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_letus_help;
    }

    @Override
    protected void setupView(View v) {
        nextButton = v.findViewById(R.id.btnNext);
        notesInput = v.findViewById(R.id.edtNotes);
        notifySnapfixCheckBox = v.findViewById(R.id.cbNotifySnapfix);
        setListeners();
        // Starts disabled because the notes field is empty on a new view.
        disableButton(nextButton);
    }

    @Override
    protected void onFirstStart() {

    }

    /**
     * Disabled and enabled states differ in tint, light accent against accent, and keep the same
     * white text.
     */
    private void disableButton(Button button) {
        button.setEnabled(false);
        button.setBackgroundTintList(ContextCompat.getColorStateList(requireContext(), R.color.colorAccentLight));
        button.setTextColor(ContextCompat.getColorStateList(requireContext(), R.color.white));
    }

    private void enableButton(Button button) {
        button.setEnabled(true);
        button.setBackgroundTintList(ContextCompat.getColorStateList(requireContext(), R.color.colorAccent));
        button.setTextColor(ContextCompat.getColorStateList(requireContext(), R.color.white));
    }

    /**
     * Next goes through onClick. The checkbox and the notes focus only log events and do not touch
     * the button.
     */
    private void setListeners() {
        nextButton.setOnClickListener(this);
        notifySnapfixCheckBox.setOnCheckedChangeListener((compoundButton, b) -> onContactCheckChanged(compoundButton, b));
        notesInput.setOnFocusChangeListener((view, b) -> onNotesFocusChanged(view, b));
        notesInput.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable text) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence char_seq, int start, int before, int count) {
                // The length is not trimmed, so a single space enables Next; typing "a" enables it
                // and deleting back to "" disables it again.
                if (char_seq.toString().length() > 0) {
                    enableButton(nextButton);
                } else {
                    disableButton(nextButton);
                }
            }
        });
    }

    private void onNotesFocusChanged(View view, boolean b) {
        if (b)
            AnalyticsTracker.getInstance().logEvent(requireContext(), "s_newbusiness_help_notes_get_focus");
        else
            AnalyticsTracker.getInstance().logEvent(requireContext(), "s_newbusiness_help_notes_lost_focus");
    }

    private void onContactCheckChanged(CompoundButton compoundButton, boolean b) {
        if (b)
            AnalyticsTracker.getInstance().logEvent(requireContext(), "s_newbusiness_help_check_contact");
        else
            AnalyticsTracker.getInstance().logEvent(requireContext(), "s_newbusiness_help_uncheck_contact");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnNext: {
                AnalyticsTracker.getInstance().logEvent(requireContext(), "s_newbusiness_help_next");
                ((NotInvitedUserFlowActivity) v.getContext()).showJoinBusinessStep();
            }
        }
    }

    public String getNotes() {
        return notesInput.getText().toString();
    }

    /**
     * Encodes the opt-in as the string "1" when checked and "0" otherwise.
     */
    public String getNotifyFlag() {
        return notifySnapfixCheckBox.isChecked() ? "1" : "0";
    }
}
