/*
 * Serves a ViewPager with fragments in the order addFragment received them, and getCount grows
 * with each add.
 */
package app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * this is  adapter custom created for various fragment (view-pager ) list
 */
public class FragmentListPagerAdapter extends FragmentPagerAdapter {

    /**
     * addFragment does not call notifyDataSetChanged, so pages added after the pager has read the
     * count need the caller to notify.
     */
    private final ArrayList<Fragment> fragments = new ArrayList<>();


    public FragmentListPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }


    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
    }

}
