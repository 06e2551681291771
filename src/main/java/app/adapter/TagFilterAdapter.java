/*
 * Lists tags as checkbox rows for a filter and keeps its own running selection of tag UUIDs and
 * names alongside each tag's selected flag. A tap on a row flips the checkbox, updates the flag
 * and both lists, then calls the listener; the caller reads the result through getSelectedUuids
 * and getSelectedNames. Rows are drawn from each Tag's selected flag, while restoreSelection only
 * replaces the two lists, so both must be set together to keep rows and lists in agreement.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.Tag;

import java.util.ArrayList;
import java.util.List;

import app.util.KeyboardUtils;

public class TagFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference; the click handler writes selection flags back into these Tag objects.
     */
    private List<Tag> tags;
    /**
     * Filled in tap order: a check appends the tag's UUID without testing whether it is already
     * present, and an uncheck removes the first equal entry.
     */
    private List<String> selectedUuids;
    private List<String> selectedNames;

    private Context context;

    /**
     * Records whether the search field had focus, so a rebind can restore focus and the keyboard.
     */
    private boolean searchFocused;

    private TagSelectionListener listener;

    public interface TagSelectionListener {
        void onSelectionChanged();
    }

    public TagFilterAdapter(Context context, List<Tag> tags, List<String> selectedUuids, List<String> selectedNames, TagSelectionListener listener) {
        // New lists receive copies of the given entries, so later taps do not change the caller's
        // lists.
        this.selectedUuids = new ArrayList<>();
        this.selectedNames = new ArrayList<>();
        this.searchFocused = false;
        this.tags=tags;
        this.context = context;
        this.selectedUuids.clear();
        this.selectedNames.clear();
        this.selectedUuids.addAll(selectedUuids);
        this.selectedNames.addAll(selectedNames);
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.tags==null?0:this.tags.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof TagSearchHolder){
            TagSearchHolder searchHolder = (TagSearchHolder) holder;
            searchHolder.searchEdit.setHint(context.getString(R.string.find_tag));
            // Showing the keyboard casts context to Activity, so the adapter must be built with an
            // Activity whenever the search field can gain focus.
            if(this.searchFocused) {
                searchHolder.searchEdit.requestFocus();
                KeyboardUtils.showKeyboard((Activity) context);
            }
        }else {
            TagHolder tagHolder = (TagHolder) holder;
            Tag tag = tags.get(position);
            tagHolder.checkBox.setText(tag.getName());
            tagHolder.checkBox.setChecked(tag.isSelected());
            // The checkbox is not clickable, so taps reach the row container, whose listener does
            // the toggling.
            tagHolder.checkBox.setClickable(false);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Type 1 inflates the search box and any other type a tag row; getItemViewType returns 0
        // at every position, so each position binds as a tag row.
        return viewType==1?new TagSearchHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_searchbox,parent,false)): new TagHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_task_filter_tag,parent,false));
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    class TagHolder extends RecyclerView.ViewHolder {
        private CheckBox checkBox;
        private LinearLayout container;

        TagHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.checkbox);
            container = itemView.findViewById(R.id.linearContainer);
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A holder that has lost its adapter position ignores the tap, since it cannot
                    // index tags.
                    if (getBindingAdapterPosition() == RecyclerView.NO_POSITION) return;
                    checkBox.setChecked(!checkBox.isChecked());
                    if(checkBox.isChecked()){
                        selectedUuids.add(tags.get(getBindingAdapterPosition()).getUuid());
                        selectedNames.add((tags.get(getBindingAdapterPosition()).getName()));
                        tags.get(getBindingAdapterPosition()).setSelected(true);
                    } else {
                        selectedUuids.remove(tags.get(getBindingAdapterPosition()).getUuid());
                        selectedNames.remove((tags.get(getBindingAdapterPosition()).getName()));
                        tags.get(getBindingAdapterPosition()).setSelected(false);
                    }
                    listener.onSelectionChanged();
                }
            });
        }
    }

    class TagSearchHolder extends RecyclerView.ViewHolder {
        private EditText searchEdit;
        private ImageView clearButton,searchIcon;

        TagSearchHolder(View itemView) {
            super(itemView);
            searchEdit = itemView.findViewById(R.id.edtSearch);
            clearButton = itemView.findViewById(R.id.ivClear);
            searchIcon = itemView.findViewById(R.id.ivSearch);
            searchEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // A non-empty query shows the clear button in place of the search icon;
                    // clearing the text swaps them back through this same callback.
                    clearButton.setVisibility(editable.length()>0?View.VISIBLE:View.GONE);
                    searchIcon.setVisibility(editable.length()>0?View.GONE:View.VISIBLE);
                    searchEdit.requestFocus();
                }
            });

            searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    searchFocused =hasFocus;
                }
            });

            clearButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    searchEdit.setText("");
                }
            });
        }
    }
    public List<String> getSelectedNames(){
        // Returns the live list, not a copy, so callers see later taps and their own edits change
        // the adapter's selection.
        return this.selectedNames;
    }

    public List<String> getSelectedUuids (){
        return this.selectedUuids;
    }
    public void setTags(List<Tag> users){
        // Replaces the rows and rebinds them all; the selection lists keep their contents.
        this.tags = users;
        notifyDataSetChanged();
    }

    public void restoreSelection(List<String> selectedUuids, List<String> selectedNames){
        // Contents are replaced in place, so lists obtained from the getters stay current; Tag
        // flags and visible rows are not updated.
        this.selectedUuids.clear();
        this.selectedNames.clear();
        this.selectedUuids.addAll(selectedUuids);
        this.selectedNames.addAll(selectedNames);
    }
}
