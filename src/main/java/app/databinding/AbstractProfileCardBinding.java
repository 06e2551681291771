package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import gmail.com.snapfixapp.widgets.CircleImageView;
import android.widget.FrameLayout;
import gmail.com.snapfixapp.R;

/**
 * Base class holding a profile card's views. Each view is assigned once and cannot be replaced
 * afterwards.
 */
public abstract class AbstractProfileCardBinding extends ViewDataBinding {

    // views
    public final ImageView ivImage;
    public final CircleImageView ivProfile;
    public final LinearLayout layoutBody;
    public final LinearLayout layoutFirst;
    public final LinearLayout layoutSecond;
    public final LinearLayout layoutTop;
    public final MaterialCardView cardContent;
    public final TextView tvTitle, tvSubtitle, tvLabelOne, tvLabelTwo, tvValueOne, tvValueTwo;

    // Views the callers read, bound by id.
    public final FrameLayout flProfileImage;
    public final ImageView ivAvatarPrimary;
    public final ImageView ivAvatarSecondary;
    public final ImageView ivAvatarTertiary;
    public final ImageView ivBadge;
    public final ImageView ivCover;
    public final ImageView ivRoundedPhoto;
    public final ImageView ivStatus;
    public final LinearLayout llProfileActions;
    public final LinearLayout llProfileInfo;
    public final TextView tvAddress;
    public final TextView tvBadgeText;
    public final TextView tvEmail;
    public final TextView tvName;
    public final TextView tvPhone;
    public final TextView tvRole;

    /**
     * The parameters put layoutTop before layoutBody, unlike the field declarations; callers must
     * follow this list. The six TextViews run title, subtitle, the two labels, then the two
     * values, and any swap among them compiles unnoticed.
     */
    protected AbstractProfileCardBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView ivImage
            , CircleImageView ivProfile
            , LinearLayout layoutTop
            , LinearLayout layoutBody
            , LinearLayout layoutFirst
            , LinearLayout layoutSecond
            , MaterialCardView cardContent
            , TextView tvTitle
            , TextView tvSubtitle
            , TextView tvLabelOne
            , TextView tvLabelTwo
            , TextView tvValueOne
            , TextView tvValueTwo
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flProfileImage = _root.findViewById(R.id.flProfileImage);
        this.ivAvatarPrimary = _root.findViewById(R.id.ivAvatarPrimary);
        this.ivAvatarSecondary = _root.findViewById(R.id.ivAvatarSecondary);
        this.ivAvatarTertiary = _root.findViewById(R.id.ivAvatarTertiary);
        this.ivBadge = _root.findViewById(R.id.ivBadge);
        this.ivCover = _root.findViewById(R.id.ivCover);
        this.ivRoundedPhoto = _root.findViewById(R.id.ivRoundedPhoto);
        this.ivStatus = _root.findViewById(R.id.ivStatus);
        this.llProfileActions = _root.findViewById(R.id.llProfileActions);
        this.llProfileInfo = _root.findViewById(R.id.llProfileInfo);
        this.tvAddress = _root.findViewById(R.id.tvAddress);
        this.tvBadgeText = _root.findViewById(R.id.tvBadgeText);
        this.tvEmail = _root.findViewById(R.id.tvEmail);
        this.tvName = _root.findViewById(R.id.tvName);
        this.tvPhone = _root.findViewById(R.id.tvPhone);
        this.tvRole = _root.findViewById(R.id.tvRole);
        this.ivImage = ivImage;
        this.ivProfile = ivProfile;
        this.layoutTop = layoutTop;
        this.layoutBody = layoutBody;
        this.layoutFirst = layoutFirst;
        this.layoutSecond = layoutSecond;
        this.cardContent = cardContent;
        this.tvTitle = tvTitle;
        this.tvSubtitle = tvSubtitle;
        this.tvLabelOne = tvLabelOne;
        this.tvLabelTwo = tvLabelTwo;
        this.tvValueOne = tvValueOne;
        this.tvValueTwo = tvValueTwo;
    }

}
