/*
 * Keeps the avatar image and two text views of a list item as final fields, stored from the
 * constructor's arguments in order, so the first TextView becomes nameText and the second becomes
 * emailText.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import gmail.com.snapfixapp.widgets.CircleImageView;

public abstract class AvatarItemBinding extends ViewDataBinding {
public final CircleImageView avatarImage;

public final TextView emailText;

public final TextView nameText;

protected AvatarItemBinding(Object obj, View view, int i, CircleImageView circleImageView, TextView textView, TextView textView2) {
    super(obj, view, i);
    this.avatarImage = circleImageView;
    this.nameText = textView;
    this.emailText = textView2;
}
}
