/*
 * Shows custom attributes as a key with its values, recursing for grouped attributes. A row whose
 * item has child items hides its chips and shows a new NestedAttributeAdapter over those children
 * in its own inner list. Otherwise the value appears as a single text when the key is unique, or
 * as one chip per value.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.ValuesItem;

import java.util.ArrayList;

public class NestedAttributeAdapter extends RecyclerView.Adapter<NestedAttributeAdapter.AttributeViewHolder> {

    ArrayList<ValuesItem> values;

    public NestedAttributeAdapter(ArrayList<ValuesItem> values) {
        this.values = values;
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position, so a row view is only reused for the same index.
        return position;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(AttributeViewHolder holder, @SuppressLint("RecyclerView") int position) {

        holder.keyText.setText(values.get(position).getKey());
        // A non-empty child list wins over the item's own values; an empty or null one falls
        // through to the flat display.
        if (values.get(position).getValuesItems()!=null && values.get(position).getValuesItems().size()>0){
            holder.chipGroup.setVisibility(View.GONE);
            holder.nestedList.setVisibility(View.VISIBLE);
            // Each bind gives the inner list a fresh vertical layout manager and adapter, so the
            // nesting goes as deep as the data does.
            holder.nestedList.setLayoutManager(new LinearLayoutManager(holder.chipGroup.getContext(),RecyclerView.VERTICAL,false));
            holder.nestedList.setAdapter(new NestedAttributeAdapter(values.get(position).getValuesItems()));
            return;
        }
        holder.chipGroup.setVisibility(View.VISIBLE);
        holder.nestedList.setVisibility(View.GONE);
        // getAtKeyUnique equal to 1 shows only the first value as plain text, so the value list
        // needs at least one entry in that case; any other number shows chips.
        if(values.get(position).getAtKeyUnique()==1){
            holder.valueText.setVisibility(View.VISIBLE);
            holder.valueText.setText(values.get(position).getValue().get(0));
            holder.chipGroup.setVisibility(View.GONE);
        } else {
            holder.valueText.setVisibility(View.GONE);
            holder.chipGroup.setVisibility(View.VISIBLE);
            // Old chips are removed first so rebinding the same holder does not add a second set;
            // for example, values ["Red", "Large"] give exactly two chips.
            holder.chipGroup.removeAllViews();
            for (String value : values.get(position).getValue()) {
                Chip chip = new Chip(holder.itemView.getContext());
                chip.setText(value);
                chip.setChipBackgroundColorResource(R.color.white);
                chip.setCloseIconVisible(false);
                chip.setChipStrokeWidth(2f);
                chip.setEllipsize(TextUtils.TruncateAt.END);
                chip.setChipStrokeColor(ColorStateList.valueOf(ContextCompat.getColor(holder.chipGroup.getContext(),R.color.black)));
                chip.setTextAppearance(R.style.ChipTextAppearance);
                holder.chipGroup.addView(chip);
            }
        }
    }

    @Override
    public AttributeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AttributeViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_asset_custom_attributes, parent, false));
    }

    @Override
    public int getItemCount() {
        return values == null ? 0 : values.size();
    }

    static class AttributeViewHolder extends RecyclerView.ViewHolder {

        TextView keyText,valueText;
        ChipGroup chipGroup;
        RecyclerView nestedList;

        AttributeViewHolder(View itemView) {
            super(itemView);
            keyText = itemView.findViewById(R.id.txtKey);
            valueText = itemView.findViewById(R.id.txtValue);
            chipGroup = itemView.findViewById(R.id.chipGroup);
            nestedList = itemView.findViewById(R.id.rvNestedAttributes);
        }
    }
}
