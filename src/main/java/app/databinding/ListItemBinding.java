/*
 * Holds typed references to the views of one list row. The row has a card with a frame holding a
 * thumbnail, an icon, a square image and a badge. It also has four round avatars, top and bottom
 * layouts with title, subtitle, status, date and count texts, and a divider. A subclass resolves
 * each view from the inflated row and passes it to the protected constructor, which stores it in a
 * public final field. With no data variables, the binding only gives callers direct typed access
 * to the row's views.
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

import gmail.com.snapfixapp.widgets.CircleImageView;
import gmail.com.snapfixapp.widgets.SquareImageView;

public abstract class ListItemBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayoutCompat layoutItemRoot;
    @NonNull
    public final MaterialCardView cardItem;
    @NonNull
    public final FrameLayout flContainer;
    @NonNull
    public final ImageView ivThumb;
    @NonNull
    public final ImageView ivIcon;
    /**
     * SquareImageView and CircleImageView come from the app's widgets package. These field types
     * fix what callers get, so a layout that changes those view tags must change the types here
     * too.
     */
    @NonNull
    public final SquareImageView ivSquare;
    @NonNull
    public final CircleImageView ivAvatar1;
    @NonNull
    public final ImageView ivBadge;
    @NonNull
    public final CircleImageView ivAvatar2;
    @NonNull
    public final CircleImageView ivAvatar3;
    @NonNull
    public final CircleImageView ivAvatar4;
    @NonNull
    public final LinearLayout layoutTop;
    @NonNull
    public final LinearLayout layoutBottom;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvSubtitle;
    @NonNull
    public final AppCompatTextView tvStatus;
    @NonNull
    public final TextView tvDate;
    @NonNull
    public final TextView tvCount;
    /**
     * Typed as a plain View, so callers get only View methods on the divider.
     */
    @NonNull
    public final View divider;

    /**
     * Twenty view arguments follow the three base ones, in field order. Many share a type, such as
     * the four CircleImageViews, so a subclass that swaps two of them would bind the wrong views
     * without any cast failure.
     */
    protected ListItemBinding(Object _bindingComponent, View _root, int _localFieldCount, 
        LinearLayoutCompat layoutItemRoot, MaterialCardView cardItem, FrameLayout flContainer, 
        ImageView ivThumb, ImageView ivIcon, SquareImageView ivSquare, CircleImageView ivAvatar1, 
        ImageView ivBadge, CircleImageView ivAvatar2, CircleImageView ivAvatar3, 
        CircleImageView ivAvatar4, LinearLayout layoutTop, LinearLayout layoutBottom, 
        TextView tvTitle, TextView tvSubtitle, AppCompatTextView tvStatus, TextView tvDate, 
        TextView tvCount, View divider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutItemRoot = layoutItemRoot;
        this.cardItem = cardItem;
        this.flContainer = flContainer;
        this.ivThumb = ivThumb;
        this.ivIcon = ivIcon;
        this.ivSquare = ivSquare;
        this.ivAvatar1 = ivAvatar1;
        this.ivBadge = ivBadge;
        this.ivAvatar2 = ivAvatar2;
        this.ivAvatar3 = ivAvatar3;
        this.ivAvatar4 = ivAvatar4;
        this.layoutTop = layoutTop;
        this.layoutBottom = layoutBottom;
        this.tvTitle = tvTitle;
        this.tvSubtitle = tvSubtitle;
        this.tvStatus = tvStatus;
        this.tvDate = tvDate;
        this.tvCount = tvCount;
        this.divider = divider;
    }
}
