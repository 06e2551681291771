/*
 * Binds the QR sharing layout, whose root is a MaterialCardView. It maps eight child views by id
 * into an array and passes them to QrShareBinding in a fixed slot order. With no variables to
 * bind, the dirty flag only marks a pending pass. invalidateAll sets it to 1, and executeBindings
 * clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import gmail.com.snapfixapp.R;

public class QrShareBindingImpl extends QrShareBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIds = new SparseIntArray();
    private long dirtyFlags;
    /**
     * The card at slot 0, kept so its binding tag can be cleared.
     */
    private final MaterialCardView rootCard;

    static {
        // The slot numbers here are what the constructor's casts read, so the two must stay in
        // step.
        viewIds.put(R.id.ivQR, 1);
        viewIds.put(R.id.layoutButtons, 2);
        viewIds.put(R.id.btnDownloadJPG, 3);
        viewIds.put(R.id.btnDownloadPDF, 4);
        viewIds.put(R.id.layoutCopyURL, 5);
        viewIds.put(R.id.tvQrLink, 6);
        viewIds.put(R.id.tvQRTitle, 7);
        viewIds.put(R.id.tvQRDescription, 8);
    }

    public QrShareBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        // Asks for 9 slots: the root card plus eight mapped views.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 9, includes, viewIds));
    }

    private QrShareBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] objects) {
        // For example, slot 8 becomes qrDescriptionText, slot 7 qrTitleText and slot 6 qrLinkText.
        super(bindingComponent, view, 0, (MaterialButton) objects[3], (MaterialButton) objects[4], (ImageView) objects[1], (LinearLayoutCompat) objects[2], (LinearLayout) objects[5], (TextView) objects[8], (TextView) objects[7], (TextView) objects[6]);
        this.dirtyFlags = -1L;
        this.rootCard = (MaterialCardView) objects[0];
        this.rootCard.setTag(null);
        setRootTag(view);
        // Ends with the flag at 1, so one pass is pending.
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        synchronized (this) {
            // No views are updated; the pass only clears the flag.
            this.dirtyFlags = 0L;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // One bit suffices because nothing else can be dirty.
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }
}
