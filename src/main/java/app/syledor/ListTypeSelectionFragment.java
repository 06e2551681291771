/*
 * Lets the user pick a grid or list task layout, stores the choice as an int preference and then
 * hands off to the hosting NotInvitedUserFlowActivity. The Next button starts disabled and is
 * enabled once either card is tapped. The join-company flag read from the fragment arguments is
 * passed on when Next is pressed.
 */
package app.syledor;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.activity.NotInvitedUserFlowActivity;

import app.util.AnalyticsTracker;

public class ListTypeSelectionFragment extends BaseFragment {
    private MaterialCardView gridCard;
    private MaterialCardView listCard;
    private MaterialButton nextButton;
    private SharedPreferences preferences;
    /**
     * False both before any card is tapped and after choosing list, so it alone does not show
     * whether a choice was made.
     */
    private boolean gridSelected;
    /**
     * Read from the arguments in setupView; stays false when no arguments were set.
     */
    private boolean joinCompany;

    private void disableNextButton() {
        nextButton.setEnabled(false);
        // The disabled look uses the light accent tint, while the text stays white in both states.
        nextButton.setBackgroundTintList(ContextCompat.getColorStateList(requireContext(), R.color.colorAccentLight));
        nextButton.setTextColor(ContextCompat.getColorStateList(requireContext(), R.color.white));
    }

    private void enableNextButton() {
        nextButton.setEnabled(true);
        nextButton.setBackgroundTintList(ContextCompat.getColorStateList(requireContext(), R.color.colorAccent));
        nextButton.setTextColor(ContextCompat.getColorStateList(requireContext(), R.color.white));
    }

    /**
     * Stores joinCompany under "isJoinCompany", the key that setupView reads back.
     */
    public static ListTypeSelectionFragment newInstance(boolean joinCompany) {
        Bundle args = new Bundle();
        args.putBoolean("isJoinCompany", joinCompany);
        ListTypeSelectionFragment fragment = new ListTypeSelectionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_list_type_selection;
    }

    @Override
    protected void onFirstStart() {
    }

    @Override
    protected void setupView(View view) {
        gridCard = view.findViewById(R.id.cardGrid);
        listCard = view.findViewById(R.id.cardList);
        nextButton = view.findViewById(R.id.btnNext);
        setClickListeners();
        preferences = getContext().getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE);
        if (getArguments() != null) {
            joinCompany = getArguments().getBoolean("isJoinCompany");
        }
        // Next stays disabled until selectLayout runs, so the flow cannot move on without a
        // choice.
        disableNextButton();
    }

    private void setClickListeners() {
        gridCard.setOnClickListener(this);
        listCard.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    private void selectLayout(boolean selectGrid) {
        if (selectGrid) {
            // The chosen card turns green and the other is reset to white, so only one card is
            // highlighted at a time.
            gridCard.setCardBackgroundColor(ContextCompat.getColor(gridCard.getContext(), R.color.backgroundGreen));
            listCard.setCardBackgroundColor(ContextCompat.getColor(gridCard.getContext(), R.color.white));
        } else {
            listCard.setCardBackgroundColor(ContextCompat.getColor(gridCard.getContext(), R.color.backgroundGreen));
            gridCard.setCardBackgroundColor(ContextCompat.getColor(gridCard.getContext(), R.color.white));
        }
        gridSelected = selectGrid;
        // Visibility is set here as well, so Next is shown after the first choice even if the
        // layout starts with it hidden.
        nextButton.setVisibility(View.VISIBLE);
        enableNextButton();
        // 0 = grid, 1 = list
        preferences.edit().putInt("default_list_grid", selectGrid ? 0 : 1).apply();
    }

    public boolean isGridSelected() {
        return gridSelected;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cardGrid:
                selectLayout(true);
                AnalyticsTracker.getInstance().logEvent(requireContext(), "s_taskview_first_grid");
                break;
            case R.id.cardList:
                selectLayout(false);
                AnalyticsTracker.getInstance().logEvent(requireContext(), "s_taskview_first_list");
                break;
            case R.id.btnNext:
                AnalyticsTracker.getInstance().logEvent(requireContext(), "s_taskview_next");
                ((NotInvitedUserFlowActivity) requireContext()).openConfigureSnapfix(joinCompany);
                break;
        }
    }
}
