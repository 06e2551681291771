/*
 * Feeds a fragment pager with one plan-detail fragment per plan. All fragments are built in the
 * constructor and served by index afterwards.
 */
package app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.syledor.PlanDetailFragment;

import gmail.com.snapfixapp.model.InAppPlanDetail;

import java.util.ArrayList;

public class PlanPagerAdapter extends FragmentPagerAdapter {

    ArrayList<InAppPlanDetail> plans;
    ArrayList<PlanDetailFragment> planFragments;

    public PlanPagerAdapter(FragmentManager fm, int behavior, ArrayList<InAppPlanDetail> plans) {
        super(fm, behavior);
        this.plans = plans;
        this.planFragments = new ArrayList<>();

        // Fragments are made up front, so the page count and pages follow the plans list as it was
        // at construction.
        for(int i = 0; i < plans.size(); i++){
            PlanDetailFragment fragment = PlanDetailFragment.newInstance(plans.get(i));
            planFragments.add(fragment);
        }
    }

    @Override
    public Fragment getItem(int position) {
        // Pages map one-to-one to plans: page i shows the fragment made from plans.get(i).
        return planFragments.get(position);
    }

    @Override
    public int getCount() {
        return planFragments.size();
    }
}
