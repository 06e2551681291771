/*
 * Holds an action button, a Material text field with its layout wrapper, and an included toolbar
 * binding. All of them are supplied by a subclass through the constructor and fixed once set.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class BaseInputFieldBinding extends ViewDataBinding {

    // views variables
    public final MaterialButton actionButton;
    public final TextInputEditText inputEdit;
    public final TextInputLayout inputLayout;
    public final ToolbarBinding toolbarInclude;

    /**
     * Arguments are stored by position with no checks, so a null argument leaves its field null.
     */
    protected BaseInputFieldBinding(Object _bindingComponent, View _root, int _localFieldCount
            , MaterialButton actionButton, TextInputEditText inputEdit
            , TextInputLayout inputLayout, ToolbarBinding toolbarInclude) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.inputEdit = inputEdit;
        this.inputLayout = inputLayout;
        this.toolbarInclude = toolbarInclude;
    }
}
