/*
 * Abstract binding for a card with a round profile image, a badge, titles and six labels, which a
 * subclass passes to the protected constructor. A further set of views is found by id under the
 * root. All fields are public final and are filled once during construction.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import gmail.com.snapfixapp.widgets.CircleImageView;
import gmail.com.snapfixapp.R;

public abstract class CircleCardBaseBinding extends ViewDataBinding {

    @NonNull
    public final ImageView ivBadge;
    @NonNull
    public final CircleImageView ivProfile;
    @NonNull
    public final LinearLayout llContent;
    @NonNull
    public final MaterialCardView cardView;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvSubtitle;
    @NonNull
    public final TextView tvLabel1;
    @NonNull
    public final TextView tvLabel2;
    @NonNull
    public final TextView tvLabel3;
    @NonNull
    public final TextView tvLabel4;
    @NonNull
    public final TextView tvLabel5;
    @NonNull
    public final TextView tvLabel6;

    // Views the callers read, bound by id.
    public final ImageView ivCloseBottomSheet;
    public final ImageView ivUserAvatar;
    public final TextView tvLastActivity;
    public final TextView tvOptionBlock;
    public final TextView tvOptionDeleteUser;
    public final TextView tvOptionLogoutFromDevices;
    public final TextView tvOptionRemoveFromGroup;
    public final TextView tvOptionResetPassword;
    public final TextView tvUserName;

    /**
     * The base class is initialised first because Java requires the super call to lead. The id
     * lookups then read only _root, so they don't depend on the views stored after them.
     */
    protected CircleCardBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView ivBadge
            , CircleImageView ivProfile
            , LinearLayout llContent
            , MaterialCardView cardView
            , TextView tvTitle
            , TextView tvSubtitle
            , TextView tvLabel1
            , TextView tvLabel2
            , TextView tvLabel3
            , TextView tvLabel4
            , TextView tvLabel5
            , TextView tvLabel6
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        // findViewById returns null when _root holds no view with the id, so these fields, unlike
        // the ones marked non-null, may be null and callers should test them. A view of a
        // different type under the same id fails with ClassCastException at the assignment, since
        // the generic result is cast to the field's type.
        this.ivCloseBottomSheet = _root.findViewById(R.id.ivCloseBottomSheet);
        this.ivUserAvatar = _root.findViewById(R.id.ivUserAvatar);
        this.tvLastActivity = _root.findViewById(R.id.tvLastActivity);
        this.tvOptionBlock = _root.findViewById(R.id.tvOptionBlock);
        this.tvOptionDeleteUser = _root.findViewById(R.id.tvOptionDeleteUser);
        this.tvOptionLogoutFromDevices = _root.findViewById(R.id.tvOptionLogoutFromDevices);
        this.tvOptionRemoveFromGroup = _root.findViewById(R.id.tvOptionRemoveFromGroup);
        this.tvOptionResetPassword = _root.findViewById(R.id.tvOptionResetPassword);
        this.tvUserName = _root.findViewById(R.id.tvUserName);
        // The passed views are stored unchecked, so the non-null marks on these fields depend on
        // what the subclass hands in.
        this.ivBadge = ivBadge;
        this.ivProfile = ivProfile;
        this.llContent = llContent;
        this.cardView = cardView;
        this.tvTitle = tvTitle;
        this.tvSubtitle = tvSubtitle;
        this.tvLabel1 = tvLabel1;
        this.tvLabel2 = tvLabel2;
        this.tvLabel3 = tvLabel3;
        this.tvLabel4 = tvLabel4;
        this.tvLabel5 = tvLabel5;
        this.tvLabel6 = tvLabel6;


    }
}
