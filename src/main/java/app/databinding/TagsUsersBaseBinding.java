/*
 * Declares the views and two bound adapters of a dashboard card with a tags section and a users
 * section. Each section has a header, an icon, a list and view-less or view-all texts.
 * TagsUsersBinding passes eleven views in and implements the setters that attach tagsModel and
 * usersModel to the two lists. The constructor finds two more views by id on the root.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.DashboardTagAdapter;
import app.adapter.DashboardUserAdapter;

import com.google.android.material.card.MaterialCardView;
import gmail.com.snapfixapp.R;

public abstract class TagsUsersBaseBinding extends ViewDataBinding {

    // Views the callers read, bound by id.
    public final ImageView ivUserType;
    public final TextView tvUserHeaderName;

    protected TagsUsersBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.card.MaterialCardView cardMain
        , android.widget.ImageView ivTagType
        , android.widget.ImageView ivUsers
        , androidx.appcompat.widget.LinearLayoutCompat llTags
        , androidx.appcompat.widget.LinearLayoutCompat llUsers
        , androidx.recyclerview.widget.RecyclerView rvTags
        , androidx.recyclerview.widget.RecyclerView rvUsers
        , android.widget.TextView tvTagHeaderName
        , android.widget.TextView tvViewAllUser
        , android.widget.TextView tvViewLessTag
        , android.widget.TextView tvViewLessUser
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        // findViewById searches the root's whole tree, so these two fields are null when the
        // layout has no view with that id. TagsUsersBinding does not map them.
        this.ivUserType = _root.findViewById(R.id.ivUserType);
        this.tvUserHeaderName = _root.findViewById(R.id.tvUserHeaderName);
        // The remaining views arrive already resolved by the subclass's mapping pass, in the
        // parameter order declared above.
        this.cardMain = cardMain;
        this.ivTagType = ivTagType;
        this.ivUsers = ivUsers;
        this.llTags = llTags;
        this.llUsers = llUsers;
        this.rvTags = rvTags;
        this.rvUsers = rvUsers;
        this.tvTagHeaderName = tvTagHeaderName;
        this.tvViewLessTag = tvViewLessTag;
        this.tvViewAllUser = tvViewAllUser;
        this.tvViewLessUser = tvViewLessUser;
    }

    // views
    @NonNull
    public final MaterialCardView cardMain;
    @NonNull
    public final ImageView ivTagType;
    @NonNull
    public final ImageView ivUsers;
    @NonNull
    public final LinearLayoutCompat llTags;
    @NonNull
    public final LinearLayoutCompat llUsers;
    @NonNull
    public final RecyclerView rvTags;
    @NonNull
    public final RecyclerView rvUsers;
    @NonNull
    public final TextView tvTagHeaderName;
    @NonNull
    public final TextView tvViewLessTag;
    @NonNull
    public final TextView tvViewAllUser;
    @NonNull
    public final TextView tvViewLessUser;
    // variables
    @Bindable
    protected DashboardTagAdapter tagsModel;
    /**
     * Both adapters may be null. Each setter in TagsUsersBinding marks its own dirty bit, so only
     * the matching list is redone.
     */
    @Bindable
    protected DashboardUserAdapter usersModel;

    public abstract void setTagsModel(@Nullable DashboardTagAdapter tagsModel);
    public abstract void setUsersModel(@Nullable DashboardUserAdapter usersModel);

}
