/*
 * Backs a fragment view pager with one TaskListFragment per title, each built with its title and a
 * status name chosen from the page index. The titles list sets the page count, and the fragments
 * list, filled in the same order, is what getItem and getFragment read.
 */
package app.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

import app.syledor.TaskListFragment;

/**
 * One TaskListFragment per title is created up front and kept; when the pager attaches a fragment
 * (including one restored by the fragment manager), getFragment returns that instance.
 */
public class StatusPagerAdapter extends FragmentPagerAdapter {

    ArrayList<String> titles;
    ArrayList<TaskListFragment> fragments;

    public StatusPagerAdapter(FragmentManager fm, int behavior,
                              ArrayList<String> titles){
        super(fm, behavior);

        this.titles = titles;
        fragments = new ArrayList<>();

        // Page order fixes the status: index 0 gets Red, 1 Amber, 2 Green, and any later title
        // gets an empty status.
        for(int i = 0; i<titles.size(); i++){

            String status = "";
            switch(i){
                case 0: status = "Red";
                    break;
                case 1: status = "Amber";
                    break;
                case 2: status = "Green";
                    break;
            }
            TaskListFragment fragment = TaskListFragment.newInstance(titles.get(i), status);
            fragments.add(fragment);
        }
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when no fragment for the position is attached yet,
        // so it returns the instance built in the constructor.
        return fragments.get(position);
    }

    public TaskListFragment getFragment(int i){
        return fragments.get(i);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        TaskListFragment fragment = (TaskListFragment) super.instantiateItem(container, position);
        fragments.set(position, fragment);
        return fragment;
    }

}
