/*
 * Lists tags as check boxes and writes each check change back into the matching Tag object. The
 * caller therefore reads the chosen tags from the same list it passed in or set through setTags.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.Tag;

import java.util.List;

public class TagSelectAdapter extends RecyclerView.Adapter<TagSelectAdapter.TagViewHolder> {

    private List<Tag> tags;

    public TagSelectAdapter(List<Tag> tags) {
        this.tags = tags;
    }

    @Override
    public void onBindViewHolder(final TagViewHolder holder, int position) {
        final Tag v = tags.get(position);

        holder.checkBox.setText(v.getName());
        // The listener from the previous bind is still attached when setChecked runs. It reads the
        // holder's current position, so it only writes this tag's own state back.
        holder.checkBox.setChecked(v.isSelected());

        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Ignores changes on rows that are detached or pending removal.
                if (holder.getBindingAdapterPosition() == RecyclerView.NO_POSITION) return;
                tags.get(holder.getBindingAdapterPosition()).setSelected(isChecked);
            }
        });
    }

    @Override
    public TagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_schedule_bottomsheet_tag, parent, false);
        return new TagViewHolder(view);
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, because there is no null check here.
        return tags.size();
    }

    public class TagViewHolder extends RecyclerView.ViewHolder {

        private CheckBox checkBox;

        public TagViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.checkbox);
        }
    }
}
