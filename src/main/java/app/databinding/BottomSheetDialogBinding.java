/*
 * Holds typed references to the views of a bottom-sheet dialog layout. The top bar has an alert
 * icon, a title and a close icon, the middle is a scrolling message, and the bottom bar has
 * negative and positive buttons. A concrete subclass resolves each view from the inflated layout
 * and passes it to the protected constructor. The constructor stores each view in a public final
 * field, so callers reach views without lookups, and the fields never change after construction.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public abstract class BottomSheetDialogBinding extends ViewDataBinding {

    public final MaterialButton btnNegative;
    @NonNull
    public final MaterialButton btnPositive;
    @NonNull
    public final ImageView ivAlertIcon;
    @NonNull
    public final ImageView ivCloseBottomSheet;
    @NonNull
    public final LinearLayout layoutBottomBar;
    @NonNull
    public final LinearLayout layoutTopBar;
    @NonNull
    public final MaterialCardView materialCardView;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final TextView tvMessage;
    @NonNull
    public final TextView tvTitle;

    /**
     * The subclass supplies every view already cast to its type, and each argument lands in the
     * field of the same name. _localFieldCount goes unchanged to ViewDataBinding, which uses it to
     * size the observable fields it tracks.
     */
    protected BottomSheetDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, 
        MaterialButton btnNegative, MaterialButton btnPositive, ImageView ivAlertIcon, 
        ImageView ivCloseBottomSheet, LinearLayout layoutBottomBar, LinearLayout layoutTopBar, 
        MaterialCardView materialCardView, ScrollView scrollView, TextView tvMessage, 
        TextView tvTitle) {
        // Java requires the ViewDataBinding constructor to run before any field assignment below.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnNegative = btnNegative;
        this.btnPositive = btnPositive;
        this.ivAlertIcon = ivAlertIcon;
        this.ivCloseBottomSheet = ivCloseBottomSheet;
        this.layoutBottomBar = layoutBottomBar;
        this.layoutTopBar = layoutTopBar;
        this.materialCardView = materialCardView;
        this.scrollView = scrollView;
        this.tvMessage = tvMessage;
        this.tvTitle = tvTitle;
    }
}
