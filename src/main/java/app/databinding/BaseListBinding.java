/*
 * Keeps references to a two-list layout's views along with two adapters that a subclass binds to
 * it. The views arrive through the constructor and never change. The adapters live in protected
 * fields that only the subclass setters write, and the public getters read them back. Until a
 * setter runs, both getters return null.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

import app.adapter.JobListAdapter2;
import app.adapter.TaskListAdapter;
import gmail.com.snapfixapp.widgets.ListRecyclerView;

/**
 * Base binding for a layout with two lists and their bound models.
 */
public abstract class BaseListBinding extends ViewDataBinding {

    public final TextView actionText;
    public final TextView subtitleText;
    public final LinearLayout topRow;
    public final ListRecyclerView headerList;
    public final ImageView iconView;
    public final LinearLayout bottomRow;
    public final TextView emptyText;
    public final TextView titleText;
    public final LinearLayoutCompat toolbarRow;
    public final TextView countText;
    public final ListRecyclerView itemList;
    public final TextView footerText;
    /**
     * Protected so the subclass setter can assign it directly; nothing in this class attaches it
     * to a list view.
     */
    protected JobListAdapter2 headerModel;
    protected TaskListAdapter footerModel;

    /**
     * Constructor for subclasses.
     */
    protected BaseListBinding(Object bindingComponent, View root, int localFieldCount,
            ImageView iconView, LinearLayoutCompat toolbarRow, LinearLayout topRow,
            LinearLayout bottomRow, ListRecyclerView headerList, ListRecyclerView itemList,
            TextView titleText, TextView subtitleText, TextView emptyText, TextView countText,
            TextView actionText, TextView footerText) {
        // Parameter order differs from field declaration order, so a subclass must follow the
        // parameter list when passing views, from iconView first to footerText last.
        super(bindingComponent, root, localFieldCount);

        this.iconView = iconView;
        this.toolbarRow = toolbarRow;
        this.topRow = topRow;
        this.bottomRow = bottomRow;
        this.headerList = headerList;
        this.itemList = itemList;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.emptyText = emptyText;
        this.countText = countText;
        this.actionText = actionText;
        this.footerText = footerText;
    }

    /**
     * Gets the current header model.
     */
    public JobListAdapter2 getHeaderModel() {
        // Returns whatever the last setHeaderModel call stored, including null.
        return headerModel;
    }

    /**
     * Updates the header model.
     */
    public abstract void setHeaderModel(JobListAdapter2 headerModel);

    /**
     * Gets the current footer model.
     */
    public TaskListAdapter getFooterModel() {
        // Same contract as getHeaderModel, but for the footer adapter.
        return footerModel;
    }

    /**
     * Updates the footer model.
     */
    public abstract void setFooterModel(TaskListAdapter footerModel);
}
