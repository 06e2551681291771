/*
 * Declares the typed views of a filter bar layout and exposes many of them under a second and
 * sometimes a third name, so callers written against different field names all reach the same
 * widgets. A subclass passes thirteen views to the constructor in a fixed order. The constructor
 * points each alias at one of them and looks up five more views by id on the root. Every field is
 * final and set once here.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.databinding.ViewDataBinding;
import android.widget.Button;
import gmail.com.snapfixapp.R;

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

    // Views the callers read: the bar's own icons under the callers' names (the sort order, range,
    // assigned-to-me, priority, filter, search and clear icons), the rest bound by id.
    public final ImageView btnAssignToMeFilter;
    public final ImageView btnPriorityFilter;
    public final ImageView clearSearchButton;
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
    public final ImageView searchButton;
    public final EditText searchEditText;
    public final ImageView sortButton;
    public final ImageView sortRangeButton;

    /**
     * localFieldCount goes to ViewDataBinding unchanged. The other arguments are views a subclass
     * has already cast. Their order matters: the nine icons share one type, so a swap would still
     * compile but rewire every alias below.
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
        super(bindingComponent, root, localFieldCount);
        this.btnAssignToMeFilter = iconSecond;
        this.btnPriorityFilter = iconThird;
        // iconFirst is reachable three ways: as iconFirst, clearSearchButton and ivEditClose. A
        // click listener set through one name replaces a listener set through another.
        this.clearSearchButton = iconFirst;
        this.etSearch = editText;
        // filterButton is the only alias of iconNinth.
        this.filterButton = iconNinth;
        // findViewById returns null when the root has no view with this id, so these five
        // looked-up fields can be null.
        this.ivAssetScan = root.findViewById(R.id.ivAssetScan);
        this.ivAssetSearch = root.findViewById(R.id.ivAssetSearch);
        this.ivEditClose = iconFirst;
        this.ivSearch = iconEighth;
        this.ivSort = iconFifth;
        this.ivThreeDot = root.findViewById(R.id.ivThreeDot);
        // Same view as btnAssignToMeFilter. Likewise, priorityButton shares iconThird with
        // btnPriorityFilter, and rangeButton shares iconFourth with sortRangeButton.
        this.myTaskButton = iconSecond;
        this.nfcButton = root.findViewById(R.id.nfcButton);
        this.priorityButton = iconThird;
        this.rangeButton = iconFourth;
        this.scanButton = root.findViewById(R.id.scanButton);
        this.searchButton = iconEighth;
        // The search field the bar opens is the one whose text is watched: one view, two names.
        this.searchEditText = this.etSearch;
        // sortButton and ivSort both name iconFifth, just as searchButton and ivSearch both name
        // iconEighth.
        this.sortButton = iconFifth;
        this.sortRangeButton = iconFourth;
        this.editText = editText;
        this.iconFirst = iconFirst;
        this.iconSecond = iconSecond;
        this.iconThird = iconThird;
        this.iconFourth = iconFourth;
        this.iconFifth = iconFifth;
        // iconSixth and iconSeventh get no alias; only these two fields reach them.
        this.iconSixth = iconSixth;
        this.iconSeventh = iconSeventh;
        this.iconEighth = iconEighth;
        this.iconNinth = iconNinth;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.spacer = spacer;
    }
}
