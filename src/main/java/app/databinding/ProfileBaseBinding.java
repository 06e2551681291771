/*
 * Abstract binding for a profile row. A subclass passes six views to the protected constructor: a
 * status image, an avatar, two layouts, and name and email texts. The constructor also looks up
 * two more views by id under the root.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import gmail.com.snapfixapp.widgets.CircleImageView;
import gmail.com.snapfixapp.R;

public abstract class ProfileBaseBinding extends ViewDataBinding {

    @NonNull
    public final ImageView ivStatus;
    @NonNull
    public final CircleImageView ivAvatar;
    @NonNull
    public final LinearLayout llProfile;
    @NonNull
    public final LinearLayout llDetails;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvEmail;

    // Views the callers read, bound by id.
    public final ImageView ivBlocked;
    public final TextView tvUsername;

    protected ProfileBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView ivStatus
            , CircleImageView ivAvatar
            , LinearLayout llProfile
            , LinearLayout llDetails
            , TextView tvName
            , TextView tvEmail
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        // These two lookups return null if the layout lacks the id, so unlike the non-null fields
        // they may need a check before use. A view of another type under the id throws
        // ClassCastException here.
        this.ivBlocked = _root.findViewById(R.id.ivBlocked);
        this.tvUsername = _root.findViewById(R.id.tvUsername);
        this.ivStatus = ivStatus;
        this.ivAvatar = ivAvatar;
        this.llProfile = llProfile;
        this.llDetails = llDetails;
        this.tvName = tvName;
        this.tvEmail = tvEmail;


    }
}
