/*
 * Abstract binding for a splash layout that keeps two logo images, a title and a date text as
 * final public fields. A subclass supplies all four views, and the constructor assigns each once
 * after ViewDataBinding is set up.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class LogoSplashBaseBinding extends ViewDataBinding {

    public final ImageView logoImage;

    public final ImageView logoSplashImage;

    public final TextView titleText;

    public final TextView todaysDateText;

    protected LogoSplashBaseBinding(
            Object o,
            View root,
            int localFieldCount,
            ImageView ivLogo,
            ImageView ivLogoSplash,
            TextView textView7,
            TextView tvTodaysDate
    ) {
        super(o, root, localFieldCount);
        logoImage = ivLogo;
        logoSplashImage = ivLogoSplash;
        // titleText holds the TextView passed as textView7.
        titleText = textView7;
        todaysDateText = tvTodaysDate;
    }
}
