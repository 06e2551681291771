/*
 * Fills FilterPanelBinding from an inflated user permission sheet. The public constructor has
 * mapBindings gather 43 slots: slot 0 is the root CoordinatorLayout and slots 1 to 42 are the ids
 * in sViewsWithIds. The private constructor casts every slot and passes them to the base
 * constructor in a fixed order. The layout binds no values, so mDirtyFlags only marks a pending
 * pass; invalidateAll sets it and executeBindings clears it, both under this object's lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.SwitchCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.widgets.CircleImageView;

public class UserPermissionBindingImpl extends FilterPanelBinding {
   private static final ViewDataBinding.IncludedLayouts sIncludes = null;
   /**
    * Every layout id here gets its own slot. The slots run from 1 to 42 with no gaps, which is why
    * mapBindings is asked for 43 entries including the root.
    */
   private static final SparseIntArray sViewsWithIds = new SparseIntArray();
   /**
    * Nonzero while a pass is pending; it is set to -1 during construction and to 1 by
    * invalidateAll.
    */
   private long mDirtyFlags;
   private final CoordinatorLayout mboundView0;

   static {
      sViewsWithIds.put(R.id.materialCardView, 1);
      sViewsWithIds.put(R.id.ivClose, 2);
      sViewsWithIds.put(R.id.ivUserImage, 3);
      sViewsWithIds.put(R.id.tvName, 4);
      sViewsWithIds.put(R.id.tvEmail, 5);
      sViewsWithIds.put(R.id.tvMobileNo, 6);
      sViewsWithIds.put(R.id.tvTitleRoleInGroup, 7);
      sViewsWithIds.put(R.id.spinnerUserRole, 8);
      sViewsWithIds.put(R.id.linearDeleted, 9);
      sViewsWithIds.put(R.id.switchActive, 10);
      sViewsWithIds.put(R.id.llAdvancedPermissionsMain, 11);
      sViewsWithIds.put(R.id.llAdvancedPermissions, 12);
      sViewsWithIds.put(R.id.tvAdvancedPermissions, 13);
      sViewsWithIds.put(R.id.ivExpandAdvancedPermission, 14);
      sViewsWithIds.put(R.id.llCBPemissions, 15);
      sViewsWithIds.put(R.id.cb_create_new_job, 16);
      sViewsWithIds.put(R.id.layout_change_task_status_red, 17);
      sViewsWithIds.put(R.id.cb_change_task_to_red, 18);
      sViewsWithIds.put(R.id.tvChangeTaskToRed, 19);
      sViewsWithIds.put(R.id.layout_change_task_status_amber, 20);
      sViewsWithIds.put(R.id.cb_change_task_to_amber, 21);
      sViewsWithIds.put(R.id.tvChangeTaskToYellow, 22);
      sViewsWithIds.put(R.id.layout_change_task_status_green, 23);
      sViewsWithIds.put(R.id.cb_change_task_to_green, 24);
      sViewsWithIds.put(R.id.tvChangeTaskToGreen, 25);
      sViewsWithIds.put(R.id.cb_view_all_jobs, 26);
      sViewsWithIds.put(R.id.cb_hide_task_notes, 27);
      sViewsWithIds.put(R.id.cb_delete_jobs, 28);
      sViewsWithIds.put(R.id.cb_access_document, 29);
      sViewsWithIds.put(R.id.cb_assign_user, 30);
      sViewsWithIds.put(R.id.cb_generate_report, 31);
      sViewsWithIds.put(R.id.cb_planned_jobs, 32);
      sViewsWithIds.put(R.id.cb_create_todo, 33);
      sViewsWithIds.put(R.id.cb_create_business, 34);
      sViewsWithIds.put(R.id.cb_business_settings, 35);
      sViewsWithIds.put(R.id.cb_add_user_business, 36);
      sViewsWithIds.put(R.id.cb_edit_tag, 37);
      sViewsWithIds.put(R.id.cb_edit_tag_heading, 38);
      sViewsWithIds.put(R.id.viewRemoveGroup, 39);
      sViewsWithIds.put(R.id.tvRemoveFromGroup, 40);
      sViewsWithIds.put(R.id.tvCancel, 41);
      sViewsWithIds.put(R.id.tvSave, 42);
   }

   public UserPermissionBindingImpl(DataBindingComponent bindingComponent, View root) {
      // The count must exceed the highest slot in sViewsWithIds, 42, so every view has a place in
      // the array.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 43, sIncludes, sViewsWithIds));
   }

   @Override
   protected void executeBindings() {
      // No binding expressions exist, so a pass only clears the flag.
      synchronized (this) {
         this.mDirtyFlags = 0L;
      }
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized (this) {
         if (this.mDirtyFlags != 0L) {
            return true;
         }
         return false;
      }
   }

   @Override
   public void invalidateAll() {
      synchronized (this) {
         // Overwrites the flag; the value only needs to be nonzero for hasPendingBindings to
         // report true.
         this.mDirtyFlags = 1L;
      }

      this.requestRebind();
   }

   private UserPermissionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // Arguments follow the base constructor's parameter order, not slot order. The 17 checkboxes
      // come first, from slot 29 for R.id.cb_access_document to slot 26 for R.id.cb_view_all_jobs.
      // Then come the images, layouts, card, spinner, switch and text views, and finally the view
      // at slot 39. A wrong slot compiles but hands the wrong view to the base class, or throws
      // ClassCastException when the types differ.
      super(bindingComponent, root, 0, (AppCompatCheckBox)bindings[29], (AppCompatCheckBox)bindings[36], (AppCompatCheckBox)bindings[30], (AppCompatCheckBox)bindings[35], (AppCompatCheckBox)bindings[21], (AppCompatCheckBox)bindings[24], (AppCompatCheckBox)bindings[18], (AppCompatCheckBox)bindings[34], (AppCompatCheckBox)bindings[16], (AppCompatCheckBox)bindings[33], (AppCompatCheckBox)bindings[28], (AppCompatCheckBox)bindings[37], (AppCompatCheckBox)bindings[38], (AppCompatCheckBox)bindings[31], (AppCompatCheckBox)bindings[27], (AppCompatCheckBox)bindings[32], (AppCompatCheckBox)bindings[26], (ImageView)bindings[2], (ImageView)bindings[14], (CircleImageView)bindings[3], (LinearLayout)bindings[20], (LinearLayout)bindings[23], (LinearLayout)bindings[17], (LinearLayout)bindings[9], (LinearLayout)bindings[12], (LinearLayout)bindings[11], (LinearLayout)bindings[15], (MaterialCardView)bindings[1], (AppCompatSpinner)bindings[8], (SwitchCompat)bindings[10], (TextView)bindings[13], (TextView)bindings[41], (TextView)bindings[25], (TextView)bindings[19], (TextView)bindings[22], (TextView)bindings[5], (TextView)bindings[6], (TextView)bindings[4], (TextView)bindings[40], (TextView)bindings[42], (TextView)bindings[7], (View)bindings[39]);
      this.mDirtyFlags = -1L;
      this.mboundView0 = (CoordinatorLayout)bindings[0];
      this.mboundView0.setTag(null);
      // Tags the root with this binding only after every slot has been read; invalidateAll then
      // schedules the first pass.
      this.setRootTag(root);
      this.invalidateAll();
   }
}
