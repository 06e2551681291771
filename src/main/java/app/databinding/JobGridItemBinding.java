/*
 * Binds a job grid cell layout to ListItemBinding's view fields through a 19-slot array filled by
 * mapBindings. Slot 0 is the root MaterialCardView, and it is passed up with the other views
 * rather than held in a private field. There are no variables, so the dirty flag only tracks
 * whether a pass is pending: invalidateAll sets it, executeBindings clears it, and
 * hasPendingBindings reads it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.card.MaterialCardView;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.widgets.CircleImageView;
import gmail.com.snapfixapp.widgets.SquareImageView;

public class JobGridItemBinding extends ListItemBinding {

  /**
   * No included layouts, so every slot is a plain view.
   */
  private static final IncludedLayouts includes = null;

  private static final SparseIntArray viewIdsMap = new SparseIntArray();

  static {
    // Slots 1 to 18; slot 0 is the root card and has no entry here.
    viewIdsMap.put(R.id.llGridMain, 1);
    viewIdsMap.put(R.id.flPhoto, 2);
    viewIdsMap.put(R.id.ivPhoto, 3);
    viewIdsMap.put(R.id.tvLargeTextGrid, 4);
    viewIdsMap.put(R.id.ivTaskReminder, 5);
    viewIdsMap.put(R.id.ivFlag, 6);
    viewIdsMap.put(R.id.ivStatus, 7);
    viewIdsMap.put(R.id.assignUserLayout, 8);
    viewIdsMap.put(R.id.ivUser1, 9);
    viewIdsMap.put(R.id.ivUser2, 10);
    viewIdsMap.put(R.id.ivUser3, 11);
    viewIdsMap.put(R.id.tvRemainingCount, 12);
    viewIdsMap.put(R.id.layoutName, 13);
    viewIdsMap.put(R.id.tvJobName, 14);
    viewIdsMap.put(R.id.imgLock, 15);
    viewIdsMap.put(R.id.tvDate, 16);
    viewIdsMap.put(R.id.tvModifiedDt, 17);
    viewIdsMap.put(R.id.viewUpdate, 18);
  }

  /**
   * Every bit is set until invalidateAll() in the constructor sets it to 0x1.
   */
  private long dirtyFlags = -1;
  public JobGridItemBinding(DataBindingComponent bindingComponent, View root) {
    // 19 is the root plus the 18 mapped views.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, includes, viewIdsMap));
  }
  private JobGridItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Casts each slot to the type the layout holds; a mismatch throws ClassCastException here.
    // Arguments follow ListItemBinding's parameter order, so slot 8 comes first and the root card
    // (slot 0) comes second.
    super(bindingComponent, root, 0
        , (LinearLayoutCompat) bindings[8]
        , (MaterialCardView) bindings[0]
        , (FrameLayout) bindings[2]
        , (ImageView) bindings[15]
        , (ImageView) bindings[6]
        , (SquareImageView) bindings[3]
        , (CircleImageView) bindings[7]
        , (ImageView) bindings[5]
        , (CircleImageView) bindings[9]
        , (CircleImageView) bindings[10]
        , (CircleImageView) bindings[11]
        , (LinearLayout) bindings[13]
        , (LinearLayout) bindings[1]
        , (TextView) bindings[16]
        , (TextView) bindings[14]
        , (AppCompatTextView) bindings[4]
        , (TextView) bindings[17]
        , (TextView) bindings[12]
        , (View) bindings[18]
        );
    // This class has no root field of its own, so the tag is cleared through the inherited
    // cardItem field.
    this.cardItem.setTag(null);
    setRootTag(root);
    // Runs last so the flags settle at 0x1 once every field is in place.
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // Nothing is bound, so the pass only marks the binding clean.
        dirtyFlags = 0;
    }
  }
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x1L;
    }
    // Schedules the pass for a later frame rather than running it now.
    requestRebind();
  }
}
