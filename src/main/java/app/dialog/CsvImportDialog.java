package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.recycle.BaseListAdapter;
import app.recycle.SpacingItemDecoration;
import app.util.DateUtils;
import app.util.DialogUtils;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.Base;
import gmail.com.snapfixapp.model.Tag;
import gmail.com.snapfixapp.recycle.LinearLayoutManagerWrapper;
import gmail.com.snapfixapp.widgets.ListRecyclerView;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists CSV values with checkboxes for adding as tags. Values that match an existing tag are shown
 * disabled and unchecked. Existing tags plus checked values may not exceed 1000.
 */
public class CsvImportDialog extends Dialog implements View.OnClickListener {
    private Context context = null;
    public ListRecyclerView recycleList;
    ArrayList<ImportItem> items = new ArrayList<>();
    ImportItemAdapter adapter;
    DialogResultCallback callback;
    List<Tag> tags;
    /**
     * Counts existing tags plus checked items, so the 1000 cap covers the whole group and not just
     * this import.
     */
    int selectedCount;
    public class ImportItem extends Base{
        private String value;
        private boolean selected;
        private boolean disabled;

        public boolean isDisabled() {
            return disabled;
        }

        public void setDisabled(boolean disabled) {
            this.disabled = disabled;
        }

        public String getValue() {
            return value;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
    Charset charset = Charset.forName("UTF-8");
    private class ImportItemAdapter extends BaseListAdapter<ImportItemAdapter.ItemViewHolder, ImportItem> {
        public ImportItemAdapter(@Nullable List<ImportItem> itemList) {
            super(itemList);
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
            ImportItem item = getItem(position);
            holder.editIcon.setVisibility(View.GONE);
            holder.description.setVisibility(View.GONE);
            holder.nameText.setText(item.getValue());
            // Detach the listener of the recycled row so setChecked does not update the previous item
            holder.checkBox.setOnCheckedChangeListener(null);
            holder.checkBox.setChecked(item.isSelected());
            // checkListener uses this position tag to find the item in items. It is reset on every
            // bind because rows are recycled.
            holder.checkBox.setTag(position+"");
            holder.checkBox.setOnCheckedChangeListener(checkListener);
            // Disabled rows are values that already exist as tags. They stay unchecked and greyed
            // out.
            holder.checkBox.setEnabled(!item.isDisabled());
            holder.nameText.setEnabled(!item.isDisabled());
            if(item.isDisabled()){
                holder.nameText.setTextColor(Color.parseColor("#B0B0B0"));
            }else{
                holder.nameText.setTextColor(Color.parseColor("#000000"));
            }
        }

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_with_checkbox, parent, false);
            return new ItemViewHolder(viewGroup);
        }

        class ItemViewHolder extends RecyclerView.ViewHolder {

            TextView nameText;
            CheckBox checkBox;
            ImageView editIcon;
            TextView description;
            public ItemViewHolder(@NonNull View itemView) {
                super(itemView);
                this.nameText = (TextView) itemView.findViewById(R.id.tvName);
                this.checkBox = (CheckBox) itemView.findViewById(R.id.cbSelected);
                this.editIcon = (ImageView) itemView.findViewById(R.id.imgEditItem);
                this.description = (TextView) itemView.findViewById(R.id.tvDescription);
            }
        }
    }
    public CsvImportDialog(Activity activity, Context context , ArrayList<String> items, List<Tag> tags, DialogResultCallback callback) {
        super(context, R.style.DialogTransTheme);
        this.activity = activity;
        this.callback = callback;
        this.context = context;
        this.tags = tags;
        setContentView(R.layout.dialog_csv_import_items);
        Log.d("CSV","CSVImportDialog Entry : " + DateUtils.formatClockTime(System.currentTimeMillis()));
        ((TextView) findViewById(R.id.tvNegativeBtn)).setOnClickListener(this);
        ((TextView) findViewById(R.id.tvPositiveBtn)).setOnClickListener(this);
        // Existing tags use up the cap first. With 990 tags and 15 new values, only the first 10
        // new values start checked and the other 5 start unchecked.
        this.selectedCount = tags.size();
        for(int i = 0,l = items.size(); i< l; i++){
            String value = items.get(i).trim();
            ImportItem importItem = new ImportItem();
            importItem.setValue(value);

            // The comparison key drops spaces, tabs and line breaks and is lower-cased, so "Fire
            // Door" and "firedoor" count as the same tag. The shown value keeps its trimmed
            // original form.
            String filtered = value;

            filtered = filtered.replace(" ", "");
            filtered = filtered.toLowerCase();
            filtered = filtered.replaceAll("\\s", "");
            boolean alreadyExists = false;
            if(findTagIndex(filtered, tags)>=0){
                alreadyExists = true;
            }
            if(alreadyExists){
                importItem.setSelected(false);
                importItem.setDisabled(true);
            }else{
                if(selectedCount<1000) {
                    importItem.setSelected(true);
                    selectedCount++;
                }else{
                    importItem.setSelected(false);
                }
                importItem.setDisabled(false);
            }
            this.items.add(importItem);
        }
        int listPadding = activity.getResources().getDimensionPixelOffset(R.dimen.dp_7);
        recycleList = (ListRecyclerView) findViewById(R.id.recycleList);
        recycleList.setHasFixedSize(false);
        LinearLayoutManagerWrapper layoutManagerWrapper = new LinearLayoutManagerWrapper(getContext(), RecyclerView.VERTICAL, false);
        recycleList.setLayoutManager(layoutManagerWrapper);
        SpacingItemDecoration decoration = new SpacingItemDecoration(listPadding);
        recycleList.addItemDecoration(decoration);
        adapter = new ImportItemAdapter(this.items);
        recycleList.setAdapter(adapter);
    }
    CompoundButton.OnCheckedChangeListener checkListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
            // Relies on the tag set in onBindViewHolder being the adapter position as a decimal
            // string.
            int position = Integer.valueOf(compoundButton.getTag().toString());
            ImportItem currItem = items.get(position);
            CheckBox checkBox = (CheckBox) compoundButton;
            if (!checked) {
                currItem.setSelected(checked);
                selectedCount--;
            } else {
                if (selectedCount < 1000) {
                    currItem.setSelected(checked);
                    selectedCount++;
                } else {
                    // At the cap the check is refused. The box is unticked with the listener
                    // detached, so this revert does not run the unchecked branch and decrement
                    // selectedCount.
                    currItem.setSelected(false);
                    DialogUtils.showHtmlDialog(activity, activity.getString(R.string.there_are_already) + tags.size() + activity.getString(R.string.tags_in_this_group) + (1000 - tags.size()) + activity.getString(R.string.more_tags));
                    checkBox.setOnCheckedChangeListener(null);
                    checkBox.setChecked(false);
                    checkBox.setOnCheckedChangeListener(checkListener);
                }
            }
        }
    };

    /**
     * Returns the index of the first tag whose name, normalized the same way as the value, gives
     * the same toByteList output. Returns -1 when none matches, and always -1 for an empty tags
     * list.
     */
    private int findTagIndex(String filtered, List<Tag> tags){
        int index = 0;
        Log.d("LEN",filtered + " : " + filtered.length());
        Log.d("BYTES", toByteList(filtered));
        String bytesOfValue = toByteList(filtered);
        for(Tag tag : tags){
            String tagName = tag.getName();
            tagName = tagName.replace(" ", "");
            tagName = tagName.toLowerCase();
            tagName = tagName.replaceAll("\\s", "");
            String bytesOfFName = toByteList(tagName);
            if(bytesOfFName.equals(bytesOfValue)){
                return index;
            }
            index++;
        }
        return -1;
    }

    /**
     * Renders the UTF-8 bytes as decimal numbers joined by ", ", e.g. "ab" gives "97, 98". Bytes
     * of non-ASCII characters are negative as Java bytes and are left out.
     */
    private String toByteList(String toString){
        byte[] bytes = toString.getBytes(charset);
        String output = "";
        for(int i = 0; i < bytes.length;i++){
            int byteVal = bytes[i];
            if(byteVal < 0) continue;
            output += Byte.toString(bytes[i]);
            if(i< bytes.length -1){
                output += ", ";
            }
        }
        return output;
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.tvNegativeBtn) {
            dismiss();
        }else if(id == R.id.tvPositiveBtn) {
            ArrayList<String> selectedTags = new ArrayList<>();
            for(ImportItem item : items){
                // Disabled items are skipped even if marked selected, so values matching an
                // existing tag are never passed back.
                if(!item.isDisabled()) {
                    if (item.isSelected()) {
                        selectedTags.add(item.getValue());
                    }
                }
            }
            // With nothing checked the dialog stays open and only shows a message. Otherwise the
            // callback gets the trimmed values in list order.
            if(selectedTags.size()>0) {
                callback.onListResult(this, selectedTags, "", -1);
                dismiss();
            }else{
                DialogUtils.showHtmlDialog(context, v.getContext().getString(R.string.please_select_at_least_one_tag_to_add));
            }
        }
    }

    private Activity activity;

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(getWindow().getAttributes());
        Display display = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        // Stretches the dialog window to the full display width and height in pixels.
        lp.width = Math.round(display.getWidth());
        lp.height = Math.round(display.getHeight());
        getWindow().setAttributes(lp);
    }
}
