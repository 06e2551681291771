/*
 * Shows a bottom sheet of single sign-on provider icons, reveals the ones listed in a
 * user-validation response, and passes the chosen provider name to a listener before closing.
 * onCreateView inflates the data-bound layout, and onActivityCreated then wires clicks and fills
 * in the options, so the binding must exist before that. The response and the listener come only
 * from the two-argument constructor; a sheet recreated by the framework gets neither and closes
 * itself.
 */
package app.sheets;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import app.databinding.SocialLoginBinding;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.LoginRecommendation;
import gmail.com.snapfixapp.model.ValidateUserResponse;

public class SsoLoginBottomSheet extends BottomSheetDialogFragment implements View.OnClickListener {

    private SocialLoginBinding binding;
    private SsoProviderListener listener;
    /**
     * Final and possibly null, since the no-argument constructor passes null for it.
     */
    private final ValidateUserResponse response;


    public interface SsoProviderListener {
        void onProviderSelected(String provider);

    }

    /**
     * Delegates with nulls so the framework can recreate the sheet; bindLoginOptions then returns
     * early.
     */
    public SsoLoginBottomSheet() {
        this(null, null);
    }

    public SsoLoginBottomSheet(ValidateUserResponse response, SsoProviderListener listener) {
        this.listener = listener;
        this.response = response;
    }

    /**
     * Returns without changes when there is no response or its recommendation list is empty. Each
     * recognised source reveals one icon and adds to the count, while null or unrecognised sources
     * are skipped.
     */
    private void bindLoginOptions() {
        if (response == null || response.getLoginRecommendation().isEmpty()) return;
        int recommendationCount = 0;
        for (LoginRecommendation recommendation : response.getLoginRecommendation()) {
            String source = recommendation.getSource();
            if (source != null) {
                switch (source) {
                    case "google":
                        binding.ivLinkedin.setVisibility(View.VISIBLE);
                        recommendationCount++;
                        break;
                    case "apple":
                        binding.ivGoogle.setVisibility(View.VISIBLE);
                        recommendationCount++;
                        break;
                    case "azure":
                        binding.ivFacebook.setVisibility(View.VISIBLE);
                        recommendationCount++;
                        break;
                }
            }

        }

        // The second branch is reached only for counts of two or more, because a count of one is
        // caught first; for example, sources google and azure give 2 and the plural text. With a
        // count of zero the footer keeps its layout text.
        if (recommendationCount == 1)
            binding.tvFooter.setText(R.string.you_can_sign_in_using_this_option);
        else if (recommendationCount >= 1)
            binding.tvFooter.setText(R.string.you_can_sign_in_using_these_options);


    }

    private void setClickListeners() {
        binding.ivAppleLogo.setOnClickListener(this);
        binding.ivGoogle.setOnClickListener(this);
        binding.ivLinkedin.setOnClickListener(this);
        binding.ivFacebook.setOnClickListener(this);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialog);
        final BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // Collapsed state is skipped, so the sheet opens fully expanded and a downward drag hides
        // it instead of stopping in the collapsed state.
        dialog.setOnShowListener(dialog1 -> {
            FrameLayout bottomSheet =
                    dialog.findViewById(R.id.design_bottom_sheet);
            BottomSheetBehavior<FrameLayout> behaviour = BottomSheetBehavior.from(bottomSheet);
            behaviour.setSkipCollapsed(true);
            behaviour.setState(BottomSheetBehavior.STATE_EXPANDED);
        });
        return dialog;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A recreated sheet has no listener, so it closes rather than offer choices whose taps
        // would have nothing to call.
        if (savedInstanceState != null && listener == null) {
            dismiss();
            return;
        }
        setCancelable(true);
        setClickListeners();
        bindLoginOptions();
    }


    @Override
    public void onClick(View v) {
        // Each provider option sends its lower-case name to the listener and then dismisses; the
        // close id only dismisses.
        switch (v.getId()) {
            case R.id.btnApple:
                listener.onProviderSelected("apple");
                dismiss();
                break;
            case R.id.btnGoogle:
                listener.onProviderSelected("google");
                dismiss();
                break;
            case R.id.btnAzure:
                listener.onProviderSelected("azure");
                dismiss();
                break;
            case R.id.ivClose:
                dismiss();
                break;
            default:
                break;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Data-binding inflation keeps the generated binding, so later methods reach the views
        // through its fields.
        binding = DataBindingUtil.inflate(inflater, R.layout.bottomsheet_sso, container, false);
        return binding.getRoot();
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
