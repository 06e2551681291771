/*
 * Shows each tag's name as one RecyclerView row, in list order, with nothing to tap or select.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.Tag;

import java.util.List;

public class TagAdapter extends RecyclerView.Adapter<TagAdapter.TagViewHolder> {
    private List<Tag> tags;

    public class TagViewHolder extends RecyclerView.ViewHolder {
        private TextView tagNameView;

        public TagViewHolder(@NonNull View itemView) {
            super(itemView);
            tagNameView = itemView.findViewById(R.id.tvTagName);
        }
    }

    public TagAdapter(List<Tag> tags) {
        // Held by reference, so the row count follows the list's current size; it must not be null
        // because getItemCount calls size on it.
        this.tags = tags;
    }

    @Override
    public void onBindViewHolder(@NonNull TagViewHolder holder, int position) {
        // Only the name is shown, read from the tag at the same position.
        holder.tagNameView.setText(tags.get(position).getName());
    }

    @NonNull
    @Override
    public TagViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TagViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_schedule_tag, parent, false));
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }
}
