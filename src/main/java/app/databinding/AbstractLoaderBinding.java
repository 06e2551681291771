/*
 * Base binding for a loading view. It exposes a Lottie animation, a progress bar, and title and
 * message texts as public final fields, all set once by the protected constructor that subclasses
 * call with the resolved views.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

public abstract class AbstractLoaderBinding extends ViewDataBinding {

    // views
    public final LottieAnimationView lottieLoader;
    public final ProgressBar progressBar;
    /**
     * Both are TextView; title comes before message in the constructor arguments.
     */
    public final TextView tvTitle, tvMessage;

    protected AbstractLoaderBinding(Object _bindingComponent, View _root, int _localFieldCount
            , LottieAnimationView lottieLoader
            , ProgressBar progressBar
            , TextView tvTitle
            , TextView tvMessage
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.lottieLoader = lottieLoader;
        this.progressBar = progressBar;
        this.tvTitle = tvTitle;
        this.tvMessage = tvMessage;
    }

}
