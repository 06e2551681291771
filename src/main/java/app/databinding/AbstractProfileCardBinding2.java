/*
 * Holds final references to the seventeen views of a profile card. A subclass constructor passes
 * each view in once, and callers read it directly as a field. Three circular avatar views, a
 * rounded photo and several plain image views sit side by side, so a caller picks the image target
 * by field name rather than by lookup. No binding logic lives here; rebinding and dirty tracking
 * are left to ViewDataBinding and the concrete subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.makeramen.roundedimageview.RoundedImageView;

import gmail.com.snapfixapp.widgets.CircleImageView;

/**
 * Base binding holding the views of a profile card.
 */
public abstract class AbstractProfileCardBinding2 extends ViewDataBinding {

    public final MaterialCardView cardProfile;
    public final FrameLayout flProfileImage;
    public final ImageView ivBadge;
    public final ImageView ivCover;
    /**
     * The three CircleImageView fields share one type, so the compiler cannot catch a subclass
     * passing them in the wrong order. Their position in the constructor alone decides which view
     * each name holds.
     */
    public final CircleImageView ivAvatarPrimary;
    public final CircleImageView ivAvatarSecondary;
    public final RoundedImageView ivRoundedPhoto;
    public final CircleImageView ivAvatarTertiary;
    public final ImageView ivStatus;
    public final LinearLayout llProfileInfo;
    public final LinearLayout llProfileActions;
    public final TextView tvName;
    public final TextView tvRole;
    /**
     * tvBadgeText is the only AppCompatTextView among the text fields; the others are plain
     * TextView, so only this one offers the AppCompat type without a cast.
     */
    public final AppCompatTextView tvBadgeText;
    public final TextView tvEmail;
    public final TextView tvPhone;
    public final TextView tvAddress;

    /**
     * Arguments follow the field declaration order exactly; the first three go to ViewDataBinding
     * and the remaining seventeen map one to one onto the fields.
     */
    protected AbstractProfileCardBinding2(Object _bindingComponent, View _root, int _localFieldCount,
                                           MaterialCardView _cardProfile,
                                           FrameLayout _flProfileImage,
                                           ImageView _ivBadge,
                                           ImageView _ivCover,
                                           CircleImageView _ivAvatarPrimary,
                                           CircleImageView _ivAvatarSecondary,
                                           RoundedImageView _ivRoundedPhoto,
                                           CircleImageView _ivAvatarTertiary,
                                           ImageView _ivStatus,
                                           LinearLayout _llProfileInfo,
                                           LinearLayout _llProfileActions,
                                           TextView _tvName,
                                           TextView _tvRole,
                                           AppCompatTextView _tvBadgeText,
                                           TextView _tvEmail,
                                           TextView _tvPhone,
                                           TextView _tvAddress) {
        // The assignments below only copy references, so a null argument gives a null field that
        // fails only when a caller touches it.
        super(_bindingComponent, _root, _localFieldCount);
        this.cardProfile       = _cardProfile;
        this.flProfileImage    = _flProfileImage;
        this.ivBadge           = _ivBadge;
        this.ivCover           = _ivCover;
        this.ivAvatarPrimary   = _ivAvatarPrimary;
        this.ivAvatarSecondary = _ivAvatarSecondary;
        this.ivRoundedPhoto    = _ivRoundedPhoto;
        this.ivAvatarTertiary  = _ivAvatarTertiary;
        this.ivStatus          = _ivStatus;
        this.llProfileInfo     = _llProfileInfo;
        this.llProfileActions  = _llProfileActions;
        this.tvName            = _tvName;
        this.tvRole            = _tvRole;
        this.tvBadgeText       = _tvBadgeText;
        this.tvEmail           = _tvEmail;
        this.tvPhone           = _tvPhone;
        this.tvAddress         = _tvAddress;
    }
}
