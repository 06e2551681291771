/*
 * Gives row code typed handles to the task row's fifteen views as public final fields, so it can
 * reach them without findViewById. A subclass finds the views in the inflated tree and passes them
 * to the constructor in one fixed order. The constructor forwards the component, root and local
 * field count to ViewDataBinding and stores each view unchanged. No view is read or changed here.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import gmail.com.snapfixapp.widgets.CircleImageView;

/**
 * Base for one task row of the task list (item_job_list_new): photo and flags, task name and number, group, users and
 * dates.
 */
public abstract class ListItemTaskBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout llListMain;

    @NonNull
    public final CircleImageView ivPhoto;

    @NonNull
    public final ImageView ivFlag;

    @NonNull
    public final ImageView ivRing;

    @NonNull
    public final ImageView ivTaskReminder;

    @NonNull
    public final ImageView imgLock;

    @NonNull
    public final ImageView imgRefresh;

    @NonNull
    public final TextView tvJobName;

    @NonNull
    public final TextView tvJobNumber;

    @NonNull
    public final TextView tvGroupName;

    @NonNull
    public final TextView tvUsers;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final TextView tvCreatedBy;

    @NonNull
    public final TextView tvCreatedDate;

    @NonNull
    public final TextView tvModifiedDate;

    /**
     * The subclass passes its binding slots in exactly this parameter order. Many parameters share
     * a type (seven TextViews in a row), so passing two of them in swapped order still compiles
     * but fills the wrong fields. _localFieldCount is the number of observed fields; the subclass
     * passes 0.
     */
    protected ListItemTaskBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout llListMain,
            CircleImageView ivPhoto,
            ImageView ivFlag,
            ImageView ivRing,
            ImageView ivTaskReminder,
            ImageView imgLock,
            ImageView imgRefresh,
            TextView tvJobName,
            TextView tvJobNumber,
            TextView tvGroupName,
            TextView tvUsers,
            TextView tvDate,
            TextView tvCreatedBy,
            TextView tvCreatedDate,
            TextView tvModifiedDate) {
        // The super call comes first, as Java requires, before any field is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.llListMain = llListMain;
        this.ivPhoto = ivPhoto;
        this.ivFlag = ivFlag;
        this.ivRing = ivRing;
        this.ivTaskReminder = ivTaskReminder;
        this.imgLock = imgLock;
        this.imgRefresh = imgRefresh;
        this.tvJobName = tvJobName;
        this.tvJobNumber = tvJobNumber;
        this.tvGroupName = tvGroupName;
        this.tvUsers = tvUsers;
        this.tvDate = tvDate;
        this.tvCreatedBy = tvCreatedBy;
        this.tvCreatedDate = tvCreatedDate;
        this.tvModifiedDate = tvModifiedDate;
    }
}
