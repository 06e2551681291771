package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Holds the views of one attribute row: a text input and a date field. It has no bound variables,
 * so all values are set through these fields.
 */
public abstract class AttributeBaseBinding extends ViewDataBinding {

    /**
     * Arguments are positional, so subclasses must pass the mapped slots in this order.
     */
    protected AttributeBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.textfield.TextInputEditText edtAttribute
        , android.widget.FrameLayout frmDate
        , android.widget.ImageView ivClearDate
        , com.google.android.material.textfield.TextInputLayout tilAttribute
        , android.widget.TextView tvAttributeKey
        , android.widget.TextView tvDate
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.edtAttribute = edtAttribute;
        this.frmDate = frmDate;
        this.ivClearDate = ivClearDate;
        this.tilAttribute = tilAttribute;
        this.tvAttributeKey = tvAttributeKey;
        this.tvDate = tvDate;
    }

    // views
    @NonNull
    public final TextInputEditText edtAttribute;
    @NonNull
    public final FrameLayout frmDate;
    @NonNull
    public final ImageView ivClearDate;
    @NonNull
    public final TextInputLayout tilAttribute;
    @NonNull
    public final TextView tvAttributeKey;
    @NonNull
    public final TextView tvDate;

}
