/*
 * Wires an inflated screen layout to typed view references and keeps eight RecyclerViews in step
 * with eight adapter variables. The static tables tell mapBindings which slot of a 197-entry array
 * each view and each of the three included layouts lands in. The constructors hand those slots to
 * the superclass, attach the includes and schedule a first full pass. Each setter stores its
 * adapter and ORs one bit into mDirtyFlags, the only mutable state declared here, guarded by the
 * instance monitor. executeBindings takes and clears the bits, reruns setup only for lists whose
 * masks match, then flushes the three included bindings.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.adapter.AssetSelectAdapter;
import app.adapter.BusinessSelectAdapter;
import app.adapter.TagFilterAdapter;
import app.adapter.UserSelectAdapter2;
import app.util.RecyclerViewSetup;

/**
 * Supplies the concrete wiring for ScreenBinding. The view fields it clears tags on and the
 * adapter fields its setters write are inherited, so they are filled through the superclass
 * constructor call below and not declared here.
 */
public class TaskListingBindingImpl extends ScreenBinding {

    /**
     * Depends only on the layout and not on data, so it is built once per class load and shared by
     * every instance; it tells mapBindings which slots hold bindings of included layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view resource id to its slot in the bindings array, for views that have an id but no
     * binding tag; mapBindings looks up each id here while it walks the view tree.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The 197 must equal the array size passed to mapBindings in the public constructor. Slots
        // 0 to 12 hold the root, the host of the includes, the eight lists and the three includes,
        // and slots 13 to 196 hold the id-mapped views below. Adding a view means raising both
        // counts together.
        sIncludes = new ViewDataBinding.IncludedLayouts(197);
        // Registers the includes under slot 1, the LinearLayout later kept in mboundView0, so
        // their bindings land in slots 10, 11 and 12. The three arrays are parallel: entry k of
        // the names, the slots and the layout ids must describe the same include, or a binding of
        // the wrong type reaches the constructor casts.
        sIncludes.setIncludes(1, 
            new String[] {"layout_paywall_warning", "layout_task_sort_and_search", "layout_task_status_mismatch"},
            new int[] {10, 11, 12},
            new int[] {gmail.com.snapfixapp.R.layout.layout_paywall_warning,
                gmail.com.snapfixapp.R.layout.layout_task_sort_and_search,
                gmail.com.snapfixapp.R.layout.layout_task_status_mismatch});
        // SparseIntArray keeps its int keys unboxed. Each put below pairs one id with one slot,
        // and the slots run from 13 to 196 with no gaps or repeats.
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 13 is the first one after the thirteen reserved slots 0 to 12; in the constructor
        // bindings[13] is cast to an AppBarLayout, so this id must belong to a view of that type.
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.appbarHome, 13);
        // put replaces the slot of a key that is already present, so an id listed twice would keep
        // only its later slot and leave the earlier slot null in the bindings array.
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.toolbarTaskListing, 14);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.llMainContent, 15);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.frmOffline, 16);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.ivToolbar, 17);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.llOnline, 18);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.lottieSyncAnimation, 19);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.llOffline, 20);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.tvOnlineStatusCounter, 21);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.llToolbarHeader, 22);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.tvToolbarTitle, 23);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.tvToolbarSubtitle, 24);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.ivMenuMore, 25);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.llTabsIndicator, 26);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.linearUnread, 27);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.imgUnread, 28);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.txtUnreadTitle, 29);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.layoutPriority, 30);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.ivPriorityUpdate, 31);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.tvPriorityUpdate, 32);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.linearRed, 33);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.ivStatusRed, 34);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.tvRedUpdateCount, 35);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.txtCountRed, 36);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.viewRed, 37);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.linearAmber, 38);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.ivStatusAmber, 39);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.tvAmberUpdateCount, 40);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.txtCountAmber, 41);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.viewAmber, 42);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.linearGreen, 43);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.ivStatusGreen, 44);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.tvGreenUpdateCount, 45);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.txtCountGreen, 46);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.viewGreen, 47);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.layoutMyTask, 48);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.ivMyTaskUpdate, 49);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.ivMyTaskBorder, 50);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.tvMyTaskUpdate, 51);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.linearFlag, 52);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.imgFlag, 53);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.txtFlagTitle, 54);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.swipeRefresh, 55);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.frameLayout, 56);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.ivInfoPopUpGridJob, 57);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.pager, 58);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.ivInfoTasks, 59);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.progressBar, 60);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.linearLayoutCompat, 61);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.constraintVoiceTimer, 62);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.cardVoiceTiming, 63);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.ivMicRecording, 64);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.tvVoiceTimer, 65);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.lottieAnimationVoice, 66);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.ivMic, 67);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.basketImg, 68);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.cardRecordView, 69);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.recorderView, 70);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.arrow, 71);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.slide_to_cancel, 72);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.voiceRecordButton, 73);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.frmCreateTaskButton, 74);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.fabCreateTask, 75);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.bottomNavigationView, 76);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.nav_view_filter, 77);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.ivDrawerCloseOld, 78);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.tvFilterCount, 79);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.nestedScrollFilter, 80);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.appBarSnapfilter, 81);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.ivDrawerClose, 82);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.llSnapFilterPriority, 83);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.ivPriorityFilter, 84);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.llSnapFilterAssignMe, 85);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.ivAssignMe, 86);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.llSnapFilterUnread, 87);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.ivUnread, 88);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.llSnapFilterActiveTask, 89);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.ivActiveTask, 90);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.tvActiveTasks, 91);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.llSnapFilterArchiveTask, 92);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.ivArchive, 93);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.tvArchivedTasks, 94);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.linearPriority, 95);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.ivPriority, 96);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.tvPriority, 97);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.linearUnreadFilter, 98);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.ivUnreadFilter, 99);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.tvUnreadFilter, 100);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.linearMyTask, 101);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.ivMyTask, 102);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.tvMyTask, 103);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.llPeople, 104);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.ivDotPeople, 105);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.ivDropDownPeople, 106);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.llFilterPeople, 107);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.linearCreatedBy, 108);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.ivDotCreatedBy, 109);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.ivExpandCreatedBy, 110);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.llCreatedSearch, 111);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.edtCreatedSearch, 112);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.ivCreatedClose, 113);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.ivCreatedSearch, 114);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.linearAssignedTo, 115);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.ivDotAssignedTo, 116);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.ivExpandAssignedTo, 117);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.llAssignSearch, 118);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.edtAssignSearch, 119);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.ivAssignClose, 120);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.ivAssignSearch, 121);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.llTag, 122);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.ivDotTag, 123);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.ivDropDownTag, 124);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.llFilterTag, 125);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.linearLocation, 126);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.tvLocation, 127);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.ivDotLocation, 128);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.ivExpandLocation, 129);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.llLocationSearch, 130);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.edtLocationSearch, 131);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.ivLocationClose, 132);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.ivLocationSearch, 133);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.linearAssets, 134);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.tvAssets, 135);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.ivDotAssetCategory, 136);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.ivExpandAssets, 137);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.llAssetsSearch, 138);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.edtAssetsSearch, 139);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.ivAssetsClose, 140);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.ivAssetsSearch, 141);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.linearCategory, 142);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.tvCategory, 143);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.ivDotLabel, 144);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.ivExpandCategory, 145);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.llCategorySearch, 146);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.edtCategorySearch, 147);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.ivCategoryClose, 148);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.ivCategorySearch, 149);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.llNonAssetFilters, 150);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.linearFollowedBy, 151);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.ivExpandFollowedBy, 152);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.llFollowedSearch, 153);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.edtFollowedSearch, 154);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.ivFollowedClose, 155);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.ivFollowedSearch, 156);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.llDateSection, 157);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.ivDotDates, 158);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.ivDropDownDates, 159);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.llFilterDate, 160);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.linearDatesCreated, 161);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.ivDotCreatedDate, 162);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.ivExpandCreatedDates, 163);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.chipCreatedDateRange, 164);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.linearDates, 165);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.layoutActivityDateRange, 166);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.ivDotActivityDate, 167);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.ivExpandDates, 168);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.chipDateRange, 169);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.linearAssetManager, 170);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.tvAsset, 171);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.ivDotAssets, 172);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.ivExpandAssetView, 173);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.linearAttributes, 174);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.tvAttributes, 175);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.ivDotAttributes, 176);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.ivExpandAttributes, 177);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.llSearchAttribute, 178);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.edtAttributesSearch, 179);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.ivAttributesClear, 180);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.linearArchived, 181);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.tvFilterIncludeArchive, 182);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.switchArchived, 183);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.llAssetSelection, 184);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.llFilterAssetSelectionBack, 185);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.tvAssetGroupTitle, 186);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.llMultiAssetSelection, 187);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.cardAssetSearch, 188);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.edtSearchMultiAsset, 189);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.ivSearchMultiAsset, 190);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.ivClearMultiAsset, 191);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.linearClearFilter, 192);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.ivClearAllFilter, 193);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.tvClearAllFilter, 194);
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.btnClearAll, 195);
        // Slot 196 is the highest index a 197-entry array can hold, so one more view here needs a
        // larger count in both places that use 197.
        sViewsWithIds.put(gmail.com.snapfixapp.R.id.btnApply, 196);
    }
    // views
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout mboundView0;
    // one bit per bound variable; 0x800 requests a full rebind
    private long mDirtyFlags = -1L;

    /**
     * Public entry point. mapBindings walks root once and fills a 197-slot Object array from the
     * layout's binding tags, sIncludes and sViewsWithIds; the private constructor then reads each
     * view out of that array by its slot. bindingComponent may be null, as its annotation allows.
     */
    public TaskListingBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 197, sIncludes, sViewsWithIds));
    }
    /**
     * Kept separate so the mapped array can be passed to super before any field of this class is
     * assigned, as Java requires super to run first.
     */
    private TaskListingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable-field slots the base ViewDataBinding reserves for this
        // binding. Each argument is a checked cast of one slot, so a view of another type at that
        // slot throws ClassCastException during inflation. The argument order must follow the
        // superclass constructor's parameters one for one, because several share a type and a swap
        // would still compile.
        super(bindingComponent, root, 3
            , (com.google.android.material.appbar.AppBarLayout) bindings[81]
            , (com.google.android.material.appbar.AppBarLayout) bindings[13]
            , (android.widget.ImageView) bindings[71]
            , (android.widget.ImageView) bindings[68]
            , (com.google.android.material.bottomnavigation.BottomNavigationView) bindings[76]
            , (com.google.android.material.button.MaterialButton) bindings[196]
            , (com.google.android.material.button.MaterialButton) bindings[195]
            , (com.google.android.material.card.MaterialCardView) bindings[188]
            , (com.google.android.material.card.MaterialCardView) bindings[69]
            , (com.google.android.material.card.MaterialCardView) bindings[63]
            , (com.google.android.material.chip.Chip) bindings[164]
            , (com.google.android.material.chip.Chip) bindings[169]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[62]
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            , (android.widget.EditText) bindings[139]
            , (android.widget.EditText) bindings[119]
            , (android.widget.EditText) bindings[179]
            , (android.widget.EditText) bindings[147]
            , (android.widget.EditText) bindings[112]
            , (android.widget.EditText) bindings[154]
            , (android.widget.EditText) bindings[131]
            , (android.widget.EditText) bindings[189]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[75]
            , (android.widget.FrameLayout) bindings[56]
            , (android.widget.FrameLayout) bindings[74]
            , (android.widget.FrameLayout) bindings[16]
            , (android.widget.ImageView) bindings[53]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.ImageView) bindings[90]
            , (android.widget.ImageView) bindings[93]
            , (android.widget.ImageView) bindings[140]
            , (android.widget.ImageView) bindings[141]
            , (android.widget.ImageView) bindings[120]
            , (android.widget.ImageView) bindings[86]
            , (android.widget.ImageView) bindings[121]
            , (android.widget.ImageView) bindings[180]
            , (android.widget.ImageView) bindings[148]
            , (android.widget.ImageView) bindings[149]
            , (android.widget.ImageView) bindings[193]
            , (android.widget.ImageView) bindings[191]
            , (android.widget.ImageView) bindings[113]
            , (android.widget.ImageView) bindings[114]
            , (android.widget.ImageView) bindings[167]
            , (android.widget.ImageView) bindings[136]
            , (android.widget.ImageView) bindings[172]
            , (android.widget.ImageView) bindings[116]
            , (android.widget.ImageView) bindings[176]
            , (android.widget.ImageView) bindings[109]
            , (android.widget.ImageView) bindings[162]
            , (android.widget.ImageView) bindings[158]
            , (android.widget.ImageView) bindings[144]
            , (android.widget.ImageView) bindings[128]
            , (android.widget.ImageView) bindings[105]
            , (android.widget.ImageView) bindings[123]
            , (android.widget.ImageView) bindings[82]
            , (android.widget.ImageView) bindings[78]
            , (android.widget.ImageView) bindings[159]
            , (android.widget.ImageView) bindings[106]
            , (android.widget.ImageView) bindings[124]
            , (android.widget.ImageView) bindings[173]
            , (android.widget.ImageView) bindings[137]
            , (android.widget.ImageView) bindings[117]
            , (android.widget.ImageView) bindings[177]
            , (android.widget.ImageView) bindings[145]
            , (android.widget.ImageView) bindings[110]
            , (android.widget.ImageView) bindings[163]
            , (android.widget.ImageView) bindings[168]
            , (android.widget.ImageView) bindings[152]
            , (android.widget.ImageView) bindings[129]
            , (android.widget.ImageView) bindings[155]
            , (android.widget.ImageView) bindings[156]
            , (android.widget.ImageView) bindings[57]
            , (android.widget.ImageView) bindings[59]
            , (android.widget.ImageView) bindings[132]
            , (android.widget.ImageView) bindings[133]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[67]
            , (android.widget.ImageView) bindings[64]
            , (gmail.com.snapfixapp.widgets.CircleImageView) bindings[102]
            , (android.widget.ImageView) bindings[50]
            , (gmail.com.snapfixapp.widgets.CircleImageView) bindings[49]
            , (android.widget.ImageView) bindings[96]
            , (android.widget.ImageView) bindings[84]
            , (android.widget.ImageView) bindings[31]
            , (android.widget.ImageView) bindings[190]
            , (android.widget.ImageView) bindings[39]
            , (android.widget.ImageView) bindings[44]
            , (android.widget.ImageView) bindings[34]
            , (gmail.com.snapfixapp.widgets.CircleImageView) bindings[17]
            , (android.widget.ImageView) bindings[88]
            , (android.widget.ImageView) bindings[99]
            , (android.widget.LinearLayout) bindings[166]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[48]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.LinearLayout) bindings[38]
            , (android.widget.LinearLayout) bindings[181]
            , (android.widget.LinearLayout) bindings[170]
            , (android.widget.LinearLayout) bindings[134]
            , (android.widget.LinearLayout) bindings[115]
            , (android.widget.LinearLayout) bindings[174]
            , (android.widget.LinearLayout) bindings[142]
            , (android.widget.LinearLayout) bindings[192]
            , (android.widget.LinearLayout) bindings[108]
            , (android.widget.LinearLayout) bindings[165]
            , (android.widget.LinearLayout) bindings[161]
            , (android.widget.LinearLayout) bindings[52]
            , (android.widget.LinearLayout) bindings[151]
            , (android.widget.LinearLayout) bindings[43]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[61]
            , (android.widget.LinearLayout) bindings[126]
            , (android.widget.LinearLayout) bindings[101]
            , (android.widget.LinearLayout) bindings[95]
            , (android.widget.LinearLayout) bindings[33]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.LinearLayout) bindings[98]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[184]
            , (android.widget.LinearLayout) bindings[138]
            , (android.widget.LinearLayout) bindings[118]
            , (android.widget.LinearLayout) bindings[146]
            , (android.widget.LinearLayout) bindings[111]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[157]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[185]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[160]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[107]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[125]
            , (android.widget.LinearLayout) bindings[153]
            , (android.widget.LinearLayout) bindings[130]
            , (android.widget.LinearLayout) bindings[15]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[187]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[150]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[20]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[18]
            , (app.databinding.AbstractPaywallAlertBinding) bindings[10]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[104]
            , (android.widget.LinearLayout) bindings[178]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[89]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[92]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[85]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[83]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[87]
            , (app.databinding.BaseFilterBinding) bindings[11]
            , (android.widget.LinearLayout) bindings[26]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[122]
            , (app.databinding.ItemBaseBinding) bindings[12]
            , (android.widget.LinearLayout) bindings[22]
            , (com.airbnb.lottie.LottieAnimationView) bindings[66]
            , (com.airbnb.lottie.LottieAnimationView) bindings[19]
            , (com.google.android.material.navigation.NavigationView) bindings[77]
            , (androidx.core.widget.NestedScrollView) bindings[80]
            , (androidx.viewpager.widget.ViewPager) bindings[58]
            , (android.widget.ProgressBar) bindings[60]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (com.devlomi.record_view.VoiceTaskRecorderView) bindings[70]
            , (android.widget.TextView) bindings[72]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[55]
            , (androidx.appcompat.widget.SwitchCompat) bindings[183]
            , (androidx.appcompat.widget.Toolbar) bindings[14]
            , (android.widget.TextView) bindings[91]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[94]
            , (android.widget.TextView) bindings[171]
            , (android.widget.TextView) bindings[186]
            , (android.widget.TextView) bindings[135]
            , (android.widget.TextView) bindings[175]
            , (android.widget.TextView) bindings[143]
            , (android.widget.TextView) bindings[194]
            , (android.widget.TextView) bindings[79]
            , (android.widget.TextView) bindings[182]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[127]
            , (android.widget.TextView) bindings[103]
            , (android.widget.TextView) bindings[51]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[97]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[100]
            , (android.widget.Chronometer) bindings[65]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[54]
            , (android.widget.TextView) bindings[29]
            , (android.view.View) bindings[42]
            , (android.view.View) bindings[47]
            , (android.view.View) bindings[37]
            , (com.devlomi.record_view.FloatingRecordButton) bindings[73]
            );
        // Slot 0 is the root view. Its binding tag is only needed while mapBindings runs, so it is
        // cleared here; setRootTag below stores this binding under a separate keyed tag.
        this.drawerLayout.setTag(null);
        // Makes this binding the container of each include, so their rebind requests go through
        // this binding and their passes run inside its executeBindings.
        setContainedBinding(this.filterPanel);
        setContainedBinding(this.searchPanel);
        setContainedBinding(this.progressPanel);
        // Slot 1 is the LinearLayout that hosts the three includes registered in the static block.
        // None of the superclass arguments reads slot 1, so this class keeps the reference itself.
        this.mboundView0 = (android.widget.LinearLayout) bindings[1];
        // Like the root and the eight lists, this view carries a binding tag in the layout, and
        // that tag is cleared once mapping is done.
        this.mboundView0.setTag(null);
        // The eight RecyclerViews are the remaining tagged views, in slots 2 to 9; clearing each
        // tag leaves it null, the same as for the views mapped by id.
        this.recyclerView1.setTag(null);
        this.recyclerView2.setTag(null);
        this.recyclerView3.setTag(null);
        this.recyclerView4.setTag(null);
        this.recyclerView5.setTag(null);
        this.recyclerView6.setTag(null);
        this.recyclerView7.setTag(null);
        this.recyclerView8.setTag(null);
        // Lets the root view be traced back to this binding, for example through the data binding
        // lookup helpers that read the keyed tag.
        setRootTag(root);
        // Called last, after every field that executeBindings reads has been assigned. It sets the
        // full-rebind bit and requests a pass, so the first frame sets up all eight lists and the
        // three includes.
        invalidateAll();
    }

    /**
     * Forces a complete rebind: bit 0x800 is part of every mask in executeBindings, so all eight
     * lists are set up again, and each include is invalidated as well.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, so single-variable bits already pending are dropped.
                // Nothing is lost because 0x800 already selects every block. This also replaces
                // the -1 the field starts with.
                mDirtyFlags = 0x800L;
        }
        // Each include keeps its own dirty state, so it has to be invalidated separately; this
        // binding's flag alone would not make an include rebind.
        filterPanel.invalidateAll();
        searchPanel.invalidateAll();
        progressPanel.invalidateAll();
        // One request after all four invalidations. The includes' own requests also go to this
        // binding, since the constructor made it their container.
        requestRebind();
    }

    /**
     * True when this binding or any of the three includes still has work pending; the checks stop
     * at the first true.
     */
    @Override
    public boolean hasPendingBindings() {
        // Only the read of mDirtyFlags needs the lock, and it is released before the includes are
        // asked, so this monitor is never held while another binding's monitor is taken.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (filterPanel.hasPendingBindings()) {
            return true;
        }
        if (searchPanel.hasPendingBindings()) {
            return true;
        }
        if (progressPanel.hasPendingBindings()) {
            return true;
        }
        // False only when all four sources are clean, as right after a pass in which no setter or
        // invalidation ran.
        return false;
    }

    /**
     * Stores the adapter in status and sets bit 0x8, which rebinds only recyclerView1.
     * Every setter below follows the same order: write the field, set the bit under the lock,
     * notify, then request a pass. The field must be written before the bit so a pass that sees
     * the bit also sees the value.
     */
    @Override
    public void setStatus(@androidx.annotation.Nullable BusinessSelectAdapter Status) {
        this.status = Status;
        // The lock makes the read-modify-write of mDirtyFlags atomic with respect to
        // executeBindings, which reads and clears it under the same monitor. Without the lock, a
        // bit set during a pass could be wiped before any pass saw it.
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        // Informs callbacks added through addOnPropertyChangedCallback on the caller's thread,
        // outside the lock. Each setter passes its own id, and the eight ids are all different, so
        // a callback can tell which variable changed.
        notifyPropertyChanged(22);
        // requestRebind coalesces, so several setters called in a row schedule a single pass that
        // sees all of their bits together.
        super.requestRebind();
    }
    /**
     * Writes firstSection; bit 0x10 rebinds only recyclerView5.
     */
    @Override
    public void setFirstSection(@androidx.annotation.Nullable UserSelectAdapter2 FirstSection) {
        this.firstSection = FirstSection;
        synchronized(this) {
            // OR keeps the bits set by earlier setters. For example, after setFirstSection and
            // setThirdAction the flags hold 0x10 | 0x20 = 0x30, and the next pass reruns only
            // recyclerView5 and recyclerView4.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    /**
     * Writes thirdAction; bit 0x20 rebinds only recyclerView4.
     */
    @Override
    public void setThirdAction(@androidx.annotation.Nullable TagFilterAdapter ThirdAction) {
        this.thirdAction = ThirdAction;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    /**
     * Writes counter; bit 0x40 rebinds only recyclerView8. This is the only setter taking an
     * AssetSelectAdapter, and recyclerView8, like recyclerView1, is set up with setupLinearList
     * rather than the view-holder variant.
     */
    @Override
    public void setCounter(@androidx.annotation.Nullable AssetSelectAdapter Counter) {
        this.counter = Counter;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    /**
     * Writes firstAction; bit 0x80 rebinds only recyclerView2.
     */
    @Override
    public void setFirstAction(@androidx.annotation.Nullable TagFilterAdapter FirstAction) {
        this.firstAction = FirstAction;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    /**
     * Writes secondAction; bit 0x100 rebinds only recyclerView7.
     */
    @Override
    public void setSecondAction(@androidx.annotation.Nullable TagFilterAdapter SecondAction) {
        this.secondAction = SecondAction;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    /**
     * Writes thirdSection; bit 0x200 rebinds only recyclerView6.
     */
    @Override
    public void setThirdSection(@androidx.annotation.Nullable UserSelectAdapter2 ThirdSection) {
        this.thirdSection = ThirdSection;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    /**
     * Writes secondSection; bit 0x400 rebinds only recyclerView3. Three setters take
     * TagFilterAdapter and three take UserSelectAdapter2, so the type system does not catch an
     * adapter passed to the wrong setter of the same type.
     */
    @Override
    public void setSecondSection(@androidx.annotation.Nullable UserSelectAdapter2 SecondSection) {
        this.secondSection = SecondSection;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * Consumes the bits gathered since the previous pass, reruns setup only for the lists whose
     * masks they hit, then brings the three includes up to date, all within one pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear happen in one locked step. A setter that runs after this point
            // sets its bit in the fresh zero, and the next pass picks it up instead of losing it.
            mDirtyFlags = 0;
        }
        // The adapters are read after the flags are cleared. A setter that races with these reads
        // may be seen now and again in the next pass, which only repeats a setup call.
        BusinessSelectAdapter status = this.status;
        UserSelectAdapter2 firstSection = this.firstSection;
        TagFilterAdapter thirdAction = this.thirdAction;
        AssetSelectAdapter counter = this.counter;
        TagFilterAdapter firstAction = this.firstAction;
        TagFilterAdapter secondAction = this.secondAction;
        UserSelectAdapter2 thirdSection = this.thirdSection;
        UserSelectAdapter2 secondSection = this.secondSection;
        // Mask 0x808 is bit 0x8 plus the full-rebind bit. setStatus sets 0x8 and writes
        // status, which is shown in recyclerView1. Only recyclerView1 and recyclerView8 use
        // setupLinearList; the other six use setupLinearListWithViewHolder.
        if ((dirtyFlags & 0x808L) != 0) {
            RecyclerViewSetup.setupLinearList(this.recyclerView1, status);
        }
        // 0x880 is 0x800 | 0x80. setFirstAction writes firstAction, which is shown in
        // recyclerView2.
        if ((dirtyFlags & 0x880L) != 0) {
            // For flags 0x80 alone, 0x80 & 0x880 is nonzero while every other mask gives zero, so
            // recyclerView2 is the only list set up in that pass.
            RecyclerViewSetup.setupLinearListWithViewHolder(this.recyclerView2, firstAction);
        }
        // 0xc00 is 0x800 | 0x400. setSecondSection writes secondSection for recyclerView3. Any
        // new variable needs its own bit and 0x800 in its mask, or invalidateAll will not reach
        // it.
        if ((dirtyFlags & 0xc00L) != 0) {
            // With flags 0x400, 0x400 & 0xc00 = 0x400 matches here; the masks 0x808, 0x880, 0x820,
            // 0x810, 0xa00, 0x900 and 0x840 all give zero with 0x400.
            RecyclerViewSetup.setupLinearListWithViewHolder(this.recyclerView3, secondSection);
        }
        // 0x820 is 0x800 | 0x20. setThirdAction writes thirdAction for recyclerView4.
        if ((dirtyFlags & 0x820L) != 0) {
            // After invalidateAll the flags are 0x800, which matches this mask and the other
            // seven, so every list is set up once again.
            RecyclerViewSetup.setupLinearListWithViewHolder(this.recyclerView4, thirdAction);
        }
        // 0x810 is 0x800 | 0x10. setFirstSection writes firstSection for recyclerView5.
        if ((dirtyFlags & 0x810L) != 0) {
            RecyclerViewSetup.setupLinearListWithViewHolder(this.recyclerView5, firstSection);
        }
        // 0xa00 is 0x800 | 0x200. setThirdSection writes thirdSection for recyclerView6.
        if ((dirtyFlags & 0xa00L) != 0) {
            RecyclerViewSetup.setupLinearListWithViewHolder(this.recyclerView6, thirdSection);
        }
        // 0x900 is 0x800 | 0x100. setSecondAction writes secondAction for recyclerView7.
        if ((dirtyFlags & 0x900L) != 0) {
            RecyclerViewSetup.setupLinearListWithViewHolder(this.recyclerView7, secondAction);
        }
        // 0x840 is 0x800 | 0x40, the bit setCounter sets, so counter reaches recyclerView8. Flags
        // of 0x40 alone match here and in no other block.
        if ((dirtyFlags & 0x840L) != 0) {
            RecyclerViewSetup.setupLinearList(this.recyclerView8, counter);
        }
        // The includes run after the eight lists, in the order filterPanel, searchPanel,
        // progressPanel, so a single pass of this binding also brings its contained bindings up to
        // date.
        executeBindingsOn(filterPanel);
        executeBindingsOn(searchPanel);
        executeBindingsOn(progressPanel);
    }

}
