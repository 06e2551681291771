/*
 * Abstract holder for a barcode scanner screen: a scanner library's DecoratedBarcodeView plus a
 * nested ToolbarBinding, both assigned once by the constructor.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public abstract class ScannerBinding extends ViewDataBinding {
  public final DecoratedBarcodeView barcodeView;

  protected ScannerBinding(Object _bindingComponent, View _root, int _localFieldCount
      , DecoratedBarcodeView barcodeView, ToolbarBinding includedToolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barcodeView = barcodeView;
    this.includedToolbar = includedToolbar;
  }

  /**
   * Declared after the constructor but still final and assigned there; it is a nested binding, not
   * a view.
   */
  public final ToolbarBinding includedToolbar;

}
