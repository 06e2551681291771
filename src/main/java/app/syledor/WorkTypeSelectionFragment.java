/*
 * Onboarding step that lists the group templates passed in under "GroupTemplates" and lets the
 * user pick some. Next goes on only if at least one template is selected, and otherwise shows a
 * snackbar. The skip button clears any selection and sends the host NotInvitedUserFlowActivity to
 * the question step. The host reads the picks through getSelectedGroups.
 */
package app.syledor;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.activity.NotInvitedUserFlowActivity;
import gmail.com.snapfixapp.model.GroupTemplates;

import app.util.AnalyticsTracker;
import app.util.MessageHelper;

import java.util.ArrayList;

import app.adapter.GroupSelectionAdapter;

/**
 * A simple {@link Fragment} subclass.
 */
public class WorkTypeSelectionFragment extends BaseFragment {
    private RecyclerView groupList;
    private ArrayList<GroupTemplates> groupTemplates;
    private MaterialButton nextButton;
    private MaterialButton skipButton;
    private GroupSelectionAdapter groupAdapter;

    private void setupAdapter() {
        groupAdapter = new GroupSelectionAdapter(groupTemplates);
        groupList.setAdapter(groupAdapter);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_work_type_selection;
    }

    @Override
    protected void setupView(View v) {
        groupList = v.findViewById(R.id.rvGroup);
        nextButton = v.findViewById(R.id.btnNext);
        skipButton = v.findViewById(R.id.btnIDK);
        setListeners();
        // Without a template list no adapter is created, so Next always shows the snackbar and
        // getSelectedGroups returns an empty list.
        if (getArguments() != null && getArguments().<GroupTemplates>getParcelableArrayList("GroupTemplates") != null) {
            groupTemplates = getArguments().<GroupTemplates>getParcelableArrayList("GroupTemplates");
            setupAdapter();
        }
    }

    @Override
    protected void onFirstStart() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnNext: {
                AnalyticsTracker.getInstance().logEvent(requireContext(), "s_newbusiness_selgroup_startgroup");
                if (groupAdapter != null && groupAdapter.getSelectedTemplates().size() > 0) {
                    ((NotInvitedUserFlowActivity) requireActivity()).goToNextStep(false);
                } else {
                    MessageHelper.getInstance().showCustomSnackbar(requireActivity(), "Please select at least one group", v);
                }
            }
            break;
            case R.id.btnIDK: {
                AnalyticsTracker.getInstance().logEvent(requireContext(), "s_newbusiness_selgroup_help");
                    // Clearing first means a later getSelectedGroups call returns nothing after
                    // the user chose help.
                    if (groupAdapter != null) groupAdapter.clearSelection();
                    ((NotInvitedUserFlowActivity) requireActivity()).showQuestionStep();
            }
        }
    }

    private void setListeners() {
        nextButton.setOnClickListener(this);
        skipButton.setOnClickListener(this);
    }

    /**
     * Returns a new empty list when no adapter exists, so callers never get null here.
     */
    public ArrayList<GroupTemplates> getSelectedGroups() {
        if (groupAdapter != null)
            return groupAdapter.getSelectedTemplates();
        else
            return new ArrayList<>();
    }
}
