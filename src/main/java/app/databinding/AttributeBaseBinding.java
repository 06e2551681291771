/*
 * Holds the view references for an attribute-entry layout, so screens can reach its text field,
 * date area and action images without looking them up. A concrete subclass maps the layout once
 * and passes six views into the constructor. The constructor looks up five more views by id on the
 * root. Every field is final and set during construction, so the set of views stays fixed for the
 * binding's lifetime.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import android.widget.Button;
import gmail.com.snapfixapp.R;

public abstract class AttributeBaseBinding extends ViewDataBinding {

    // Views the callers read, bound by id.
    public final ImageView actionIcon;
    public final ImageView addButton;
    public final ImageView barcodeImage;
    public final ImageView qrDeleteImage;
    public final Button scanButton;

    protected AttributeBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.textfield.TextInputEditText edtAttribute
        , android.widget.FrameLayout frmDate
        , android.widget.ImageView ivClearDate
        , com.google.android.material.textfield.TextInputLayout tilAttribute
        , android.widget.TextView tvAttributeKey
        , android.widget.TextView tvDate
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        // findViewById searches the root and everything under it, so each of these five fields is
        // null when the inflated layout has no view with that id. They are not among the views
        // AttributeBinding maps.
        this.actionIcon = _root.findViewById(R.id.actionIcon);
        this.addButton = _root.findViewById(R.id.addButton);
        this.barcodeImage = _root.findViewById(R.id.barcodeImage);
        this.qrDeleteImage = _root.findViewById(R.id.qrDeleteImage);
        this.scanButton = _root.findViewById(R.id.scanButton);
        // The other six views arrive already resolved and cast by the subclass, so this class does
        // no lookup for them.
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
