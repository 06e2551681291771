/*
 * Concrete binding for the account settings layout. It maps nineteen id-tagged views plus the root
 * into an array, hands the views to the superclass constructor and tracks pending rebinds with a
 * single dirty-flag word. Construction clears the root's tag, attaches the binding to the root and
 * calls invalidateAll, which schedules the first executeBindings. That pass only resets the flags,
 * because the class binds no values.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.hbb20.CountryCodePicker;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.widgets.CircleImageView;

public class AccountSettingsBinding extends AbstractEditProfileBinding {

    /**
     * No included layouts are declared, so mapBindings receives null for that table.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps each view id to its slot in the bindings array. Slot 0 is reserved for the root,
        // which the private constructor casts to LinearLayoutCompat, and every index must stay
        // below 20, the array size given to mapBindings. For example, edtAccountName goes to slot
        // 3, so bindings[3] is the account name field passed as the second view argument.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scrollSettings, 1);
        sViewsWithIds.put(R.id.tilAccountName, 2);
        sViewsWithIds.put(R.id.edtAccountName, 3);
        sViewsWithIds.put(R.id.tilAddress1, 4);
        sViewsWithIds.put(R.id.edtAddress1, 5);
        sViewsWithIds.put(R.id.tilAddress2, 6);
        sViewsWithIds.put(R.id.edtAddress2, 7);
        sViewsWithIds.put(R.id.tilPostalCode, 8);
        sViewsWithIds.put(R.id.edtPostalCode, 9);
        sViewsWithIds.put(R.id.tilCity, 10);
        sViewsWithIds.put(R.id.edtCity, 11);
        sViewsWithIds.put(R.id.tilState, 12);
        sViewsWithIds.put(R.id.edtState, 13);
        sViewsWithIds.put(R.id.ccp, 14);
        sViewsWithIds.put(R.id.ivParentIcon, 15);
        sViewsWithIds.put(R.id.ivEditParentImage, 16);
        sViewsWithIds.put(R.id.layoutSubscriptionCard, 17);
        sViewsWithIds.put(R.id.switchDisplayContactInfo, 18);
        sViewsWithIds.put(R.id.rcvAdmin, 19);
    }

    private final LinearLayoutCompat mRoot;
    /**
     * Starts with every bit set, so hasPendingBindings reports true from construction until the
     * first executeBindings runs.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks root and fills a 20-slot array using sViewsWithIds, and the private
     * constructor then unpacks that array.
     */
    public AccountSettingsBinding(DataBindingComponent bindingComponent, View root) {
        this(
                bindingComponent,
                root,
                mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds)
        );
    }

    @Override
    protected void executeBindings() {
        // No view values are applied here, so a binding pass only clears the flags. It does so
        // under the same lock that invalidateAll and hasPendingBindings use.
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // The flag is set before requestRebind, so both the scheduled pass and hasPendingBindings
        // see pending work.
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    private AccountSettingsBinding(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings
    ) {
        // Each argument is a slot cast to the superclass parameter's type, for example slot 14
        // (ccp) becomes a CountryCodePicker and slot 3 (edtAccountName) a TextInputEditText. A
        // slot holding a view of another class throws ClassCastException. The 0 is the local field
        // count.
        super(
                bindingComponent,
                root,
                0,
                (CountryCodePicker) bindings[14],
                (TextInputEditText) bindings[3],
                (TextInputEditText) bindings[5],
                (TextInputEditText) bindings[7],
                (TextInputEditText) bindings[11],
                (TextInputEditText) bindings[9],
                (TextInputEditText) bindings[13],
                (ImageView) bindings[16],
                (CircleImageView) bindings[15],
                (MaterialCardView) bindings[17],
                (RecyclerView) bindings[19],
                (NestedScrollView) bindings[1],
                (SwitchCompat) bindings[18],
                (TextInputLayout) bindings[2],
                (TextInputLayout) bindings[4],
                (TextInputLayout) bindings[6],
                (TextInputLayout) bindings[10],
                (TextInputLayout) bindings[8],
                (TextInputLayout) bindings[12]
        );
        // Slot 0 holds the root found by mapBindings, and it must be a LinearLayoutCompat for this
        // cast.
        mRoot = (LinearLayoutCompat) bindings[0];
        // Clears the root's tag once mapping is done. setRootTag then attaches this binding to
        // root.
        mRoot.setTag(null);
        setRootTag(root);
        // Marks everything dirty and requests the first binding pass.
        invalidateAll();
    }
}
