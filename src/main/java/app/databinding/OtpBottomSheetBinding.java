/*
 * Concrete binding for an OTP bottom sheet whose one layout holds sections with IDs marking a send
 * step and a verify step. The send section has an email field, a mobile row with a country code
 * picker, a phone field and a send button. The verify section has edit fields edt1 to edt6, an
 * error text, a verify button and resend texts. The public constructor maps 29 slots by ID. The
 * private one casts them into BaseCountryPhoneFormBinding in that class's parameter order and
 * keeps the CoordinatorLayout root privately. Nothing is bound from data; executeBindings only
 * clears the dirty flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.hbb20.CountryCodePicker;

import gmail.com.snapfixapp.R;

public class OtpBottomSheetBinding extends BaseCountryPhoneFormBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts at -1, with all bits set, so hasPendingBindings is true from construction until the
     * first executeBindings.
     */
    private long mDirtyFlags = -1L;

    static {
        // Slots run from 1 to 28 with no gaps; together with slot 0 for the root they account for
        // the 29 passed to mapBindings.
        sViewsWithIds.put(R.id.materialCardView, 1);
        sViewsWithIds.put(R.id.layoutTopBar, 2);
        sViewsWithIds.put(R.id.tvTitle, 3);
        sViewsWithIds.put(R.id.ivCloseBottomSheet, 4);
        sViewsWithIds.put(R.id.layoutSendOTP, 5);
        sViewsWithIds.put(R.id.tvInstruction, 6);
        sViewsWithIds.put(R.id.tvEmailLabel, 7);
        sViewsWithIds.put(R.id.edtUsername, 8);
        sViewsWithIds.put(R.id.tvMobileLabel, 9);
        sViewsWithIds.put(R.id.layoutMobile, 10);
        sViewsWithIds.put(R.id.countryCodePicker, 11);
        sViewsWithIds.put(R.id.edtPhoneNo, 12);
        sViewsWithIds.put(R.id.btnSendOTP, 13);
        sViewsWithIds.put(R.id.layoutVerifyOTP, 14);
        sViewsWithIds.put(R.id.tvTitleVerification, 15);
        sViewsWithIds.put(R.id.tvEmailOrPhone, 16);
        sViewsWithIds.put(R.id.tvVerificationDescription, 17);
        sViewsWithIds.put(R.id.edt1, 18);
        sViewsWithIds.put(R.id.edt2, 19);
        sViewsWithIds.put(R.id.edt3, 20);
        sViewsWithIds.put(R.id.edt4, 21);
        sViewsWithIds.put(R.id.edt5, 22);
        sViewsWithIds.put(R.id.edt6, 23);
        sViewsWithIds.put(R.id.tvErrorText, 24);
        sViewsWithIds.put(R.id.btnVerifyOTP, 25);
        sViewsWithIds.put(R.id.tvOtpReceiveDescription, 26);
        sViewsWithIds.put(R.id.tvResendOTPTimerText, 27);
        sViewsWithIds.put(R.id.tvResendOtp, 28);
    }

    // views
    private final CoordinatorLayout mRootLayout;

    public OtpBottomSheetBinding(DataBindingComponent bindingComponent, View root) {
        // Changing the ID table requires changing this count, because an ID mapped to slot 29 or
        // above would not fit the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }

    private OtpBottomSheetBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows the superclass parameters, not the slot numbers. First come the two
        // buttons (13, 25) and the picker (11), then edt1 to edt6 (18 to 23), phone (12) and
        // username (8). Next are the close icon (4), the four layouts (10, 5, 2, 14), the card (1)
        // and eleven text views. Many neighbors share a type, so a reordered slot compiles and
        // binds the wrong view.
        super(bindingComponent, root, 0
                , (MaterialButton) bindings[13]
                , (MaterialButton) bindings[25]
                , (CountryCodePicker) bindings[11]
                , (EditText) bindings[18]
                , (EditText) bindings[19]
                , (EditText) bindings[20]
                , (EditText) bindings[21]
                , (EditText) bindings[22]
                , (EditText) bindings[23]
                , (EditText) bindings[12]
                , (EditText) bindings[8]
                , (ImageView) bindings[4]
                , (LinearLayout) bindings[10]
                , (LinearLayout) bindings[5]
                , (LinearLayoutCompat) bindings[2]
                , (LinearLayout) bindings[14]
                , (MaterialCardView) bindings[1]
                , (TextView) bindings[7]
                , (TextView) bindings[16]
                , (TextView) bindings[24]
                , (TextView) bindings[6]
                , (TextView) bindings[9]
                , (TextView) bindings[26]
                , (TextView) bindings[27]
                , (TextView) bindings[28]
                , (TextView) bindings[3]
                , (TextView) bindings[15]
                , (TextView) bindings[17]
        );
        // Slot 0 is the root CoordinatorLayout. It is kept in a private field and its tag is
        // cleared before this binding is stored on the root.
        this.mRootLayout = (CoordinatorLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // No view values are set here; the pass only marks the binding clean, so
        // hasPendingBindings turns false.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

}
