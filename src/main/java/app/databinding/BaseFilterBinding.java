package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of a filter layout as public final fields. A subclass supplies them once through
 * the constructor and cannot replace them later.
 */
public abstract class BaseFilterBinding extends ViewDataBinding {

    // views
    public final EditText editText;
    public final ImageView iconFirst;
    public final ImageView iconSecond;
    public final ImageView iconThird;
    public final ImageView iconFourth;
    public final ImageView iconFifth;
    public final ImageView iconSixth;
    public final ImageView iconSeventh;
    public final ImageView iconEighth;
    public final ImageView iconNinth;
    public final LinearLayout leftLayout;
    public final LinearLayout rightLayout;
    public final Space spacer;

    /**
     * Each view must arrive in the position of its own field. Nine parameters share the ImageView
     * type, so a swap still compiles.
     */
    protected BaseFilterBinding(Object bindingComponent,  View root, int localFieldCount
    , EditText editText
    , ImageView iconFirst
    , ImageView iconSecond
    , ImageView iconThird
    , ImageView iconFourth
    , ImageView iconFifth
    , ImageView iconSixth
    , ImageView iconSeventh
    , ImageView iconEighth
    , ImageView iconNinth
    , LinearLayout leftLayout
    , LinearLayout rightLayout
    , Space spacer
    ) {
        // localFieldCount is passed unchanged to ViewDataBinding.
        super(bindingComponent, root, localFieldCount);
        this.editText = editText;
        this.iconFirst = iconFirst;
        this.iconSecond = iconSecond;
        this.iconThird = iconThird;
        this.iconFourth = iconFourth;
        this.iconFifth = iconFifth;
        this.iconSixth = iconSixth;
        this.iconSeventh = iconSeventh;
        this.iconEighth = iconEighth;
        this.iconNinth = iconNinth;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.spacer = spacer;
    }
}
