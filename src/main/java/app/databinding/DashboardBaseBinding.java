/*
 * Abstract binding for a large screen layout that holds three kinds of view reference. The first
 * kind is non-null views a subclass passes to the protected constructor. The second is views the
 * constructor looks up by id under the root. The third is extra names that point at the passed
 * task list view. Everything is public final and set once during construction, so callers read the
 * fields directly. The id lookups depend neither on each other nor on the passed views, so their
 * order within the constructor carries no meaning.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;

import gmail.com.snapfixapp.widgets.ToolDrawView;
import android.widget.Button;
import android.widget.ProgressBar;
import gmail.com.snapfixapp.R;

public abstract class DashboardBaseBinding extends ViewDataBinding {

    /**
     * This field and the ones down to tvStatus are marked non-null and come only from constructor
     * arguments, so it is the subclass that guarantees each is resolved.
     */
    @NonNull
    public final View viewTop;
    @NonNull
    public final View viewBottom;
    @NonNull
    public final ImageView ivStart;
    @NonNull
    public final ImageView ivEnd;
    @NonNull
    public final ImageView ivCenter;
    @NonNull
    public final ImageFilterView ivFilter;
    @NonNull
    public final LinearLayoutCompat llRow1;
    @NonNull
    public final LinearLayoutCompat llRow2;
    @NonNull
    public final LinearLayoutCompat llRow3;
    @NonNull
    public final LinearLayoutCompat llRow4;
    @NonNull
    public final LinearLayoutCompat llRow5;
    @NonNull
    public final LinearLayout llRow6;
    @NonNull
    public final LinearLayout llRow7;
    @NonNull
    public final LinearLayout llRow8;
    @NonNull
    public final LinearLayout llRow9;
    @NonNull
    public final LinearLayout llRow10;
    @NonNull
    public final RelativeLayout rlFooter;
    @NonNull
    public final LinearLayout llRow11;
    @NonNull
    public final LinearLayout llRow12;
    @NonNull
    public final LinearLayout llRow13;
    @NonNull
    public final Chip chipTag1;
    @NonNull
    public final Chip chipTag2;
    @NonNull
    public final Chip chipTag3;
    @NonNull
    public final Chip chipTag4;
    @NonNull
    public final Chip chipTag5;
    @NonNull
    public final RecyclerView rvAllTask;
    @NonNull
    public final ToolDrawView toolDrawView;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvSubtitle;
    @NonNull
    public final TextView tvCount;
    @NonNull
    public final TextView tvSection;
    @NonNull
    public final TextView tvDescription;
    @NonNull
    public final TextView tvStatus;

    // Views the callers read, bound by id.
    public final Button btnSignOff;
    public final View checklistFooterView;
    public final View checklistHeaderView;
    /**
     * Typed as a plain View, so callers need a cast before using list or layout methods on it.
     */
    public final View checklistRecyclerView;
    public final ImageView inputIcon;
    public final LinearLayout inputLayout;
    public final ImageView ivBack;
    public final ImageView ivEdit;
    public final ImageView ivReset;
    public final ImageView ivSignArrow;
    public final LinearLayout layoutCompletionStats;
    public final LinearLayout layoutSignedOff;
    public final RelativeLayout llLastSignedSignature;
    public final LinearLayout llSign;
    public final LinearLayout llSignToggle;
    public final LinearLayout llSignature;
    public final ProgressBar progressView;
    public final RecyclerView recyclerView;
    public final LinearLayout rootLayout;
    public final Button scrollDownButton;
    public final TextView tvAddSignature;
    public final TextView tvCancelSign;
    public final TextView tvConfirmSign;
    public final TextView tvProgressPercent;

    // Views the callers read, bound by id.
    public final View addTodoView;
    public final LinearLayout checklistLayout;
    /**
     * Not looked up by id: the constructor sets this field and rvChecklist to the same
     * RecyclerView passed as rvAllTask. All three fields therefore name one object, and a change
     * made through any of them shows through the others.
     */
    public final RecyclerView rvCheckList;
    public final RecyclerView rvChecklist;
    public final ImageView btnExpandSignOff;
    public final ImageView ivSignOff;
    public final LinearLayout layoutNoSignOff;
    public final LinearLayout layoutSignOffDetails;
    public final LinearLayout layoutSignOffEdit;
    public final LinearLayout llPassFlagFail;
    public final LinearLayout llScore;
    public final LinearLayout llYesNo;
    public final LinearLayout signOffLayout;
    public final LinearLayout signatureActionsLayout;
    public final LinearLayout signatureLayout;
    public final TextView signOffTitle;
    public final TextView tvCompleted;
    public final TextView tvFail;
    public final TextView tvFlag;
    public final TextView tvNo;
    public final TextView tvPass;
    public final TextView tvSignOffInfo;
    public final TextView tvSignOffTitle;
    public final TextView tvSignOffValue;
    public final TextView tvYes;

    /**
     * Sets up ViewDataBinding first, then fills the by-id fields from _root, then stores the
     * passed views. The second group of by-id fields is looked up before the first, which changes
     * nothing because each lookup reads only _root.
     */
    protected DashboardBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , View viewTop
            , View viewBottom
            , ImageView ivStart
            , ImageView ivEnd
            , ImageView ivCenter
            , ImageFilterView ivFilter
            , LinearLayoutCompat llRow1
            , LinearLayoutCompat llRow2
            , LinearLayoutCompat llRow3
            , LinearLayoutCompat llRow4
            , LinearLayoutCompat llRow5
            , LinearLayout llRow6
            , LinearLayout llRow7
            , LinearLayout llRow8
            , LinearLayout llRow9
            , LinearLayout llRow10
            , RelativeLayout rlFooter
            , LinearLayout llRow11
            , LinearLayout llRow12
            , LinearLayout llRow13
            , Chip chipTag1
            , Chip chipTag2
            , Chip chipTag3
            , Chip chipTag4
            , Chip chipTag5
            , RecyclerView rvAllTask
            , ToolDrawView toolDrawView
            , TextView tvTitle
            , TextView tvSubtitle
            , TextView tvCount
            , TextView tvSection
            , TextView tvDescription
            , TextView tvStatus
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        // Each findViewById searches _root and its descendants and yields null if no view carries
        // the id, so any of these fields can be null on a layout that lacks the view. The result
        // is cast to the field's type on assignment, so a mismatched view type throws
        // ClassCastException.
        this.addTodoView = _root.findViewById(R.id.addTodoView);
        this.checklistLayout = _root.findViewById(R.id.checklistLayout);
        // The checklist's list under the other names its screen reads it by.
        this.rvCheckList = rvAllTask;
        // Both aliases copy the parameter rvAllTask, not the field, so they work even though
        // this.rvAllTask is only assigned further down. Reading this.rvAllTask here instead would
        // not compile, as that blank final field is not yet assigned.
        this.rvChecklist = rvAllTask;
        this.btnExpandSignOff = _root.findViewById(R.id.btnExpandSignOff);
        this.ivSignOff = _root.findViewById(R.id.ivSignOff);
        this.layoutNoSignOff = _root.findViewById(R.id.layoutNoSignOff);
        this.layoutSignOffDetails = _root.findViewById(R.id.layoutSignOffDetails);
        this.layoutSignOffEdit = _root.findViewById(R.id.layoutSignOffEdit);
        this.llPassFlagFail = _root.findViewById(R.id.llPassFlagFail);
        this.llScore = _root.findViewById(R.id.llScore);
        this.llYesNo = _root.findViewById(R.id.llYesNo);
        this.signOffLayout = _root.findViewById(R.id.signOffLayout);
        this.signatureActionsLayout = _root.findViewById(R.id.signatureActionsLayout);
        this.signatureLayout = _root.findViewById(R.id.signatureLayout);
        this.signOffTitle = _root.findViewById(R.id.signOffTitle);
        this.tvCompleted = _root.findViewById(R.id.tvCompleted);
        this.tvFail = _root.findViewById(R.id.tvFail);
        this.tvFlag = _root.findViewById(R.id.tvFlag);
        this.tvNo = _root.findViewById(R.id.tvNo);
        this.tvPass = _root.findViewById(R.id.tvPass);
        this.tvSignOffInfo = _root.findViewById(R.id.tvSignOffInfo);
        this.tvSignOffTitle = _root.findViewById(R.id.tvSignOffTitle);
        this.tvSignOffValue = _root.findViewById(R.id.tvSignOffValue);
        this.tvYes = _root.findViewById(R.id.tvYes);
        // From here the first declared group of by-id fields is filled. None of these lines reads
        // a field set above, so they could move without changing the result.
        this.btnSignOff = _root.findViewById(R.id.btnSignOff);
        this.checklistFooterView = _root.findViewById(R.id.checklistFooterView);
        this.checklistHeaderView = _root.findViewById(R.id.checklistHeaderView);
        this.checklistRecyclerView = _root.findViewById(R.id.checklistRecyclerView);
        this.inputIcon = _root.findViewById(R.id.inputIcon);
        this.inputLayout = _root.findViewById(R.id.inputLayout);
        this.ivBack = _root.findViewById(R.id.ivBack);
        this.ivEdit = _root.findViewById(R.id.ivEdit);
        this.ivReset = _root.findViewById(R.id.ivReset);
        this.ivSignArrow = _root.findViewById(R.id.ivSignArrow);
        this.layoutCompletionStats = _root.findViewById(R.id.layoutCompletionStats);
        this.layoutSignedOff = _root.findViewById(R.id.layoutSignedOff);
        this.llLastSignedSignature = _root.findViewById(R.id.llLastSignedSignature);
        this.llSign = _root.findViewById(R.id.llSign);
        this.llSignToggle = _root.findViewById(R.id.llSignToggle);
        this.llSignature = _root.findViewById(R.id.llSignature);
        this.progressView = _root.findViewById(R.id.progressView);
        this.recyclerView = _root.findViewById(R.id.recyclerView);
        // A by-id lookup like the rest, so it is null if the layout has no view with that id, and
        // it need not be the _root view passed in.
        this.rootLayout = _root.findViewById(R.id.rootLayout);
        this.scrollDownButton = _root.findViewById(R.id.scrollDownButton);
        this.tvAddSignature = _root.findViewById(R.id.tvAddSignature);
        this.tvCancelSign = _root.findViewById(R.id.tvCancelSign);
        this.tvConfirmSign = _root.findViewById(R.id.tvConfirmSign);
        this.tvProgressPercent = _root.findViewById(R.id.tvProgressPercent);
        // The passed views are stored as given with no null check. The non-null marks hold only if
        // the subclass passes resolved views; a null here would surface as a NullPointerException
        // at a caller's first use.
        this.viewTop = viewTop;
        this.viewBottom = viewBottom;
        this.ivStart = ivStart;
        this.ivEnd = ivEnd;
        this.ivCenter = ivCenter;
        this.ivFilter = ivFilter;
        this.llRow1 = llRow1;
        this.llRow2 = llRow2;
        this.llRow3 = llRow3;
        this.llRow4 = llRow4;
        this.llRow5 = llRow5;
        this.llRow6 = llRow6;
        this.llRow7 = llRow7;
        this.llRow8 = llRow8;
        this.llRow9 = llRow9;
        this.llRow10 = llRow10;
        this.rlFooter = rlFooter;
        this.llRow11 = llRow11;
        this.llRow12 = llRow12;
        this.llRow13 = llRow13;
        this.chipTag1 = chipTag1;
        this.chipTag2 = chipTag2;
        this.chipTag3 = chipTag3;
        this.chipTag4 = chipTag4;
        this.chipTag5 = chipTag5;
        this.rvAllTask = rvAllTask;
        this.toolDrawView = toolDrawView;
        this.tvTitle = tvTitle;
        this.tvSubtitle = tvSubtitle;
        this.tvCount = tvCount;
        this.tvSection = tvSection;
        this.tvDescription = tvDescription;
        this.tvStatus = tvStatus;


    }
}
