/*
 * Keeps the views of a list row that carries a checkbox as final fields, filled from the
 * constructor's arguments.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.ViewDataBinding;

public abstract class CheckableItemBinding extends ViewDataBinding {
public final ImageView avatarIcon;

public final AppCompatCheckBox checkBox;

public final LinearLayout infoRow;

public final ImageView statusIcon;

public final TextView subtitleText;

public final TextView titleText;

public final LinearLayout actionRow;

/**
 * Arguments are matched by position within each type: the first ImageView becomes avatarIcon and
 * the second statusIcon, the first LinearLayout infoRow and the second actionRow, and the first
 * TextView titleText and the second subtitleText.
 */
protected CheckableItemBinding(Object obj, View view, int i, AppCompatCheckBox appCompatCheckBox, ImageView imageView, ImageView imageView2, LinearLayout linearLayout, LinearLayout linearLayout2, TextView textView, TextView textView2) {
    super(obj, view, i);
    this.checkBox = appCompatCheckBox;
    this.avatarIcon = imageView;
    this.statusIcon = imageView2;
    this.infoRow = linearLayout;
    this.actionRow = linearLayout2;
    this.titleText = textView;
    this.subtitleText = textView2;
}
}
