package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.willowtreeapps.signinwithapplebutton.view.SignInWithAppleButton;

import gmail.com.snapfixapp.R;

/**
 * Binds the sign-in options sheet (bottomsheet_sso): the provider icons, the Apple button and the footer. It has no
 * variables.
 */
public class ActivitySignInBindingImpl extends SocialLoginBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 is the root; the views the base class holds take slots 1 to 6 in its constructor's order.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The base class's field names are not the view ids: SsoLoginBottomSheet shows ivGoogle for
        // Apple, ivFacebook for Microsoft and ivLinkedin for Google, and its clicks go by btnApple,
        // btnAzure, btnGoogle and ivClose.
        sViewsWithIds.put(R.id.btnApple, 1);
        sViewsWithIds.put(R.id.btnAzure, 2);
        sViewsWithIds.put(R.id.btnGoogle, 3);
        sViewsWithIds.put(R.id.ivClose, 4);
        sViewsWithIds.put(R.id.btnAppleSignIn, 5);
        sViewsWithIds.put(R.id.tvFooter, 6);
    }

    @NonNull
    private final LinearLayout mRoot;
    private long mDirtyFlags = -1L;

    public ActivitySignInBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ActivitySignInBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (ImageView) bindings[2]
                , (ImageView) bindings[3]
                , (ImageView) bindings[4]
                , (SignInWithAppleButton) bindings[5]
                , (TextView) bindings[6]
        );
        mRoot = (LinearLayout) bindings[0];
        mRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // The layout has no variables: a rebind only clears the flags.
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
