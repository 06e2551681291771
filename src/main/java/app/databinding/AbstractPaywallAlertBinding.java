/*
 * Holds a paywall alert's views for data binding. Four views arrive through the constructor, and
 * three more are looked up by id on the root view.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import gmail.com.snapfixapp.R;

public abstract class AbstractPaywallAlertBinding extends ViewDataBinding {
public final ImageView alertIcon;

public final LinearLayout alertContainer;

public final ImageView closeIcon;

public final TextView titleText;

// Views the callers read, bound by id.
public final LinearLayout bannerLayout;
public final TextView bannerText;
public final LinearLayout paywallAlertLayout;

protected AbstractPaywallAlertBinding(Object obj, View view, int i, ImageView imageView, ImageView imageView2, LinearLayout linearLayout, TextView textView) {
    super(obj, view, i);
    // findViewById gives null when the root has no view with that id, so these three fields can be
    // null.
    this.bannerLayout = view.findViewById(R.id.bannerLayout);
    this.bannerText = view.findViewById(R.id.bannerText);
    this.paywallAlertLayout = view.findViewById(R.id.paywallAlertLayout);
    // The arguments are positional: the first ImageView becomes alertIcon and the second becomes
    // closeIcon.
    this.alertIcon = imageView;
    this.closeIcon = imageView2;
    this.alertContainer = linearLayout;
    this.titleText = textView;
}
}
