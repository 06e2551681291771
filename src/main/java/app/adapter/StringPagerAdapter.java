/*
 * Creates one JobDetailFragment page per title, passing the title and an empty string. As a
 * FragmentStatePagerAdapter it may destroy off-screen pages and call getItem again for the same
 * position.
 */
package app.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

import app.syledor.JobDetailFragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

public class StringPagerAdapter extends FragmentStatePagerAdapter {
    ArrayList<String> titles;

    public StringPagerAdapter(@NonNull FragmentManager fm, int behavior, ArrayList<String> titles) {
        super(fm, behavior);
        this.titles = titles;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return JobDetailFragment.newInstance(titles.get(position), "");
    }

    @Override
    public int getCount() {
        return titles.size();
    }
}
