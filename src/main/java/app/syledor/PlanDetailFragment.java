/*
 * Shows one in-app plan passed in through the fragment arguments: its name, amount and HTML
 * description, plus a terms sentence whose five policy phrases are tappable links opened in a
 * Custom Tab. newInstance stores the plan under a key that setUpViews reads back. onCreate sets
 * the layout id and captures the host, which must be an InAppPlanActivity. The action button hands
 * the plan to that activity and does nothing when no plan was supplied.
 */
package app.syledor;

import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.activity.InAppPlanActivity;
import gmail.com.snapfixapp.model.InAppPlanDetail;

import app.databinding.AbstractTextActionBinding;

public class PlanDetailFragment extends BaseBindingFragment{

    /**
     * Null until setUpViews reads it from the arguments. onSubscribeClick checks it before use.
     */
    private InAppPlanDetail planDetail;
    /**
     * Host activity, cast in onCreate. A host of another type makes that cast throw
     * ClassCastException.
     */
    InAppPlanActivity activity;
    AbstractTextActionBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setLayoutId(R.layout.fragment_in_app_plan);

        activity = (InAppPlanActivity) getActivity();
        setupListeners();
        setupViews();
    }

    private void setupViews() {
    }

    @Override
    public void setUpViews() {
        // Cast to AbstractTextActionBinding, so the layout set in onCreate must produce that
        // binding type.
        binding=(AbstractTextActionBinding)getBinding();
        if (getArguments() != null) {
            planDetail = getArguments().getParcelable("inAppPlanDetail");

            if (planDetail != null) {

                binding.tvExtra.setText(planDetail.getPlanName());
                binding.tvLabel.setText(planDetail.getPlanAmount());
                // Only a plan with this exact name is rendered through a SpannableString copy of
                // its description. Both branches render the HTML and make its links tappable.
                if (planDetail.getPlanName().equals("Snapfix Pro")) {
                    SpannableString spanList = new SpannableString(Html.fromHtml(planDetail.getPlanDetailsHTML()));

                    // Created but never attached to the text
                    ClickableSpan fairUseLink = new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            openUrl("https://portal.example/appstoredocs/fairusepolicy.html");
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setUnderlineText(false);
                        }
                    };

                    binding.tvValue.setText(spanList);
                    // LinkMovementMethod lets links carried by the HTML respond to taps.
                    binding.tvValue.setMovementMethod(LinkMovementMethod.getInstance());
                }else {
                    Spanned text = Html.fromHtml(planDetail.getPlanDetailsHTML());
                    binding.tvValue.setText(text);
                    binding.tvValue.setMovementMethod(LinkMovementMethod.getInstance());
                }

                // The sentence comes from a plain string resource. Each link range is found by
                // searching it for the matching phrase resource, so those phrases must appear in
                // it exactly.
                String termsText = getString(R.string.by_continuing_you_are_agreeing_to_these_terms_see_the_privacy_fair_use_acceptable_use_and_security_policies);
                SpannableString spannableString = new SpannableString(termsText);
                // All five spans keep the default link colour but remove the underline, and each
                // opens its own policy page through openUrl.
                ClickableSpan termsConditionLink = new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        openUrl("https://portal.example/appstoredocs/termsofservice.html");
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(false);
                    }
                };

                ClickableSpan privacyPoliceLink = new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        openUrl("https://portal.example/appstoredocs/privacy.html");
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(false);
                    }
                };

                ClickableSpan fairUseLink = new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        openUrl("https://portal.example/appstoredocs/fairusepolicy.html");
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(false);
                    }
                };

                ClickableSpan acceptableUseLink = new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        openUrl("https://portal.example/appstoredocs/acceptableusepolicy.html");
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(false);
                    }
                };

                ClickableSpan securityPoliciesLink = new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        openUrl("https://portal.example/appstoredocs/security.html");
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(false);
                    }
                };

                // A missing phrase gives indexOf -1, and setSpan with a negative start throws. The
                // catch then shows the plain String, so no links appear, not even those already
                // set.
                try {
                    int tcStartIndex = termsText.indexOf(getString(R.string.terms_c));
                    int tcEndIndex = tcStartIndex + getString(R.string.terms_c).length();

                    int ppStartIndex = termsText.indexOf(getString(R.string.privacy));
                    int ppEndIndex = ppStartIndex + getString(R.string.privacy).length();

                    int fairUseStartIndex = termsText.indexOf(getString(R.string.fair_use));
                    int fairUseEndIndex = fairUseStartIndex + getString(R.string.fair_use).length();

                    int acceptableUseStartIndex = termsText.indexOf(getString(R.string.acceptable_use));
                    int acceptableUseEndIndex = acceptableUseStartIndex + getString(R.string.acceptable_use).length();

                    int securityPolicyStartIndex = termsText.indexOf(getString(R.string.security_policies));
                    int securityPolicyEndIndex = securityPolicyStartIndex + getString(R.string.security_policies).length();

                    spannableString.setSpan(termsConditionLink, tcStartIndex, tcEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(privacyPoliceLink, ppStartIndex, ppEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(fairUseLink, fairUseStartIndex, fairUseEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(acceptableUseLink, acceptableUseStartIndex, acceptableUseEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(securityPoliciesLink, securityPolicyStartIndex, securityPolicyEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    binding.tvHint.setText(spannableString);
                    binding.tvHint.setMovementMethod(LinkMovementMethod.getInstance());
                }catch (Exception e){
                    binding.tvHint.setText(termsText);
                }
            }
        }

        // Attached whether or not a plan was read. The null check happens in onSubscribeClick.
        binding.btnAction.setOnClickListener(v -> onSubscribeClick(v));
    }

    private void onSubscribeClick(View view) {
        if(planDetail != null)
            activity.onPlanSelected(planDetail);
    }

    /**
     * Opens the URL in a Custom Tab with a white toolbar, share item and title. requireContext
     * throws if the fragment is detached when a link is tapped.
     */
    private void openUrl(String url) {
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setToolbarColor(ContextCompat.getColor(requireContext(), R.color.white));
        builder.addDefaultShareMenuItem();
        builder.setShowTitle(true);

        builder.build().launchUrl(requireContext(), Uri.parse(url));
    }

    /**
     * Stores the plan under the key that setUpViews reads, so the two keys must stay the same.
     */
    public static PlanDetailFragment newInstance(InAppPlanDetail planDetail) {

        Bundle args = new Bundle();
        args.putParcelable("inAppPlanDetail", planDetail);

        PlanDetailFragment fragment = new PlanDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void loadData() {
    }

    private void setupListeners() {

    }
}
