/*
 * Declares the views and the single bound variable of a dashboard user row: an image, a name and
 * four count texts. Subclasses receive the views already resolved. DashboardUserBinding implements
 * setUserData, which stores the model in userData and triggers the rebind that copies it into the
 * texts.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import gmail.com.snapfixapp.model.DashboardUserData;
import gmail.com.snapfixapp.widgets.CircleImageView;

public abstract class DashboardUserBaseBinding extends ViewDataBinding {

    protected DashboardUserBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , gmail.com.snapfixapp.widgets.CircleImageView userImage
        , android.widget.TextView tvGreenCount
        , android.widget.TextView tvRedCount
        , android.widget.TextView tvTotalCount
        , android.widget.TextView tvFullName
        , android.widget.TextView tvYellowCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.userImage = userImage;
        this.tvGreenCount = tvGreenCount;
        this.tvRedCount = tvRedCount;
        this.tvTotalCount = tvTotalCount;
        this.tvFullName = tvFullName;
        this.tvYellowCount = tvYellowCount;
    }

    // views
    @NonNull
    public final CircleImageView userImage;
    @NonNull
    public final TextView tvGreenCount;
    @NonNull
    public final TextView tvRedCount;
    @NonNull
    public final TextView tvTotalCount;
    @NonNull
    public final TextView tvFullName;
    @NonNull
    public final TextView tvYellowCount;
    // variables
    @Bindable
    protected DashboardUserData userData;

    public abstract void setUserData(@Nullable DashboardUserData userData);

}
