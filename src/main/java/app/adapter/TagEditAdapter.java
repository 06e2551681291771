/*
 * Edits a group's tag list in place, one row per tag with a text field for the name and a remove
 * icon. addNewTag and addTags build new tags with fresh UUIDs and NOT_SYNCED status. Typing
 * renames the tag object and moves a synced or failed tag back to NOT_SYNCED. getTags returns the
 * same list, so the caller sees every edit. The remove icon only reports the tag to the
 * ItemClickListener, and removeTag takes it out of the list.
 */
package app.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.listener.ItemClickListener;
import app.util.AnalyticsTracker;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.ConstantData;
import gmail.com.snapfixapp.model.Tag;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class TagEditAdapter extends RecyclerView.Adapter<TagEditAdapter.TagViewHolder> {

    private ItemClickListener listener;
    private List<Tag> tags;
    /**
     * Read when each holder is built, to enable the name field and show the remove icon, or not.
     */
    private boolean editable;
    private String userUuid, groupUuid, companyUuid;
    /**
     * Picks which analytics event a focused name field logs.
     */
    private boolean creating;
    private Context context;

    public TagEditAdapter(String groupUuid, String userUuid, String companyUuid, List<Tag> tags, boolean editable, boolean isCreating, Context context, ItemClickListener listener) {
        this.tags = tags;
        this.groupUuid = groupUuid;
        this.userUuid = userUuid;
        this.companyUuid = companyUuid;
        this.listener = listener;
        this.editable = editable;
        this.creating = isCreating;
        this.context = context;
    }

    public void addNewTag() {
        String uuid = UUID.randomUUID().toString();
        long now = System.currentTimeMillis();
        // Starts with an empty name, created and modified time both now, and the current user as
        // both creator and modifier.
        Tag tag = new Tag(uuid, groupUuid, "", true, false, now, now, userUuid, userUuid, ConstantData.NOT_SYNCED, companyUuid);
        tag.isNewTag = true;
        // A null list is replaced by a new one here, and getTags then returns that new list.
        if (tags == null) {
            tags = new ArrayList<>();
        }
        tags.add(tag);
        notifyItemInserted(getItemCount() - 1);
    }

    public void addTags(ArrayList<String> tagsToImport) {
        // The old count marks the start of the inserted range; for example, 3 tags plus 2 imported
        // names notifies 2 items from index 3.
        int size = getItemCount();
        for (String tagName : tagsToImport) {
            String uuid = UUID.randomUUID().toString();
            long now = System.currentTimeMillis();
            Tag tag = new Tag(uuid, groupUuid, tagName, true, false, now, now, userUuid, userUuid, ConstantData.NOT_SYNCED, companyUuid);
            tag.isNewTag = true;
            tags.add(tag);
        }
        notifyItemRangeInserted(size, tagsToImport.size());
    }

    public List<Tag> getTags() {
        // Returns the adapter's live list, including names typed so far and the isDuplicate flags.
        return tags;
    }

    @Override
    public void onBindViewHolder(TagViewHolder holder, int position) {
        Tag tag = tags.get(position);
        // Setting the text here fires the text watcher; the watcher's equality check keeps a plain
        // rebind from marking the tag modified.
        holder.nameEdit.setText(tag.getName());
        if (tag.isDuplicate) {
            holder.nameEdit.setError(holder.nameEdit.getContext().getString(R.string.duplicate_tag));
        } else {
            holder.nameEdit.setError(null);
        }
    }

    @Override
    public TagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TagViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tag_list, parent, false));
    }

    public void removeTag(int position) {
        tags.remove(position);
        // Only the in-memory list changes here.
        notifyItemRemoved(position);
    }

    @Override
    public int getItemCount() {
        return tags == null ? 0 : tags.size();
    }

    public class TagViewHolder extends RecyclerView.ViewHolder {

        private EditText nameEdit;

        public TagViewHolder(View itemView) {
            super(itemView);
            ImageView removeIcon = itemView.findViewById(R.id.ivRemoveTag);
            nameEdit = itemView.findViewById(R.id.edtTagName);

            removeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getBindingAdapterPosition() == RecyclerView.NO_POSITION) return;
                    // Uses the binding position, skipping holders with no position, and passes the
                    // tag at that index.
                    listener.onItemClick(v, getBindingAdapterPosition(), tags.get(getBindingAdapterPosition()));
                }
            });

            if (editable) {
                nameEdit.setEnabled(true);
                removeIcon.setVisibility(View.VISIBLE);
            } else {
                nameEdit.setEnabled(false);
                removeIcon.setVisibility(View.GONE);
            }

            nameEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    int position = getBindingAdapterPosition();
                    Tag tagToCheck = tags.get(position);
                    if (tags.contains(tagToCheck)) {
                        tags.get(position).isDuplicate = true;
                        nameEdit.setError(nameEdit.getContext().getString(R.string.duplicate_tag));
                    } else {
                        tags.get(position).isDuplicate = false;
                        nameEdit.setError(null);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    Tag tag = tags.get(getBindingAdapterPosition());
                    // Only a real change of name is written, so setText with the same name during
                    // bind leaves the tag alone.
                    if (!tag.getName().equals(s.toString())) {
                        tag.setName(s.toString());
                        // A tag that is already synced or failed goes back to NOT_SYNCED, with the
                        // current user and time as its modifier; a tag still NOT_SYNCED only gets
                        // its new name.
                        if (tag.getSyncStatus() == ConstantData.SYNC_COMPLETE || tag.getSyncStatus() == ConstantData.SYNC_ERROR) {
                            tag.setSyncStatus(ConstantData.NOT_SYNCED);
                            tag.setUuid_tUser_ModifiedBy(userUuid);
                            tag.setModifiedTs(System.currentTimeMillis());
                        }
                    }
                }
            });

            nameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Logs an event each time the field gains focus; while creating, the company
                    // value sent is empty, while editing it is companyUuid.
                    if (hasFocus) {
                        if (creating) {
                            AnalyticsTracker.getInstance().logUserEvent(context, "app_grptag_crt_tag_change_name_event","");
                        } else {
                            AnalyticsTracker.getInstance().logUserEvent(context, "app_grptag_edit_tag_change_name_event", companyUuid);
                        }
                    }
                }
            });
        }
    }
}
