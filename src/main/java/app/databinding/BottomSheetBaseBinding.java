/*
 * Holds the view references of a bottom sheet: a main card, landscape and portrait images, a
 * bottom bar, a button and a close icon. A subclass resolves the six views from its mapped layout
 * and passes them in. The constructor stores them in final fields after the framework's own setup,
 * so callers read them directly.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public abstract class BottomSheetBaseBinding extends ViewDataBinding {

    protected BottomSheetBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.button.MaterialButton btnLearnMore
        , com.google.android.material.card.MaterialCardView cardMain
        , android.widget.ImageView ivCloseBottomSheet
        , android.widget.ImageView ivLandscapeImage
        , android.widget.ImageView ivPortraitImage
        , android.widget.LinearLayout layoutBottomBar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        // Each argument goes straight to the field of the same name. Subclasses must follow the
        // order of the constructor parameters, not the order of the fields.
        this.btnLearnMore = btnLearnMore;
        this.cardMain = cardMain;
        this.ivCloseBottomSheet = ivCloseBottomSheet;
        this.ivLandscapeImage = ivLandscapeImage;
        this.ivPortraitImage = ivPortraitImage;
        this.layoutBottomBar = layoutBottomBar;
    }

    // views
    @NonNull
    public final MaterialButton btnLearnMore;
    @NonNull
    public final MaterialCardView cardMain;
    @NonNull
    public final ImageView ivCloseBottomSheet;
    @NonNull
    public final ImageView ivLandscapeImage;
    @NonNull
    public final ImageView ivPortraitImage;
    @NonNull
    public final LinearLayout layoutBottomBar;

}
