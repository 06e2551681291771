/*
 * Holds a task options sheet's close button, option rows, icons, labels and a divider as public
 * final fields, all filled from the constructor. The parameters are positional, so the mapping
 * from argument to field decides which view each name refers to.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Not every row has an icon and a label. There are 12 rows, 11 labels and 8 image views, so
 * copyRow has no label field, and reminderRow, scheduleRow, detailsRow, tagsRow, archiveRow and
 * reportRow have no icon field.
 */
public abstract class TaskOptionsSheetBinding extends ViewDataBinding {
/**
 * Typed as a plain View, so any view class can fill it; it comes from the constructor's last
 * argument.
 */
public final View divider;

public final TextView archiveLabel;

public final LinearLayout archiveRow;

public final ImageView closeIcon;

public final ImageView copyIcon;

public final LinearLayout copyRow;

public final ImageView deleteIcon;

public final TextView deleteLabel;

public final LinearLayout deleteRow;

public final TextView detailsLabel;

public final LinearLayout detailsRow;

public final ImageView duplicateIcon;

public final ImageView duplicateInfoIcon;

public final TextView duplicateLabel;

public final LinearLayout duplicateRow;

public final ImageView lockIcon;

public final TextView lockLabel;

public final LinearLayout lockRow;

public final ImageView moveIcon;

public final TextView moveLabel;

public final LinearLayout moveRow;

public final TextView reminderLabel;

public final LinearLayout reminderRow;

public final TextView reportLabel;

public final LinearLayout reportRow;

public final TextView scheduleLabel;

public final LinearLayout scheduleRow;

public final ImageView shareIcon;

public final TextView shareLabel;

public final LinearLayout shareRow;

public final TextView tagsLabel;

public final LinearLayout tagsRow;

/**
 * The first ImageView is closeIcon, and the rest follow as share, copy, move, duplicate,
 * duplicateInfo, lock and delete. The twelve LinearLayouts run share, copy, move, duplicate,
 * reminder, schedule, details, tags, archive, lock, delete and then report, so reportRow comes
 * last even though reportLabel is the second TextView.
 */
protected TaskOptionsSheetBinding(Object obj, View view, int i, ImageView imageView, ImageView imageView2, ImageView imageView3, ImageView imageView4, ImageView imageView5, ImageView imageView6, ImageView imageView7, ImageView imageView8, LinearLayout linearLayout, LinearLayout linearLayout2, LinearLayout linearLayout3, LinearLayout linearLayout4, LinearLayout linearLayout5, LinearLayout linearLayout6, LinearLayout linearLayout7, LinearLayout linearLayout8, LinearLayout linearLayout9, LinearLayout linearLayout10, LinearLayout linearLayout11, LinearLayout linearLayout12, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6, TextView textView7, TextView textView8, TextView textView9, TextView textView10, TextView textView11, View view2) {
    super(obj, view, i);
    this.closeIcon = imageView;
    this.shareIcon = imageView2;
    this.copyIcon = imageView3;
    this.moveIcon = imageView4;
    this.duplicateIcon = imageView5;
    this.duplicateInfoIcon = imageView6;
    this.lockIcon = imageView7;
    this.deleteIcon = imageView8;
    this.shareRow = linearLayout;
    this.copyRow = linearLayout2;
    this.moveRow = linearLayout3;
    this.duplicateRow = linearLayout4;
    this.reminderRow = linearLayout5;
    this.scheduleRow = linearLayout6;
    this.detailsRow = linearLayout7;
    this.tagsRow = linearLayout8;
    this.archiveRow = linearLayout9;
    this.lockRow = linearLayout10;
    this.deleteRow = linearLayout11;
    this.reportRow = linearLayout12;
    this.shareLabel = textView;
    this.reportLabel = textView2;
    this.moveLabel = textView3;
    this.duplicateLabel = textView4;
    this.reminderLabel = textView5;
    this.scheduleLabel = textView6;
    this.detailsLabel = textView7;
    this.tagsLabel = textView8;
    this.archiveLabel = textView9;
    this.lockLabel = textView10;
    this.deleteLabel = textView11;
    this.divider = view2;
}
}
