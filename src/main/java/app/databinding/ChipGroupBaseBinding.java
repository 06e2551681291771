/*
 * Abstract binding for a card layout that reaches its views in two ways. Views a subclass resolves
 * and passes to the protected constructor become non-null fields. A second set is looked up by id
 * under the root inside the constructor itself. All of them are public final, so callers read them
 * directly and no field changes after construction.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.makeramen.roundedimageview.RoundedImageView;

import gmail.com.snapfixapp.ui.ExtendedTagChipGroup;
import gmail.com.snapfixapp.widgets.CircleImageView;
import gmail.com.snapfixapp.R;

public abstract class ChipGroupBaseBinding extends ViewDataBinding {

    /**
     * Each field in this group, down to divider, comes straight from a constructor argument and is
     * marked non-null, so the subclass must pass a resolved view for every one.
     */
    @NonNull
    public final LinearLayoutCompat rootLayout;
    @NonNull
    public final ExtendedTagChipGroup chipGroupTop;
    @NonNull
    public final ExtendedTagChipGroup chipGroupBottom;
    @NonNull
    public final MaterialCardView cardView;
    @NonNull
    public final FrameLayout flContainer;
    @NonNull
    public final ImageView ivIcon1;
    @NonNull
    public final ImageView ivIcon2;
    @NonNull
    public final CircleImageView ivAvatar1;
    @NonNull
    public final ImageView ivIcon3;
    @NonNull
    public final CircleImageView ivAvatar2;
    @NonNull
    public final RoundedImageView ivPhoto;
    @NonNull
    public final CircleImageView ivAvatar3;
    @NonNull
    public final ImageView ivIcon4;
    @NonNull
    public final CircleImageView ivAvatar4;
    @NonNull
    public final CircleImageView ivAvatar5;
    @NonNull
    public final CircleImageView ivAvatar6;
    @NonNull
    public final LinearLayout llExtra;
    @NonNull
    public final LinearLayoutCompat llFooter;
    @NonNull
    public final LinearLayout llBottom;
    @NonNull
    public final TextView tvLabel1;
    @NonNull
    public final TextView tvLabel2;
    @NonNull
    public final TextView tvLabel3;
    @NonNull
    public final AppCompatTextView tvLabel4;
    @NonNull
    public final TextView tvLabel5;
    @NonNull
    public final TextView tvLabel6;
    @NonNull
    public final TextView tvLabel7;
    @NonNull
    public final View divider;

    // Views the callers read, bound by id.
    public final ImageView assignee1Avatar;
    public final ImageView assignee2Avatar;
    public final ImageView assignee3Avatar;
    public final MaterialCardView cardBackground;
    public final MaterialCardView cardRoot;
    public final TextView createdByName;
    public final TextView createdText;
    public final View dividerView;
    public final ImageView flagIcon;
    public final ImageView jobImage;
    public final TextView largeTextView;
    public final ImageView lockIcon;
    public final TextView modifiedByLabel;
    public final TextView modifiedByName;
    public final TextView modifiedText;
    public final TextView moreAssigneesText;
    public final ImageView reminderIcon;
    public final ImageView statusIcon;
    public final ExtendedTagChipGroup tagChips;
    public final View tagsDivider;
    public final ImageView thumbnail;
    public final TextView titleText;
    public final View unreadIndicator;
    public final ExtendedTagChipGroup userChips;

    /**
     * Runs in a fixed order: the base ViewDataBinding is set up first, then the by-id views are
     * found under _root, then the passed views are stored. The lookups read only _root and never
     * the passed views, so those two stages don't depend on each other.
     */
    protected ChipGroupBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , LinearLayoutCompat rootLayout
            , ExtendedTagChipGroup chipGroupTop
            , ExtendedTagChipGroup chipGroupBottom
            , MaterialCardView cardView
            , FrameLayout flContainer
            , ImageView ivIcon1
            , ImageView ivIcon2
            , CircleImageView ivAvatar1
            , ImageView ivIcon3
            , CircleImageView ivAvatar2
            , RoundedImageView ivPhoto
            , CircleImageView ivAvatar3
            , ImageView ivIcon4
            , CircleImageView ivAvatar4
            , CircleImageView ivAvatar5
            , CircleImageView ivAvatar6
            , LinearLayout llExtra
            , LinearLayoutCompat llFooter
            , LinearLayout llBottom
            , TextView tvLabel1
            , TextView tvLabel2
            , TextView tvLabel3
            , AppCompatTextView tvLabel4
            , TextView tvLabel5
            , TextView tvLabel6
            , TextView tvLabel7
            , View divider
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        // findViewById searches _root and its descendants and returns null when no view has the
        // id, so these fields can be null for a layout that lacks the view. The result is cast to
        // the field's type at assignment, so a view of another type under the same id throws
        // ClassCastException here.
        this.assignee1Avatar = _root.findViewById(R.id.assignee1Avatar);
        this.assignee2Avatar = _root.findViewById(R.id.assignee2Avatar);
        this.assignee3Avatar = _root.findViewById(R.id.assignee3Avatar);
        this.cardBackground = _root.findViewById(R.id.cardBackground);
        this.cardRoot = _root.findViewById(R.id.cardRoot);
        this.createdByName = _root.findViewById(R.id.createdByName);
        this.createdText = _root.findViewById(R.id.createdText);
        this.dividerView = _root.findViewById(R.id.dividerView);
        this.flagIcon = _root.findViewById(R.id.flagIcon);
        // thumbnail is later set from this field rather than looked up, so this lookup must stay
        // before that line. Java rejects reading a blank final field through this before it is
        // definitely assigned, so reordering them would stop the class compiling.
        this.jobImage = _root.findViewById(R.id.jobImage);
        this.largeTextView = _root.findViewById(R.id.largeTextView);
        this.lockIcon = _root.findViewById(R.id.lockIcon);
        this.modifiedByLabel = _root.findViewById(R.id.modifiedByLabel);
        this.modifiedByName = _root.findViewById(R.id.modifiedByName);
        this.modifiedText = _root.findViewById(R.id.modifiedText);
        this.moreAssigneesText = _root.findViewById(R.id.moreAssigneesText);
        this.reminderIcon = _root.findViewById(R.id.reminderIcon);
        this.statusIcon = _root.findViewById(R.id.statusIcon);
        this.tagChips = _root.findViewById(R.id.tagChips);
        this.tagsDivider = _root.findViewById(R.id.tagsDivider);
        // The task's picture, sized square by the list: one view, two names.
        this.thumbnail = this.jobImage;
        this.titleText = _root.findViewById(R.id.titleText);
        this.unreadIndicator = _root.findViewById(R.id.unreadIndicator);
        this.userChips = _root.findViewById(R.id.userChips);
        // From here each constructor argument is stored as given, with no null check, so the
        // non-null promise on these fields rests on the subclass that calls this constructor.
        this.rootLayout = rootLayout;
        this.chipGroupTop = chipGroupTop;
        this.chipGroupBottom = chipGroupBottom;
        this.cardView = cardView;
        this.flContainer = flContainer;
        this.ivIcon1 = ivIcon1;
        this.ivIcon2 = ivIcon2;
        this.ivAvatar1 = ivAvatar1;
        this.ivIcon3 = ivIcon3;
        this.ivAvatar2 = ivAvatar2;
        this.ivPhoto = ivPhoto;
        this.ivAvatar3 = ivAvatar3;
        this.ivIcon4 = ivIcon4;
        this.ivAvatar4 = ivAvatar4;
        this.ivAvatar5 = ivAvatar5;
        this.ivAvatar6 = ivAvatar6;
        this.llExtra = llExtra;
        this.llFooter = llFooter;
        this.llBottom = llBottom;
        this.tvLabel1 = tvLabel1;
        this.tvLabel2 = tvLabel2;
        this.tvLabel3 = tvLabel3;
        this.tvLabel4 = tvLabel4;
        this.tvLabel5 = tvLabel5;
        this.tvLabel6 = tvLabel6;
        this.tvLabel7 = tvLabel7;
        this.divider = divider;


    }
}
