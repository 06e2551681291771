/*
 * Concrete binding that copies the counts and name of a DashboardTagData object into five text
 * views. setTagData() stores the object, sets bit 1 and asks for a rebind, while invalidateAll()
 * sets bit 2. executeBindings() takes and clears the flags under a lock, reads the object once and
 * writes every view through TextViewAdapter. The flags are the state shared between the setter and
 * the binding pass, and every access to them is synchronized.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import gmail.com.snapfixapp.model.DashboardTagData;

public class DashboardTagBinding2 extends DashboardTagBinding {

    @Nullable
    private static final IncludedLayouts INCLUDES = null;

    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS = null;
    // views
    @NonNull
    private final LinearLayoutCompat rootView;

    private long mDirtyFlags = -1L;

    public DashboardTagBinding2(@NonNull DataBindingComponent component, @NonNull View root) {
        // The 6 sizes the array: the root plus five views. With no id map, only tagged views are
        // collected.
        this(component, root, ViewDataBinding.mapBindings(component, root, 6, INCLUDES, VIEWS_WITH_IDS));
    }

    @Override
    public void setTagData(@Nullable DashboardTagData TagData) {

        // Stored before the flag is set, so any executeBindings() that sees bit 1 also sees the new object.
        this.tagData = TagData;
        synchronized (this) {
            // Bit 1 marks tagData as changed. OR keeps bit 2 from invalidateAll() if that is still pending.
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(7);
        // requestRebind() schedules the pass rather than running it, so the views change later,
        // when executeBindings() runs, not inside this setter.
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying the flags and zeroing them in one locked step means a setTagData() that
            // lands during this pass sets a fresh bit and gets its own rebind instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String javaLangStringGetTotalCount = null;
        int GreenCount = 0;
        int TotalCount = 0;
        String TagName = null;
        int RedCount = 0;
        String javaLangStringGetGreenCount = null;
        // The object is read once into a local, so every view in this pass comes from the same
        // object even if setTagData() swaps the field meanwhile.
        DashboardTagData TagData = this.tagData;
        int YellowCount = 0;
        String javaLangStringGetYellowCount = null;
        String javaLangStringGetRedCount = null;

        // This local holds the tag name and shadows the field of the same name; the field itself
        // was already read into TagData above.
        String tagData = null;
        // Mask 3 covers bit 1 (setTagData) and bit 2 (invalidateAll()). After invalidateAll() alone,
        // 2 & 3 = 2, so the views still refresh.
        if ((dirtyFlags & 3) != 0) {

            // With no data set, the counts stay 0 and the name stays null, so each count view gets
            // "0" and the name view gets null. For example, greenCount 5 and redCount 2 give "5"
            // in tagText1 and "2" in tagText2.
            if (TagData != null) {
                // read tagData.greenCount
                GreenCount = TagData.getGreenCount();
                // read tagData.totalCount
                TotalCount = TagData.getTotalCount();
                // read tagData.tagName
                TagName = TagData.getTagName();
                // read tagData.redCount
                RedCount = TagData.getRedCount();
                // read tagData.yellowCount
                YellowCount = TagData.getYellowCount();
            }


            // read String.valueOf(tagData.greenCount)
            javaLangStringGetGreenCount = String.valueOf(GreenCount);
            // read String.valueOf(tagData.totalCount)
            javaLangStringGetTotalCount = String.valueOf(TotalCount);
            // read String.valueOf(tagData.redCount)
            javaLangStringGetRedCount = String.valueOf(RedCount);
            // read String.valueOf(tagData.yellowCount)
            javaLangStringGetYellowCount = String.valueOf(YellowCount);
            tagData = TagName;
        }
        if ((dirtyFlags & 3) != 0) {
            app.bindingadapter.TextViewAdapter.setText(this.tagText1, javaLangStringGetGreenCount);
            app.bindingadapter.TextViewAdapter.setText(this.tagText2, javaLangStringGetRedCount);
            app.bindingadapter.TextViewAdapter.setText(this.tagText3, tagData);
            app.bindingadapter.TextViewAdapter.setText(this.tagText4, javaLangStringGetTotalCount);
            app.bindingadapter.TextViewAdapter.setText(this.tagText5, javaLangStringGetYellowCount);
        }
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
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 makes the first executeBindings() fill every view even if no data was ever set.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    private DashboardTagBinding2(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0
                , (TextView) bindings[4]
                , (TextView) bindings[2]
                , (TextView) bindings[1]
                , (TextView) bindings[5]
                , (TextView) bindings[3]
        );
        this.rootView = (LinearLayoutCompat) bindings[0];
        this.rootView.setTag(null);
        this.tagText1.setTag(null);
        this.tagText2.setTag(null);
        this.tagText3.setTag(null);
        this.tagText4.setTag(null);
        this.tagText5.setTag(null);
        setRootTag(root);
        // Called last, once every view has been assigned and its tag cleared, since the pass it
        // schedules writes to those views.
        invalidateAll();
    }
}
