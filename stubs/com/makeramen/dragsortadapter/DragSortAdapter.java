// Replacement for makeramen's DragSortAdapter (not served): a RecyclerView adapter whose rows are
// reordered by drag and drop. A holder's startDrag lifts its row (the platform drag with the
// holder's shadow); while it moves over another row the adapter's move is asked to reorder and the
// row follows; the drop ends the drag and redraws the list.
package com.makeramen.dragsortadapter;

import android.content.ClipData;
import android.graphics.Point;
import android.view.DragEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class DragSortAdapter<VH extends DragSortAdapter.ViewHolder> extends RecyclerView.Adapter<VH> {
    private final RecyclerView recyclerView;
    private long draggingId = RecyclerView.NO_ID;

    public DragSortAdapter(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        setHasStableIds(true);
        recyclerView.setOnDragListener(this::onDrag);
    }

    /** The adapter position of the item with this id, or -1. */
    public abstract int getPositionForId(long id);

    /** Moves the item; true when it moved. */
    public abstract boolean move(int fromPosition, int toPosition);

    public long getDraggingId() {
        return draggingId;
    }

    public void onDrop() {
    }

    private boolean onDrag(View view, DragEvent event) {
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
                return draggingId != RecyclerView.NO_ID;
            case DragEvent.ACTION_DRAG_LOCATION:
                View under = recyclerView.findChildViewUnder(event.getX(), event.getY());
                if (under != null) {
                    int to = recyclerView.getChildAdapterPosition(under);
                    int from = getPositionForId(draggingId);
                    if (to != RecyclerView.NO_POSITION && from >= 0 && to != from && move(from, to)) {
                        notifyItemMoved(from, to);
                    }
                }
                return true;
            case DragEvent.ACTION_DROP:
            case DragEvent.ACTION_DRAG_ENDED:
                if (draggingId != RecyclerView.NO_ID) {
                    draggingId = RecyclerView.NO_ID;
                    onDrop();
                    notifyDataSetChanged();
                }
                return true;
            default:
                return true;
        }
    }

    public abstract static class ViewHolder extends RecyclerView.ViewHolder {
        private final DragSortAdapter<?> adapter;

        public ViewHolder(DragSortAdapter<?> adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
        }

        public View.DragShadowBuilder getShadowBuilder(View itemView, Point touchPoint) {
            return new DragSortShadowBuilder(itemView, touchPoint);
        }

        public final void startDrag() {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return;
            adapter.draggingId = adapter.getItemId(position);
            Point touch = new Point(itemView.getWidth() / 2, itemView.getHeight() / 2);
            itemView.startDrag(ClipData.newPlainText("", ""), getShadowBuilder(itemView, touch), adapter.draggingId, 0);
            adapter.notifyItemChanged(position);
        }
    }
}
