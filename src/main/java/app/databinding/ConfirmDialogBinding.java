/*
 * Holds typed references to the views of a confirmation dialog: a card with an icon, a title, a
 * message and a close icon, and a row with cancel and confirm buttons. A subclass looks the views
 * up and hands them to the protected constructor, which stores each one in a public final field.
 * There are no data variables or setters, so the fields are set once and never change.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public abstract class ConfirmDialogBinding extends ViewDataBinding {

    public final MaterialButton btnCancel;
    @NonNull
    public final MaterialButton btnConfirm;
    @NonNull
    public final ImageView ivIcon;
    @NonNull
    public final LinearLayout layoutContent;
    @NonNull
    public final LinearLayoutCompat layoutButtons;
    @NonNull
    public final MaterialCardView cardDialog;
    @NonNull
    public final TextView tvDialogTitle;
    @NonNull
    public final TextView tvDialogMessage;
    @NonNull
    public final ImageView ivClose;

    /**
     * Each view argument lands in the field of the same name. The first three arguments go
     * straight to ViewDataBinding, which must run before the assignments.
     */
    protected ConfirmDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, 
        MaterialButton btnCancel, MaterialButton btnConfirm, ImageView ivIcon, 
        LinearLayout layoutContent, LinearLayoutCompat layoutButtons, 
        MaterialCardView cardDialog, TextView tvDialogTitle, TextView tvDialogMessage, 
        ImageView ivClose) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCancel = btnCancel;
        this.btnConfirm = btnConfirm;
        this.ivIcon = ivIcon;
        this.layoutContent = layoutContent;
        this.layoutButtons = layoutButtons;
        this.cardDialog = cardDialog;
        this.tvDialogTitle = tvDialogTitle;
        this.tvDialogMessage = tvDialogMessage;
        this.ivClose = ivClose;
    }
}
