package gmail.com.snapfixapp.recycle;

import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * LinearLayoutManager for lists whose adapter data is replaced while a layout is pending (the
 * filtered dialogs swap their lists on every keystroke). RecyclerView then throws
 * IndexOutOfBoundsException ("Inconsistency detected") from onLayoutChildren; the wrapper logs it
 * and lets the next layout pass draw the new data. Predictive animations are off, as they lay out
 * the old and new positions together.
 */
public class LinearLayoutManagerWrapper extends LinearLayoutManager {

    public LinearLayoutManagerWrapper(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.e("LinearLayoutManager", "Inconsistency in RecyclerView", e);
        }
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
