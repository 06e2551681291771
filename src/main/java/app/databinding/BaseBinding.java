/*
 * Minimal abstract binding that adds no views or state of its own and only forwards its three
 * constructor arguments to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class BaseBinding extends ViewDataBinding {

    protected BaseBinding(
            Object o,
            View root,
            int localFieldCount
    ) {
        super(o, root, localFieldCount);
    }
}
