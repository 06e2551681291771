/*
 * Holds typed references to a QR sharing layout: the QR image, title, description and link texts,
 * a copy-URL layout, and a button row with two download buttons. It declares no bound variables,
 * so it only exposes views, set once by a subclass constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class QrShareBinding extends ViewDataBinding {
    public final MaterialButton downloadJpgButton;
    public final MaterialButton downloadPdfButton;
    public final ImageView qrImage;
    public final LinearLayoutCompat buttonsLayout;
    public final LinearLayout copyUrlLayout;
    public final TextView qrDescriptionText;
    public final TextView qrTitleText;
    public final TextView qrLinkText;

    /**
     * The two MaterialButtons and the three TextViews share types, so a subclass must pass them in
     * exactly this order or the fields are silently swapped.
     */
    protected QrShareBinding(Object localFieldCount, View view, int root, MaterialButton downloadJpgButton, MaterialButton downloadPdfButton, ImageView qrImage, LinearLayoutCompat buttonsLayout, LinearLayout copyUrlLayout, TextView qrDescriptionText, TextView qrTitleText, TextView qrLinkText) {
        super(localFieldCount, view, root);
        this.downloadJpgButton = downloadJpgButton;
        this.downloadPdfButton = downloadPdfButton;
        this.qrImage = qrImage;
        this.buttonsLayout = buttonsLayout;
        this.copyUrlLayout = copyUrlLayout;
        this.qrDescriptionText = qrDescriptionText;
        this.qrTitleText = qrTitleText;
        this.qrLinkText = qrLinkText;
    }
}
