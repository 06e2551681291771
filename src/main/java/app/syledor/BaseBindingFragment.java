/*
 * Inflates a fragment's layout through data binding, using a layout id that a subclass sets
 * beforehand, and keeps the binding for subclasses to fetch. Once the activity is created, it runs
 * the view setup and data loading steps, printing and swallowing any exception either one throws.
 */
package app.syledor;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import callback.FragmentCallback;

/**
 * Base fragment that inflates its layout through data binding.
 */
public abstract class BaseBindingFragment extends Fragment implements FragmentCallback {
    private static final String TAG = BaseFragment.class.getSimpleName();

    boolean hasOptionsMenu = false;

    private Dialog progressDialog = null;

    private ViewDataBinding binding;

    private int layoutId;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            setUpViews();
            loadData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // layoutId must already be set through setLayoutId, because it is read here.
        binding = DataBindingUtil.inflate(inflater, layoutId, container, false);


        if (hasOptionsMenu) {
            setHasOptionsMenu(true);
        }

        return binding.getRoot();

    }

    /**
     * The cast is unchecked, so asking for the wrong binding class fails where the result is
     * assigned.
     */
    protected <T extends ViewDataBinding> T getBinding() {
        return (T) binding;
    }

    protected int getLayoutId() {
        return layoutId;
    }

    protected void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
        this.hasOptionsMenu = false;
    }
}
