/*
 * Copies a DashboardUserData model into a dashboard user row: the counts become strings, and the
 * first and last names are joined into one trimmed full name. setUserData marks flag 0x1 and
 * invalidateAll marks 0x2, and either one requests a rebind. executeBindings then takes and clears
 * the flags under the lock and, if either bit is set, recomputes all five texts. The image view is
 * mapped by id only and is never written here.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.bindingadapter.TextViewAdapter;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.DashboardUserData;
import gmail.com.snapfixapp.widgets.CircleImageView;

public class DashboardUserBinding extends DashboardUserBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Only the image view is looked up by id. Slots 1 to 5 come from the binding tags on the
        // text views, which is why those views have their tags cleared below.
        sViewsWithIds.put(R.id.ivUserImage, 6);
    }
    // views
    @NonNull
    private final LinearLayoutCompat mboundView0;

    public DashboardUserBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private DashboardUserBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the base constructor, not the slot numbers: slot 6 is the
        // image, 4 green, 2 red, 5 total, 1 name and 3 yellow.
        super(bindingComponent, root, 0
            , (CircleImageView) bindings[6]
            , (TextView) bindings[4]
            , (TextView) bindings[2]
            , (TextView) bindings[5]
            , (TextView) bindings[1]
            , (TextView) bindings[3]
            );
        this.mboundView0 = (LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        // The mapping step used these tags to find the text views, and clearing them leaves each
        // view's tag free for other code.
        this.tvGreenCount.setTag(null);
        this.tvRedCount.setTag(null);
        this.tvTotalCount.setTag(null);
        this.tvFullName.setTag(null);
        this.tvYellowCount.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
                // Copying and clearing under the lock means a setUserData call that arrives during
                // this pass sets a fresh bit and gets its own rebind, so it is not lost.
                dirtyFlags = mDirtyFlags;
                mDirtyFlags = 0;
        }
        // The field is read once into a local, so the whole pass works on one model even if
        // setUserData replaces it meanwhile.
        DashboardUserData userData = this.userData;
        String userDataYellowCountJavaLangString = null;
        String userDataRedCountJavaLangString = null;
        String userDataFullName = null;
        int userDataGreenCount = 0;
        int userDataRedCount = 0;
        int userDataTotalCount = 0;
        int userDataYellowCount = 0;
        String userDataFFirstNameBUserDataFLastNameJavaLangString = null;
        String userDataGreenCountJavaLangString = null;
        String userDataFFirstName = null;
        String userDataTotalCountJavaLangString = null;
        String userDataFLastName = null;

        // 0x3 combines the userData bit and the invalidate bit, so both a new model and a full
        // invalidation recompute every text.
        if ((dirtyFlags & 0x3L) != 0) {



                    // A null model leaves the counts at 0 and both names null, so the row shows
                    // "0" in each count and an empty name.
                    if (userData != null) {
                        // read userData.redCount
                        userDataRedCount = userData.getRedCount();
                        // read userData.fFirstName
                        userDataFFirstName = userData.getFFirstName();
                        // read userData.greenCount
                        userDataGreenCount = userData.getGreenCount();
                        // read userData.fLastName
                        userDataFLastName = userData.getFLastName();
                        // read userData.yellowCount
                        userDataYellowCount = userData.getYellowCount();
                        // read userData.totalCount
                        userDataTotalCount = userData.getTotalCount();
                    }


                    // read String.valueOf(userData.redCount)
                    userDataRedCountJavaLangString = String.valueOf(userDataRedCount);
                    // read (userData.fFirstName) + (" ")
                    userDataFFirstNameBUserDataFLastNameJavaLangString = (userDataFFirstName != null ? userDataFFirstName : "") + (" ");
                    // read String.valueOf(userData.greenCount)
                    userDataGreenCountJavaLangString = String.valueOf(userDataGreenCount);
                    // read String.valueOf(userData.yellowCount)
                    userDataYellowCountJavaLangString = String.valueOf(userDataYellowCount);
                    // read String.valueOf(userData.totalCount)
                    userDataTotalCountJavaLangString = String.valueOf(userDataTotalCount);
                    // read (userData.fFirstName + " ") + (userData.fLastName)
                    userDataFullName = (userDataFFirstNameBUserDataFLastNameJavaLangString) + (userDataFLastName != null ? userDataFLastName : "");
                    // trim
                    if(userDataFullName != null)
                        userDataFullName = userDataFullName.trim();
        }
        // Each text is pushed through TextViewAdapter.setText. Example: first name "Ann" with no
        // last name gives "Ann " + "", which trims to "Ann". Counts 3, 1 and 0 become "3", "1" and
        // "0".
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewAdapter.setText(this.tvGreenCount, userDataGreenCountJavaLangString);
            TextViewAdapter.setText(this.tvRedCount, userDataRedCountJavaLangString);
            TextViewAdapter.setText(this.tvTotalCount, userDataTotalCountJavaLangString);
            TextViewAdapter.setText(this.tvFullName, userDataFullName);
            TextViewAdapter.setText(this.tvYellowCount, userDataYellowCountJavaLangString);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns only the invalidate bit and drops any others. Since 0x3 covers that bit,
                // the next executeBindings still recomputes everything.
                mDirtyFlags = 2;
        }
            requestRebind();
    }

    @Override
    public void setUserData(@Nullable DashboardUserData UserData) {
        this.userData = UserData;
        synchronized(this) {
            // The bit is ORed in rather than assigned, so a pending invalidate flag survives.
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding learn of the change before the rebind is scheduled.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): userData
        flag 1 (0x2L): null
    flag mapping end*/
}
