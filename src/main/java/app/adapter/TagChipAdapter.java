/*
 * Shows tags as chips with their names and passes the tapped Tag to the BusinessListener through
 * onTagClick. The list given to the constructor is used as is, not copied, and a null list shows
 * no chips.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;

import app.listener.BusinessListener;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.Tag;

import java.util.ArrayList;

public class TagChipAdapter extends RecyclerView.Adapter<TagChipAdapter.TagChipViewHolder> {

    private ArrayList<Tag> tags;
    private BusinessListener tagListener;

    public TagChipAdapter(ArrayList<Tag> tags, BusinessListener tagListener) {
        this.tags = tags;
        this.tagListener = tagListener;
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position, so a chip view is only reused at the same index.
        return position;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(TagChipViewHolder holder, @SuppressLint("RecyclerView") int position) {
        Tag tag = tags.get(position);
        holder.chip.setText(tag.getName());
    }

    @Override
    public TagChipViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TagChipViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_tag_chip, parent, false));
    }

    @Override
    public int getItemCount() {
        return tags == null ? 0 : tags.size();
    }

    class TagChipViewHolder extends RecyclerView.ViewHolder {

        private final Chip chip;

        TagChipViewHolder(View itemView) {
            super(itemView);
            chip = itemView.findViewById(R.id.chipTagName);
            chip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A holder with no position, such as one being removed, ignores the tap;
                    // otherwise the tag is read from the list at tap time, so it matches the
                    // current data.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    tagListener.onTagClick(tags.get(getAdapterPosition()));
                }
            });
        }
    }
}
