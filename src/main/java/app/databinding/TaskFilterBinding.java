/*
 * Binds a screen layout (a DrawerLayout holding a refreshable list, banners, a search field and a
 * filter NavigationView) to MainActivityBinding's view fields, and wires two variables into it.
 * setListener and setMainModel each store a value, set a dirty bit and request a rebind.
 * executeBindings later reads those bits and applies only the parts they select. The model becomes
 * the click target of 18 views through one shared ClickListener, while the adapter goes to
 * RecyclerViewSetup for recyclerView1. After construction, every change to the dirty flag happens
 * inside synchronized(this).
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.navigation.NavigationView;

import app.adapter.JobFeedAdapter;
import app.listener.AssetGroupActionListener;
import app.util.RecyclerViewSetup;
import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.widgets.CircleImageView;

public class TaskFilterBinding extends MainActivityBinding  {

    // included layout variables
    private static final   ViewDataBinding.IncludedLayouts sIncludes = null;

    // Views with IDs
    private static final   SparseIntArray sViewsWithIds = new SparseIntArray();
    static {

        // Only slots 21 to 77 are listed by id; mapBindings places slots 0 to 20 from the views'
        // binding tags instead. For example, edtSearch sits in slot 40 and reaches the superclass
        // as its only EditText argument.
        sViewsWithIds.put(R.id.trialBanner, 21);
        sViewsWithIds.put(R.id.linearParent, 22);
        sViewsWithIds.put(R.id.ivParentIcon, 23);
        sViewsWithIds.put(R.id.tvParentName, 24);
        sViewsWithIds.put(R.id.ivPlusMenu, 25);
        sViewsWithIds.put(R.id.cardOnCall, 26);
        sViewsWithIds.put(R.id.llOnCallBanner, 27);
        sViewsWithIds.put(R.id.tvOnCallTitle, 28);
        sViewsWithIds.put(R.id.frmOnCallUser, 29);
        sViewsWithIds.put(R.id.rcvOnCallUser, 30);
        sViewsWithIds.put(R.id.ivCloseOnCallBanner, 31);
        sViewsWithIds.put(R.id.swipeRefreshFeed, 32);
        sViewsWithIds.put(R.id.frmTopTab, 33);
        sViewsWithIds.put(R.id.tvTaskCount, 34);
        sViewsWithIds.put(R.id.layoutChipGroup, 35);
        sViewsWithIds.put(R.id.chipFeed, 36);
        sViewsWithIds.put(R.id.chipGroup, 37);
        sViewsWithIds.put(R.id.ivInfoGroups, 38);
        sViewsWithIds.put(R.id.llSearch, 39);
        sViewsWithIds.put(R.id.edtSearch, 40);
        sViewsWithIds.put(R.id.linearEmpty, 41);
        sViewsWithIds.put(R.id.tvNoTask, 42);
        sViewsWithIds.put(R.id.tvNoTaskDetailMsg, 43);
        sViewsWithIds.put(R.id.nav_view_filter, 44);
        sViewsWithIds.put(R.id.ivPriority, 45);
        sViewsWithIds.put(R.id.ivAssignMe, 46);
        sViewsWithIds.put(R.id.ivUnread, 47);
        sViewsWithIds.put(R.id.ivActiveTask, 48);
        sViewsWithIds.put(R.id.ivArchive, 49);
        sViewsWithIds.put(R.id.ivDotPeople, 50);
        sViewsWithIds.put(R.id.ivDropDownPeople, 51);
        sViewsWithIds.put(R.id.llFilterPeople, 52);
        sViewsWithIds.put(R.id.linearCreatedBy, 53);
        sViewsWithIds.put(R.id.ivDotCreatedBy, 54);
        sViewsWithIds.put(R.id.ivExpandCreatedBy, 55);
        sViewsWithIds.put(R.id.rcvFilterCreatedBy, 56);
        sViewsWithIds.put(R.id.linearAssignedTo, 57);
        sViewsWithIds.put(R.id.ivDotAssignTo, 58);
        sViewsWithIds.put(R.id.ivExpandAssignTo, 59);
        sViewsWithIds.put(R.id.rcvFilterAssignTo, 60);
        sViewsWithIds.put(R.id.linearUpdatedBy, 61);
        sViewsWithIds.put(R.id.ivDotUpdatedBy, 62);
        sViewsWithIds.put(R.id.ivExpandUpdatedBy, 63);
        sViewsWithIds.put(R.id.rcvFilterUpdatedBy, 64);
        sViewsWithIds.put(R.id.ivDotDates, 65);
        sViewsWithIds.put(R.id.ivDropDownDates, 66);
        sViewsWithIds.put(R.id.llFilterDate, 67);
        sViewsWithIds.put(R.id.ivDotCreatedDate, 68);
        sViewsWithIds.put(R.id.ivExpandCreatedDates, 69);
        sViewsWithIds.put(R.id.chipCreatedDateRange, 70);
        sViewsWithIds.put(R.id.ivDotActivityDate, 71);
        sViewsWithIds.put(R.id.ivExpandActivityDates, 72);
        sViewsWithIds.put(R.id.chipActivityDateRange, 73);
        sViewsWithIds.put(R.id.llButton, 74);
        sViewsWithIds.put(R.id.linearClearFilter, 75);
        sViewsWithIds.put(R.id.ivClearAllFilter, 76);
        sViewsWithIds.put(R.id.tvClearAllFilter, 77);
    }
    // views
    private final LinearLayout rootLayout;
    // variables
    private app.databinding.TaskFilterBinding.ClickListener clickListener;
    // 0x1: listener changed, 0x2: mainModel changed, 0x4: full rebind
    private long mDirtyFlags = -1L;

    public TaskFilterBinding(DataBindingComponent bindingComponent,  View root) {
        // 78 slots cover indices 0 through 77, the largest index in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 78, sIncludes, sViewsWithIds));
    }
    /**
     * Passes 0 observable local fields, then casts each slot to the type of the matching
     * superclass parameter, in parameter order. A slot holding a view of another type throws
     * ClassCastException here.
     */
    private TaskFilterBinding(DataBindingComponent bindingComponent,  View root,  Object[] bindings) {
        // Slot 21 is wrapped with BannerBinding.bind only when that view exists in the
        // inflated layout; otherwise the field gets null.
        super(bindingComponent, root, 0
                , (MaterialButton) bindings[20]
                , (MaterialButton) bindings[19]
                , (MaterialCardView) bindings[26]
                , (Chip) bindings[73]
                , (Chip) bindings[70]
                , (Chip) bindings[36]
                , (Chip) bindings[37]
                , (DrawerLayout) bindings[0]
                , (EditText) bindings[40]
                , (FrameLayout) bindings[29]
                , (FrameLayout) bindings[33]
                , (ImageView) bindings[48]
                , (ImageView) bindings[49]
                , (ImageView) bindings[46]
                , (ImageView) bindings[5]
                , (ImageView) bindings[76]
                , (ImageView) bindings[6]
                , (ImageView) bindings[31]
                , (ImageView) bindings[71]
                , (ImageView) bindings[58]
                , (ImageView) bindings[54]
                , (ImageView) bindings[68]
                , (ImageView) bindings[65]
                , (ImageView) bindings[50]
                , (ImageView) bindings[62]
                , (ImageView) bindings[66]
                , (ImageView) bindings[51]
                , (ImageView) bindings[72]
                , (ImageView) bindings[59]
                , (ImageView) bindings[55]
                , (ImageView) bindings[69]
                , (ImageView) bindings[63]
                , (ImageView) bindings[4]
                , (ImageView) bindings[38]
                , (CircleImageView) bindings[23]
                , (ImageView) bindings[25]
                , (ImageView) bindings[45]
                , (ImageView) bindings[3]
                , (ImageView) bindings[47]
                , (ChipGroup) bindings[35]
                , (LinearLayout) bindings[57]
                , (LinearLayout) bindings[75]
                , (LinearLayout) bindings[53]
                , (LinearLayout) bindings[18]
                , (LinearLayout) bindings[17]
                , (LinearLayout) bindings[41]
                , (LinearLayout) bindings[22]
                , (LinearLayout) bindings[61]
                , (LinearLayout) bindings[14]
                , (LinearLayoutCompat) bindings[74]
                , (LinearLayout) bindings[13]
                , (LinearLayoutCompat) bindings[16]
                , (LinearLayoutCompat) bindings[67]
                , (LinearLayoutCompat) bindings[52]
                , (RelativeLayout) bindings[27]
                , (LinearLayoutCompat) bindings[12]
                , (LinearLayout) bindings[39]
                , (LinearLayoutCompat) bindings[10]
                , (LinearLayoutCompat) bindings[11]
                , (LinearLayoutCompat) bindings[8]
                , (LinearLayoutCompat) bindings[7]
                , (LinearLayoutCompat) bindings[9]
                , (LinearLayout) bindings[15]
                , (NavigationView) bindings[44]
                , (RecyclerView) bindings[2]
                , (RecyclerView) bindings[60]
                , (RecyclerView) bindings[56]
                , (RecyclerView) bindings[64]
                , (RecyclerView) bindings[30]
                , (SwipeRefreshLayout) bindings[32]
                , bindings[21] != null ? BannerBinding.bind((View) bindings[21]) : null
                , (TextView) bindings[77]
                , (TextView) bindings[42]
                , (TextView) bindings[43]
                , (TextView) bindings[28]
                , (TextView) bindings[24]
                , (TextView) bindings[34]
        );
        // 21 tags are cleared in all, counting rootLayout and recyclerView1 below. The 18 views
        // here other than mainDrawerLayout are exactly the ones executeBindings gives a click
        // listener, so a new click target belongs in both lists.
        this.materialButton1.setTag(null);
        this.materialButton2.setTag(null);
        this.mainDrawerLayout.setTag(null);
        this.imageView26.setTag(null);
        this.imageView22.setTag(null);
        this.imageView4.setTag(null);
        this.imageView6.setTag(null);
        this.linearLayoutCompat9.setTag(null);
        this.linearLayoutCompat8.setTag(null);
        this.linearLayoutCompat10.setTag(null);
        this.linearLayoutCompat6.setTag(null);
        this.linearLayoutCompat7.setTag(null);
        this.linearLayoutCompat5.setTag(null);
        this.linearLayout10.setTag(null);
        this.linearLayout9.setTag(null);
        this.linearLayout12.setTag(null);
        this.linearLayoutCompat2.setTag(null);
        this.linearLayout5.setTag(null);
        this.linearLayout4.setTag(null);
        // The inner root is slot 1. Slot 0 is the DrawerLayout handed to the superclass as
        // mainDrawerLayout.
        this.rootLayout = (LinearLayout) bindings[1];
        this.rootLayout.setTag(null);
        this.recyclerView1.setTag(null);
         // setRootTag records this binding on the root view. invalidateAll then sets 0x4, so the
         // first pass applies both variables.
         setRootTag(root);
        invalidateAll();
    }

    /**
     * The adapter is only stored here. It takes effect when executeBindings runs, and only the
     * list setup depends on it.
     */
    @Override
    public void setListener(JobFeedAdapter Listener) {
        this.listener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers registered for this property id are notified before the rebind is scheduled.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    /**
     * Same sequence with bit 0x2. A null model is accepted and makes the next pass remove the
     * click listeners from all 18 views.
     */
    @Override
    public void setMainModel(AssetGroupActionListener MainModel) {
        this.mainModel = MainModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // The flags are copied, then cleared under the lock. A setter that runs after this
            // point sets its bit again and requests a new pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Stays null unless a model is present. Passing null to setOnClickListener below removes
        // any earlier listener.
        app.databinding.TaskFilterBinding.ClickListener buttonListener = null;
        // Both variables are read into locals once, so the rest of the pass works on one pair of
        // values even if a setter replaces a field meanwhile.
        final JobFeedAdapter listener = this.listener;
        final AssetGroupActionListener mainModel = this.mainModel;

        // evaluate the expressions
        if ((dirtyFlags & 0x6L) != 0 && mainModel != null) {
            // reuse the cached click listener
            app.databinding.TaskFilterBinding.ClickListener cachedListener = clickListener;
            // One ClickListener is kept in a field and reused across passes, so a rebind only
            // retargets it.
            if (cachedListener == null) {
                cachedListener = new app.databinding.TaskFilterBinding.ClickListener();
                clickListener = cachedListener;
            }
            // mainModel is non-null on this path, so withListener returns the cached instance
            // itself.
            buttonListener = cachedListener.withListener(mainModel);
        }

        // 0x6 covers a model change (0x2) or a full rebind (0x4). After setListener alone the
        // flags are 0x1, and 0x1 & 0x6 = 0, so the click listeners are left as they are.
        if ((dirtyFlags & 0x6L) != 0) {
            // Every view gets the same listener object, so the model handles all 18 and tells them
            // apart only by the View passed to onClick.
            this.materialButton1.setOnClickListener(buttonListener);
            this.materialButton2.setOnClickListener(buttonListener);
            this.imageView26.setOnClickListener(buttonListener);
            this.imageView22.setOnClickListener(buttonListener);
            this.imageView4.setOnClickListener(buttonListener);
            this.imageView6.setOnClickListener(buttonListener);
            this.linearLayoutCompat9.setOnClickListener(buttonListener);
            this.linearLayoutCompat8.setOnClickListener(buttonListener);
            this.linearLayoutCompat10.setOnClickListener(buttonListener);
            this.linearLayoutCompat6.setOnClickListener(buttonListener);
            this.linearLayoutCompat7.setOnClickListener(buttonListener);
            this.linearLayoutCompat5.setOnClickListener(buttonListener);
            this.linearLayout10.setOnClickListener(buttonListener);
            this.linearLayout9.setOnClickListener(buttonListener);
            this.linearLayout12.setOnClickListener(buttonListener);
            this.linearLayoutCompat2.setOnClickListener(buttonListener);
            this.linearLayout5.setOnClickListener(buttonListener);
            this.linearLayout4.setOnClickListener(buttonListener);
        }
        // 0x5 covers an adapter change (0x1) or a full rebind (0x4). After setMainModel alone the
        // flags are 0x2, and 0x2 & 0x5 = 0, so the list is not set up again.
        if ((dirtyFlags & 0x5L) != 0) {
            // Setup repeats on every pass that reaches this branch, not only the first.
            RecyclerViewSetup.setupLinearList(this.recyclerView1, listener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true until executeBindings takes the bits set by a setter or by invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x4 alone already selects both branches of
                // executeBindings, so any pending 0x1 or 0x2 bit it overwrites is still covered.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Forwards each click to an AssetGroupActionListener; a single instance serves every view it
     * is set on.
     */
    public static class ClickListener implements View.OnClickListener {
        private AssetGroupActionListener listener;

        public ClickListener withListener(AssetGroupActionListener listener) {
            this.listener = listener;
            // Returning null for a null target lets the result go straight to setOnClickListener
            // and clear the listener.
            return listener == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // The target is read at click time, so a later withListener call redirects clicks on
            // every view already holding this instance.
            this.listener.onClick(view);
        }
    }

}
