/*
 * Builds an expandable asset-detail screen in which each AssetItem is a header group with exactly
 * one child section below it. Headers (view type 1) show the item's key and an icon chosen by
 * position, and animate an arrow when expanded or collapsed. The child (view type -1) shows the
 * first present one of the item's four lists in its own nested RecyclerView and adapter, or a
 * "Nothing added to the ..." message when that list is empty. The library tells groups from
 * children through isGroup, so the sign of the view types must stay in step with both create
 * methods.
 */
package app.adapter;

import android.animation.ObjectAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.AssetDocument;
import gmail.com.snapfixapp.model.AssetGalleryType;
import gmail.com.snapfixapp.model.AssetItem;
import gmail.com.snapfixapp.model.ValueItem;
import gmail.com.snapfixapp.model.ValuesItem;

import java.util.ArrayList;
import java.util.List;

import pokercc.android.expandablerecyclerview.ExpandableAdapter;

public class AssetExpandableAdapter extends ExpandableAdapter<ExpandableAdapter.ViewHolder> {

    /**
     * Public and held by reference; the same index addresses a group and its single child.
     */
    public ArrayList<AssetItem> items;
    /**
     * Holds the RecyclerView this adapter was last attached to.
     */
    RecyclerView recyclerView;

    public AssetExpandableAdapter(ArrayList<AssetItem> items) {
        this.items = items;
    }

    @Override
    public int getGroupCount() {
        return items.size();
    }


    @Override
    public int getChildCount(int groupPosition) {
        // Each group has one child, the section that holds that item's content list.
        return 1;
    }

    @Override
    protected void onBindChildViewHolder(ViewHolder holder, final int position, final int offsetPosition, List<?> payloads) {


        // position is used as the group index, so the child reads the lists of its own AssetItem.
        ArrayList<AssetGalleryType> assetGalleryTypesList = items.get(position).getValue();
        ArrayList<ValuesItem> assetDetailList = items.get(position).getValues();
        ArrayList<ValueItem> assetAttributeList = items.get(position).getValueItem();
        final ArrayList<AssetDocument> assetDocumentList = items.get(position).getAssetDocuments();
        if (holder instanceof AssetSectionHolder) {
            final AssetSectionHolder pHolder = (AssetSectionHolder) holder;
            // Only one list is shown, picked in a fixed order: gallery, then values (shown in
            // attributesList), then the value-item list (shown in detailsList), then documents;
            // the first non-null one wins even if a later one also has data.
            if (assetGalleryTypesList != null ){
                pHolder.galleryList.setVisibility(View.VISIBLE);
                pHolder.detailsList.setVisibility(View.GONE);
                pHolder.attributesList.setVisibility(View.GONE);
                pHolder.documentsList.setVisibility(View.GONE);
                // Gallery images scroll sideways; the other three lists scroll vertically.
                pHolder.galleryList.setLayoutManager(new LinearLayoutManager(pHolder.galleryList.getContext(), LinearLayoutManager.HORIZONTAL, false));
                pHolder.galleryList.setAdapter(new AssetGalleryAdapter(assetGalleryTypesList));
            }
            else if(assetDetailList != null ){
                pHolder.galleryList.setVisibility(View.GONE);
                pHolder.detailsList.setVisibility(View.GONE);
                pHolder.attributesList.setVisibility(View.VISIBLE);
                pHolder.documentsList.setVisibility(View.GONE);
                pHolder.attributesList.setLayoutManager(new LinearLayoutManager(pHolder.galleryList.getContext(), LinearLayoutManager.VERTICAL, false));
                pHolder.attributesList.setAdapter(new NestedAttributeAdapter(assetDetailList));
            } else if (assetAttributeList != null ){
                pHolder.galleryList.setVisibility(View.GONE);
                pHolder.attributesList.setVisibility(View.GONE);
                pHolder.detailsList.setVisibility(View.VISIBLE);
                pHolder.documentsList.setVisibility(View.GONE);
                pHolder.detailsList.setLayoutManager(new LinearLayoutManager(pHolder.galleryList.getContext(), LinearLayoutManager.VERTICAL, false));
                pHolder.detailsList.setAdapter(new AssetDetailAdapter(assetAttributeList));
            } else if (assetDocumentList != null ) {
                pHolder.galleryList.setVisibility(View.GONE);
                pHolder.attributesList.setVisibility(View.GONE);
                pHolder.detailsList.setVisibility(View.GONE);
                pHolder.documentsList.setVisibility(View.VISIBLE);
                pHolder.documentsList.setLayoutManager(new LinearLayoutManager(pHolder.documentsList.getContext(), LinearLayoutManager.VERTICAL, false));
                pHolder.documentsList.setAdapter(new AssetDocumentAdapter(assetDocumentList));
            }
            // The empty message starts visible and only the final else hides it; for an item keyed
            // Gallery with an empty gallery list it reads "Nothing added to the Gallery" and the
            // gallery list is hidden.
            String nothingText = "Nothing added to the " + items.get(position).getKey();
            pHolder.noDataView.setText(nothingText);
            pHolder.noDataView.setVisibility(View.VISIBLE);
            // Each check repeats the null tests of the selection above, so only the list that was
            // actually chosen can trigger the empty state. When all four lists are null, no
            // earlier branch matches and the else hides the message without touching any list's
            // visibility.
            if (assetGalleryTypesList != null && assetGalleryTypesList.size() == 0) {
                pHolder.galleryList.setVisibility(View.GONE);
            }
            else if (assetGalleryTypesList == null && assetDetailList != null && assetDetailList.size() == 0) {
                pHolder.attributesList.setVisibility(View.GONE);
            } else if (assetGalleryTypesList == null && assetDetailList == null && assetAttributeList != null && assetAttributeList.size() == 0) {
                pHolder.detailsList.setVisibility(View.GONE);
            } else if (assetGalleryTypesList == null && assetDetailList == null && assetAttributeList == null && assetDocumentList != null && assetDocumentList.size() == 0) {
                pHolder.documentsList.setVisibility(View.GONE);
            } else {
                pHolder.noDataView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onBindGroupViewHolder(ViewHolder holder, final int position, boolean isExpand, List<?> payloads) {
        AssetItem folder = items.get(position);
        if (holder instanceof SectionHeaderHolder) {
            SectionHeaderHolder pHolder = (SectionHeaderHolder) holder;
            pHolder.titleView.setText(folder.getKey());

            // Icons follow group order, not content: index 0 gets the picture icon, 1 the pin, 2
            // the asset icon, and 3 and above the tag icon.
            if(position == 0) {
                pHolder.iconView.setImageResource(R.drawable.ic_picture);
            } else if(position == 1){
                pHolder.iconView.setImageResource(R.drawable.ic_attachement_pin);
            } else if(position == 2){
                pHolder.iconView.setImageResource(R.drawable.ic_asset_black);
            } else {
                pHolder.iconView.setImageResource(R.drawable.ic_tag_black);
            }
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    protected ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater.from(parent.getContext());
        // -1 is the only child view type
        switch (viewType) {
            case -1:
                return new AssetSectionHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.item_asset_sub, parent, false));
        }
        throw new IllegalArgumentException("unSupport viewType:" + viewType);
    }

    @Override
    public boolean isGroup(int viewType) {
        // Positive types are headers: group type 1 passes and child type -1 fails, which is how
        // the library tells the two apart.
        return viewType>0;
    }

    @Override
    protected ViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {

            // Type 1 inflates the header row. Type -1 is accepted here too and inflates the same
            // section layout as onCreateChildViewHolder.
            case 1:
                return new SectionHeaderHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.item_asset_detail_header, parent, false));
            case -1:
                return new AssetSectionHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.item_asset_sub, parent, false));
        }
        throw new IllegalArgumentException("unSupportviewType:" + viewType);
    }

    @Override
    public int getGroupItemViewType(int groupPosition) {
        // Every header uses type 1, matching the case in onCreateGroupViewHolder and the positive
        // test in isGroup.
        return 1;
    }

    @Override
    public int getChildItemViewType(int groupPosition, int subPosition) {
        // Always -1, the one type that onCreateChildViewHolder accepts.
        return -1;
    }

    @Override
    protected void onGroupViewHolderExpandChange(ViewHolder holder, int groupPosition, long duration, boolean toExpand) {
        // folder is read before the type check, so groupPosition must be a valid index even when
        // the holder is not a header.
        AssetItem folder = items.get(groupPosition);
        if (holder instanceof SectionHeaderHolder) {
            SectionHeaderHolder headerHolder = ((SectionHeaderHolder) holder);
            ImageView ivArrow = headerHolder.arrowView;
            // Expanding turns the arrow to -180 degrees and collapsing returns it to 0, over the
            // duration the library passes in, so the arrow moves together with the expand
            // animation.
            if (toExpand) {
                ObjectAnimator.ofFloat(ivArrow, View.ROTATION, -180f).setDuration(duration).start();
            } else {
                ObjectAnimator.ofFloat(ivArrow, View.ROTATION, 0f).setDuration(duration).start();
            }
            headerHolder.titleView.setText(folder.getKey());

        }
    }

}
