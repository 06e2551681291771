/*
 * Holds the tab strip, the pager and the included toolbar's own binding for a tabbed screen. A
 * subclass passes all three in already resolved, and they are stored as final fields.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public abstract class TabbedPagerBaseBinding extends ViewDataBinding {

    protected TabbedPagerBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.tabs.TabLayout tabLayout
        , app.databinding.ToolbarBinding includedToolbar
        , androidx.viewpager.widget.ViewPager viewPager
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tabLayout = tabLayout;
        // The toolbar is kept as a nested ToolbarBinding rather than a view, so its views are
        // reached through it.
        this.includedToolbar = includedToolbar;
        this.viewPager = viewPager;
    }

    // views
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final ToolbarBinding includedToolbar;
    @NonNull
    public final ViewPager viewPager;
}
