/*
 * Holds typed references to the views of a filter item card. It has a checkbox, a round avatar, a
 * spinner, and label, value and hint texts split across left and right layouts. A subclass
 * resolves the views and passes them to the protected constructor, which stores each one in a
 * public final field for callers to read. Nothing here binds data, so the fields stay as set at
 * construction.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import gmail.com.snapfixapp.widgets.CircleImageView;

public abstract class FilterItemBinding extends ViewDataBinding {

    public final AppCompatCheckBox cbSelect;
    @NonNull
    public final CircleImageView ivAvatar;
    @NonNull
    public final LinearLayout layoutLeft;
    @NonNull
    public final LinearLayout layoutRight;
    @NonNull
    public final MaterialCardView cardFilter;
    @NonNull
    public final AppCompatSpinner spinnerFilter;
    @NonNull
    public final TextView tvLabel;
    @NonNull
    public final TextView tvValue;
    @NonNull
    public final TextView tvHint;

    /**
     * Arguments map one to one, by name, onto the fields, and the first three go to
     * ViewDataBinding.
     */
    protected FilterItemBinding(Object _bindingComponent, View _root, int _localFieldCount, 
        AppCompatCheckBox cbSelect, CircleImageView ivAvatar, LinearLayout layoutLeft, 
        LinearLayout layoutRight, MaterialCardView cardFilter, AppCompatSpinner spinnerFilter, 
        TextView tvLabel, TextView tvValue, TextView tvHint) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cbSelect = cbSelect;
        this.ivAvatar = ivAvatar;
        this.layoutLeft = layoutLeft;
        this.layoutRight = layoutRight;
        this.cardFilter = cardFilter;
        this.spinnerFilter = spinnerFilter;
        this.tvLabel = tvLabel;
        this.tvValue = tvValue;
        this.tvHint = tvHint;
    }
}
