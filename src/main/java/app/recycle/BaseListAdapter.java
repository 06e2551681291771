package app.recycle;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Adapter over one list of items. The subclasses create and bind the rows; setItems replaces the
 * list (the filtered dialogs give it a new one on each search) and redraws.
 */
public abstract class BaseListAdapter<VH extends RecyclerView.ViewHolder, T> extends RecyclerView.Adapter<VH> {

    private List<T> items;

    public BaseListAdapter(List<T> items) {
        this.items = items;
    }

    public T getItem(int position) {
        return items.get(position);
    }

    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }
}
