/*
 * Declares the icons, rows and labels of four option entries, plus a back icon and a title, along
 * with a slot for one click listener. A subclass passes the views to the constructor and
 * implements setClickHandler. In CreateOptionsBinding that setter stores the listener in
 * clickHandler and schedules a rebind that attaches it to the rows and the back icon.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.listener.AssetGroupActionListener;

/**
 * Abstract because setClickHandler has no body here; each subclass decides how the stored listener
 * reaches the views.
 */
public abstract class BaseCreateOptionsBinding extends ViewDataBinding {

    // variables views
    public final ImageView addUsersIcon;
    public final ImageView backIcon;
    public final ImageView createGroupIcon;
    public final ImageView createTaskIcon;
    public final ImageView inviteUsersIcon;
    public final LinearLayout addUsersRow;
    public final LinearLayout createGroupRow;
    public final LinearLayout createTaskRow;
    public final LinearLayout inviteUsersRow;
    public final TextView addUsersLabel;
    public final TextView createGroupLabel;
    public final TextView createTaskLabel;
    public final TextView inviteUsersLabel;
    public final TextView titleText;

    // click handler
    protected AssetGroupActionListener clickHandler;

    /**
     * Parameters are assigned by position: icons first, then rows, then labels, then the title. A
     * caller must keep that order.
     */
    protected BaseCreateOptionsBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView addUsersIcon, ImageView backIcon, ImageView createGroupIcon
            , ImageView createTaskIcon, ImageView inviteUsersIcon
            , LinearLayout addUsersRow, LinearLayout createGroupRow, LinearLayout createTaskRow
            , LinearLayout inviteUsersRow, TextView addUsersLabel, TextView createGroupLabel
            , TextView createTaskLabel, TextView inviteUsersLabel, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addUsersIcon = addUsersIcon;
        this.backIcon = backIcon;
        this.createGroupIcon = createGroupIcon;
        this.createTaskIcon = createTaskIcon;
        this.inviteUsersIcon = inviteUsersIcon;
        this.addUsersRow = addUsersRow;
        this.createGroupRow = createGroupRow;
        this.createTaskRow = createTaskRow;
        this.inviteUsersRow = inviteUsersRow;
        this.addUsersLabel = addUsersLabel;
        this.createGroupLabel = createGroupLabel;
        this.createTaskLabel = createTaskLabel;
        this.inviteUsersLabel = inviteUsersLabel;
        this.titleText = titleText;
    }

    /**
     * CreateOptionsBinding stores the listener in clickHandler and sets a dirty bit, so the next
     * executeBindings rewires every click listener.
     */
    public abstract void setClickHandler(AssetGroupActionListener clickHandler);
}
