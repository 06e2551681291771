/*
 * Static helpers that give a RecyclerView a vertical linear or three-column grid layout plus the
 * default item animator and the adapter. Fixed size is turned off, so adapter changes may change
 * the list's own size.
 */
package app.util;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.recycle.BindingViewHolder;

public class RecyclerViewSetup {

    public static void setupLinearList(RecyclerView list, RecyclerView.Adapter<BindingViewHolder> adapter) {
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        list.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        list.setHasFixedSize(false);
        list.setAdapter(adapter);
    }

    /**
     * Same setup as setupLinearList, for adapters typed on the plain ViewHolder.
     */
    public static void setupLinearListWithViewHolder(RecyclerView list, RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        list.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        list.setHasFixedSize(false);
        list.setAdapter(adapter);
    }


    public static void setupGridList(RecyclerView list, RecyclerView.Adapter<BindingViewHolder> adapter) {
        // Three spans per row, and the lookup below decides how many each item takes.
        GridLayoutManager layoutManager = new GridLayoutManager(list.getContext(), 3);
        list.setLayoutManager(layoutManager);

        // Items of view type 0 take the whole row
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                // For example, a view type 0 item fills all three spans, while other items take
                // one each, so three fit per row.
                return adapter.getItemViewType(i) == 0 ? 3 : 1;
            }
        });
        list.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        list.setHasFixedSize(false);
        list.setAdapter(adapter);
    }
}
