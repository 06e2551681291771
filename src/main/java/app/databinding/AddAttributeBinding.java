/*
 * Holds typed references to the views of the add-attribute form: a save button, a name field and
 * its layout, a type spinner, a mandatory switch, two arrow icons and two text labels. It also
 * holds the AssetGroupActionListener the form binds. A subclass fills the final view fields once
 * through the constructor and must implement setClickHandler, which in the shown subclass stores
 * the handler and schedules a rebind.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class AddAttributeBinding extends ViewDataBinding {
    /**
     * Read by the concrete binding during executeBindings; when it is null, the clickable views
     * end up with no listener.
     */
    protected app.listener.AssetGroupActionListener clickHandler;
    public final MaterialButton saveButton;
    public final TextInputEditText attributeNameInput;
    public final ImageView leftArrowIcon;
    public final ImageView rightArrowIcon;
    public final AppCompatSpinner attributeTypeSpinner;
    public final SwitchCompat mandatorySwitch;
    public final TextInputLayout attributeNameLayout;
    public final TextView titleText;
    public final TextView attributeNameLabel;

    public abstract void setClickHandler(app.listener.AssetGroupActionListener assetGroupActionListener);

    /**
     * Passes the first three arguments straight to ViewDataBinding, then stores each view. The
     * caller decides which mapped view fills which slot, so arguments must follow this exact
     * parameter order.
     */
    protected AddAttributeBinding(Object localFieldCount, View view, int root, MaterialButton saveButton, TextInputEditText attributeNameInput, ImageView leftArrowIcon, ImageView rightArrowIcon, AppCompatSpinner attributeTypeSpinner, SwitchCompat mandatorySwitch, TextInputLayout attributeNameLayout, TextView titleText, TextView attributeNameLabel) {
        super(localFieldCount, view, root);
        this.saveButton = saveButton;
        this.attributeNameInput = attributeNameInput;
        this.leftArrowIcon = leftArrowIcon;
        this.rightArrowIcon = rightArrowIcon;
        this.attributeTypeSpinner = attributeTypeSpinner;
        this.mandatorySwitch = mandatorySwitch;
        this.attributeNameLayout = attributeNameLayout;
        this.titleText = titleText;
        this.attributeNameLabel = attributeNameLabel;
    }
}
