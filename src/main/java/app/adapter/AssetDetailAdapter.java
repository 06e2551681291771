/*
 * Shows a list of key and value pairs, one row per ValueItem, with the key and the value placed in
 * two text views of the inflated row layout. The list given to the constructor is kept as is, not
 * copied.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.ValueItem;

import java.util.ArrayList;

public class AssetDetailAdapter extends RecyclerView.Adapter<AssetDetailAdapter.DetailViewHolder> {

    ArrayList<ValueItem> items;

    public AssetDetailAdapter(ArrayList<ValueItem> items) {
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position reports its own view type, so a row view is only handed back to the same
        // position.
        return position;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(DetailViewHolder holder, @SuppressLint("RecyclerView") int position) {

        holder.keyText.setText(items.get(position).getKey());
        holder.valueText.setText(items.get(position).getValue());

    }

    @Override
    public DetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DetailViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_asset_detail, parent, false));
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty rather than failing.
        return items == null ? 0 : items.size();
    }

    static class DetailViewHolder extends RecyclerView.ViewHolder {

        /**
         * Looked up once when the holder is built, so binding only sets text.
         */
        TextView keyText,valueText;

        DetailViewHolder(View itemView) {
            super(itemView);
            keyText = itemView.findViewById(R.id.txtKey);
            valueText = itemView.findViewById(R.id.txtValue);
        }
    }
}
