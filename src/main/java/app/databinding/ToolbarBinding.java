/*
 * Binds a toolbar layout without data binding. The static bind method looks up six required
 * children under a given root and builds an immutable holder only when all six are present. The
 * lookups run in a fixed order and stop at the first absent id, which raises a
 * NullPointerException naming that id's resource. The root must itself be a LinearLayoutCompat,
 * and it is exposed publicly as contentLayout.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.button.MaterialButton;

import gmail.com.snapfixapp.R;

public final class ToolbarBinding {
    public final LinearLayoutCompat contentLayout;
    public final MaterialButton saveButton;
    public final ImageView infoUserIcon;
    public final ImageView qrIcon;
    private final LinearLayoutCompat rootLayout;
    public final Toolbar toolbar;
    public final TextView toolbarTitle;
    public final View toolbarDivider;

    /**
     * Private so instances come only from bind, which passes views it has already checked for
     * null.
     */
    private ToolbarBinding(LinearLayoutCompat rootLayout, MaterialButton saveButton, ImageView infoUserIcon, ImageView qrIcon, LinearLayoutCompat contentLayout, Toolbar toolbar, TextView toolbarTitle, View toolbarDivider) {
        this.rootLayout = rootLayout;
        this.saveButton = saveButton;
        this.infoUserIcon = infoUserIcon;
        this.qrIcon = qrIcon;
        this.contentLayout = contentLayout;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
        this.toolbarDivider = toolbarDivider;
    }

    public static ToolbarBinding bind(View rootView) {
        int missingId;
        // Each lookup searches the root's descendants. A null result falls to the matching else
        // branch, which records the absent id. For example, with btnSave and ivInfoUser present
        // but ivQR absent, the error names ivQR.
        MaterialButton materialButton = (MaterialButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.btnSave);
        if (materialButton != null) {
            ImageView imageView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.ivInfoUser);
            if (imageView != null) {
                ImageView imageView2 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.ivQR);
                if (imageView2 != null) {
                    // This cast runs only after the first three children are found. A root of
                    // another type throws ClassCastException instead of the missing-view error.
                    LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat) rootView;
                    Toolbar toolbar = (Toolbar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.toolbar);
                    if (toolbar != null) {
                        TextView textView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.tvToolbarTitle);
                        if (textView != null) {
                            View view = androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.viewToolbarBottomDivider);
                            if (view != null) {
                                // The root is passed for both rootLayout and contentLayout, so the
                                // two fields refer to the same view.
                                return new ToolbarBinding(linearLayoutCompat, materialButton, imageView, imageView2, linearLayoutCompat, toolbar, textView, view);
                            }
                            missingId = R.id.viewToolbarBottomDivider;
                        } else {
                            missingId = R.id.tvToolbarTitle;
                        }
                    } else {
                        missingId = R.id.toolbar;
                    }
                } else {
                    missingId = R.id.ivQR;
                }
            } else {
                missingId = R.id.ivInfoUser;
            }
        } else {
            missingId = R.id.btnSave;
        }
        // getResourceName turns the recorded id into its package:type/name form for the exception
        // message.
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
