/*
 * Shows attributes from an AttributeDataProvider in a RecyclerView and lets the user reorder them
 * by dragging a handle, using the draggable-item library. Each row is either a category header,
 * marked by a valType of header_data_asset_attributes, or an attribute. onBindViewHolder toggles
 * which half of the shared row layout is visible. findSectionRange keeps a drag inside the run of
 * attributes between two headers. Taps on the close, add and name views go to the
 * ItemClickListener with the row's rule, which is read from the provider at the holder's current
 * position.
 */
package app.adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.todo.RippleHelper;
import app.todo.TouchHitTester;

import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;
import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemState;
import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.AttributeDataProvider;
import gmail.com.snapfixapp.model.BusinessJobAttributeRule;

import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;

import java.util.ArrayList;

import app.listener.ItemClickListener;

public class AttributeTagAdapter extends RecyclerView.Adapter<AttributeTagAdapter.AttributeViewHolder> implements DraggableItemAdapter<AttributeTagAdapter.AttributeViewHolder> {

    /**
     * Public and replaced as a whole by updateAttributes; binding, ids, counts, clicks and section
     * ranges all read whichever provider this holds at that moment.
     */
    public AttributeDataProvider attributes;
    private ItemClickListener clickListener;

    public AttributeTagAdapter(AttributeDataProvider attributes, ItemClickListener listener) {
        this.attributes = attributes;
        this.clickListener = listener;

        // Ids come from getItemId, the provider item's own id, so a row keeps its identity while
        // drag moves change its position.
        setHasStableIds(true);
    }

    @Override
    public AttributeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row inflates this one layout, which holds both the header block and the attribute
        // container; binding hides one of them.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_attribute_tag_list, parent, false);
        return new AttributeViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final AttributeViewHolder holder, final int position) {
        BusinessJobAttributeRule attribute = attributes.getItem(position).getAttributeRules();


        if (attribute.valType.equalsIgnoreCase("header_data_asset_attributes"))
        {
            //Attributes category
            holder.categoryHeader.setVisibility(View.VISIBLE);
            holder.container.setVisibility(View.GONE);

            // Only a category whose value is Tracking, in any letter case, gets the barcode icon;
            // every other category gets the asset-attribute icon.
            if(attribute.attributeValue.equalsIgnoreCase("Tracking")){
                holder.categoryIcon.setImageDrawable(ContextCompat.getDrawable(holder.categoryIcon.getContext(), R.drawable.ic_barcode_icon_black));
            }
            else{
                holder.categoryIcon.setImageDrawable(ContextCompat.getDrawable(holder.categoryIcon.getContext(), R.drawable.ic_asset_attribute));
            }

            holder.categoryName.setText(attribute.attributeValue);

        }

        else
        {
            //Other attributes
            holder.container.setVisibility(View.VISIBLE);
            holder.categoryHeader.setVisibility(View.GONE);

            //Display name as label
            if (attribute.atMandatory == 1)
            {
                //Mandatory asterisk in red
                String html = "<font color=#000000>" + attribute.atKey + "</font> <font color=#E9443D> *</font>";
                // Html.fromHtml turns the font tags into coloured spans, so the key stays black
                // and the asterisk red in one TextView; any atMandatory other than 1 shows the
                // plain key.
                holder.attributeName.setText(Html.fromHtml(html));
            }
            else
                holder.attributeName.setText(attribute.atKey);

            //Background by drag state
            DraggableItemState dragState = holder.getDragState();
            int bgResId;

            // The background is reset only when the library flags a drag-state change; otherwise
            // the row keeps the background it already has.
            if (dragState.isUpdated()) {
                if (dragState.isActive()) {
                    bgResId = R.drawable.bg_item_dragging_active_state;
                    // Clears the pressed ripple on the container foreground so it does not stay
                    // drawn on the row that was picked up.
                    RippleHelper.INSTANCE.resetState(holder.container.getForeground());
                } else if (dragState.isDragging()) {
                    bgResId = R.drawable.bg_item_dragging_state;
                } else {
                    bgResId = R.drawable.bg_item_normal_state;
                }
                holder.container.setBackgroundResource(bgResId);
            }
        }


    }

    @Override
    public long getItemId(int position) {
        return attributes.getItem(position).getId();
    }


    @Override
    public int getItemViewType(int position) {
        // The provider's view type is reported, but onCreateViewHolder inflates the same layout
        // whatever type it receives.
        return attributes.getItem(position).getViewType();
    }


    @Override
    public int getItemCount() {
        return attributes.getCount();
    }


    @Override
    public void onMoveItem(int fromPosition, int toPosition) {
        // This only reorders the provider. The list is redrawn in onItemDragFinished once the drag ends.
        attributes.moveItem(fromPosition, toPosition);
    }

    @Override
    public boolean onCheckCanDrop(int fromPosition, int toPosition) {
        // Any move is allowed here; onGetItemDraggableRange limits how far a dragged row can go.
        return true;
    }

    @Override
    public void onItemDragStarted(int position) {
        // Rebinding every row makes onBindViewHolder read each holder's new drag state, so the
        // dragged row switches to the dragging backgrounds.
        notifyDataSetChanged();

    }

    @Override
    public void onItemDragFinished(int fromPosition, int toPosition, boolean copy) {
       notifyDataSetChanged();
    }


    @Override
    public boolean onCheckCanStartDrag(AttributeViewHolder holder, int position, int x, int y) {
        View containerView = holder.container;
        View handleView = holder.dragHandle;

        // touch point relative to the container, including its current translation
        int offsetX = containerView.getLeft() + (int) (containerView.getTranslationX() + 0.5f);
        int offsetY = containerView.getTop() + (int) (containerView.getTranslationY() + 0.5f);

        // x and y arrive relative to the row, so subtracting the container's left/top plus its
        // translation (rounded by adding 0.5 before truncating) gives a point inside the
        // container. With left 16 and translationX 3.6 the offset is 16 + 4 = 20, so a touch at x
        // = 50 is tested at 30. A drag starts only when that point lands on the handle.
        return TouchHitTester.INSTANCE.hitTest(handleView, x - offsetX, y - offsetY);
    }


    @Override
    public ItemDraggableRange onGetItemDraggableRange(AttributeViewHolder holder, int position) {
        return findSectionRange(position);
    }


    public class AttributeViewHolder extends AbstractDraggableItemViewHolder {

        public LinearLayoutCompat container;
        public View dragHandle;
        public TextView attributeName;

        //Attributes category
        public LinearLayoutCompat categoryHeader;
        public ImageView categoryIcon, addAttributeIcon;
        public TextView categoryName;
        public ImageView closeIcon;


        public AttributeViewHolder(View v) {
            super(v);


            container = (LinearLayoutCompat) v.findViewById(R.id.container);
            dragHandle = v.findViewById(R.id.drag_handle);
            attributeName = (TextView) v.findViewById(R.id.tvAttributeName);

            //Attribute Category header
            categoryHeader = (LinearLayoutCompat) v.findViewById(R.id.llAttributesCategoryHeader);
            categoryIcon = (ImageView) v.findViewById(R.id.ivCategory);
            addAttributeIcon = (ImageView) v.findViewById(R.id.ivAddAttribute);
            categoryName = (TextView) v.findViewById(R.id.tvCategory);
            closeIcon = (ImageView) v.findViewById(R.id.ivClose);

            closeIcon.setOnClickListener(v1 -> onCloseClicked(v1));

            addAttributeIcon.setOnClickListener(v2 -> onAddClicked(v2));

            attributeName.setOnClickListener(v3 -> onNameClicked(v3));


        }

        /**
         * All three handlers pass the tapped view, the row position and that row's rule to the
         * same listener, so the listener tells them apart only by the view. NO_POSITION means the
         * holder is no longer tied to a row, and the tap is then ignored.
         */
        private void onCloseClicked(View v)
        {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            clickListener.onItemClick(v, getAdapterPosition(), attributes.getAttributeList().get(getAdapterPosition()).getAttributeRules());
        }

        private void onAddClicked(View v)
        {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            clickListener.onItemClick(v, getAdapterPosition(), attributes.getAttributeList().get(getAdapterPosition()).getAttributeRules());
        }

        private void onNameClicked(View v)
        {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            clickListener.onItemClick(v, getAdapterPosition(), attributes.getAttributeList().get(getAdapterPosition()).getAttributeRules());
        }


    }

    public void updateAttributes(AttributeDataProvider data)
    {
        attributes = data;
        notifyDataSetChanged();
    }


    /**
     * Builds one inclusive range per run of attribute rows after a header, then returns the one
     * containing position. Trace with rows H, A, A, H, A, A (H a header): index 0 sets
     * startPosition to 1, index 3 adds 1..2 and moves startPosition to 4, and the last index adds
     * 4..5. Position 2 gets 1..2; header position 3 is in no range and falls through.
     */
    private ItemDraggableRange findSectionRange(int position) {
        final ArrayList<ItemDraggableRange> ranges = new ArrayList<>();

        int startPosition = 0;
        boolean skipPrev = false;

        for (int i = 0; i < attributes.getAttributeList().size(); i++) {
            if (attributes.getAttributeList().get(i).getAttributeRules().valType.equalsIgnoreCase("header_data_asset_attributes")) {
                // startPosition is 0 only until the first header is seen, so that header opens the
                // first section just after itself; rows before it belong to no range.
                if (startPosition == 0) {
                    // the first section
                    startPosition = i + 1;
                } else if (i == attributes.getAttributeList().size() - 1) {
                    // the last section
                    if (startPosition <= i - 1) {
                        ranges.add(new ItemDraggableRange(startPosition, i - 1));
                    }
                } else {

                    // a section between two headers
                    final ItemDraggableRange range;
                    if (!skipPrev) {
                        range = new ItemDraggableRange(startPosition, i - 1);
                        startPosition = i + 1;
                    } else {
                        range = null;
                    }

                    // add if available
                    if (range != null) {
                        ranges.add(range);
                    }
                }
            } else if (i == attributes.getAttributeList().size() - 1) {
                // the last section
                ranges.add(new ItemDraggableRange(startPosition, i));
            }

            skipPrev = (i != 0 && (i + 1) == attributes.getAttributeList().size());
        }

        // find section range
        for (ItemDraggableRange range : ranges) {
            if (range.checkInRange(position)) {
                return range;
            }
        }

        // Fallback for positions in no section, such as header rows or rows before the first
        // header: the range runs from 0 to the list size.
        return new ItemDraggableRange(0, attributes.getAttributeList().size());
    }


}
