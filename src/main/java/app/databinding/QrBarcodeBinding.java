/*
 * Declares the abstract binding for a row showing an attribute key, a scan button, a QR image, and
 * a barcode image with its text, each in its own container with a delete icon. The constructor
 * only stores the views a subclass passes in, and these stay fixed for the binding's lifetime.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class QrBarcodeBinding extends ViewDataBinding {
   public final MaterialButton btnScanQrCode;
   public final ImageView ivBarcode;
   public final ImageView ivDeleteBarcode;
   public final ImageView ivDeleteQr;
   public final ImageView ivQR;
   public final LinearLayoutCompat linearBarcode;
   public final LinearLayoutCompat linearQr;
   public final TextView tvAttributeKey;
   public final TextView tvBarcodeContent;

  /**
   * Several ImageView parameters sit next to each other, so a subclass must keep their order or it
   * will swap the images and delete icons.
   */
  protected QrBarcodeBinding(Object _bindingComponent, View _root, int _localFieldCount, MaterialButton btnScanQrCode, ImageView ivBarcode, ImageView ivDeleteBarcode, ImageView ivDeleteQr, ImageView ivQR, LinearLayoutCompat linearBarcode, LinearLayoutCompat linearQr, TextView tvAttributeKey, TextView tvBarcodeContent) {
      super(_bindingComponent, _root, _localFieldCount);
      this.btnScanQrCode = btnScanQrCode;
      this.ivBarcode = ivBarcode;
      this.ivDeleteBarcode = ivDeleteBarcode;
      this.ivDeleteQr = ivDeleteQr;
      this.ivQR = ivQR;
      this.linearBarcode = linearBarcode;
      this.linearQr = linearQr;
      this.tvAttributeKey = tvAttributeKey;
      this.tvBarcodeContent = tvBarcodeContent;
   }
}
