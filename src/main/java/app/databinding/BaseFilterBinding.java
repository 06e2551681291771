package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.databinding.ViewDataBinding;
import android.widget.Button;
import gmail.com.snapfixapp.R;

/**
 * Holds the views of a filter layout as public final fields. A subclass supplies them once through
 * the constructor and cannot replace them later.
 */
public abstract class BaseFilterBinding extends ViewDataBinding {

    // views
    public final EditText editText;
    public final ImageView iconFirst;
    public final ImageView iconSecond;
    public final ImageView iconThird;
    public final ImageView iconFourth;
    public final ImageView iconFifth;
    public final ImageView iconSixth;
    public final ImageView iconSeventh;
    public final ImageView iconEighth;
    public final ImageView iconNinth;
    public final LinearLayout leftLayout;
    public final LinearLayout rightLayout;
    public final Space spacer;

    // Views the callers read, bound by id.
    public final Button btnAssignToMeFilter;
    public final Button btnPriorityFilter;
    public final Button clearSearchButton;
    public final EditText etSearch;
    public final ImageView filterButton;
    public final ImageView ivAssetScan;
    public final ImageView ivAssetSearch;
    public final ImageView ivEditClose;
    public final ImageView ivSearch;
    public final ImageView ivSort;
    public final ImageView ivThreeDot;
    public final ImageView myTaskButton;
    public final Button nfcButton;
    public final ImageView priorityButton;
    public final ImageView rangeButton;
    public final Button scanButton;
    public final Button searchButton;
    public final EditText searchEditText;
    public final ImageView sortButton;
    public final Button sortRangeButton;

    /**
     * Each view must arrive in the position of its own field. Nine parameters share the ImageView
     * type, so a swap still compiles.
     */
    protected BaseFilterBinding(Object bindingComponent,  View root, int localFieldCount
    , EditText editText
    , ImageView iconFirst
    , ImageView iconSecond
    , ImageView iconThird
    , ImageView iconFourth
    , ImageView iconFifth
    , ImageView iconSixth
    , ImageView iconSeventh
    , ImageView iconEighth
    , ImageView iconNinth
    , LinearLayout leftLayout
    , LinearLayout rightLayout
    , Space spacer
    ) {
        // localFieldCount is passed unchanged to ViewDataBinding.
        super(bindingComponent, root, localFieldCount);
        this.btnAssignToMeFilter = root.findViewById(R.id.btnAssignToMeFilter);
        this.btnPriorityFilter = root.findViewById(R.id.btnPriorityFilter);
        this.clearSearchButton = root.findViewById(R.id.clearSearchButton);
        this.etSearch = root.findViewById(R.id.etSearch);
        this.filterButton = root.findViewById(R.id.filterButton);
        this.ivAssetScan = root.findViewById(R.id.ivAssetScan);
        this.ivAssetSearch = root.findViewById(R.id.ivAssetSearch);
        this.ivEditClose = root.findViewById(R.id.ivEditClose);
        this.ivSearch = root.findViewById(R.id.ivSearch);
        this.ivSort = root.findViewById(R.id.ivSort);
        this.ivThreeDot = root.findViewById(R.id.ivThreeDot);
        this.myTaskButton = root.findViewById(R.id.myTaskButton);
        this.nfcButton = root.findViewById(R.id.nfcButton);
        this.priorityButton = root.findViewById(R.id.priorityButton);
        this.rangeButton = root.findViewById(R.id.rangeButton);
        this.scanButton = root.findViewById(R.id.scanButton);
        this.searchButton = root.findViewById(R.id.searchButton);
        // The search field the bar opens is the one whose text is watched: one view, two names.
        this.searchEditText = this.etSearch;
        this.sortButton = root.findViewById(R.id.sortButton);
        this.sortRangeButton = root.findViewById(R.id.sortRangeButton);
        this.editText = editText;
        this.iconFirst = iconFirst;
        this.iconSecond = iconSecond;
        this.iconThird = iconThird;
        this.iconFourth = iconFourth;
        this.iconFifth = iconFifth;
        this.iconSixth = iconSixth;
        this.iconSeventh = iconSeventh;
        this.iconEighth = iconEighth;
        this.iconNinth = iconNinth;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.spacer = spacer;
    }
}
