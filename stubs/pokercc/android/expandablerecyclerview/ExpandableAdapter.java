// Replacement for pokercc's ExpandableRecyclerView adapter (not served): groups with children in one
// RecyclerView list. A group's children are listed only while it is expanded; expanding or
// collapsing inserts or removes them and tells the group's holder (onGroupViewHolderExpandChange).
// View types above 0 are groups by default; optionally only one group is open at a time.
package pokercc.android.expandablerecyclerview;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;

import kotlin.ranges.IntRange;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class ExpandableAdapter<VH extends ExpandableAdapter.ViewHolder> extends RecyclerView.Adapter<VH> {
    private static final long ANIM_DURATION = 300;
    private final Set<Integer> expanded = new HashSet<>();
    private RecyclerView recyclerView;
    private boolean onlyOneGroupExpand;

    public abstract static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public abstract int getGroupCount();

    public abstract int getChildCount(int groupPosition);

    public int getGroupItemViewType(int groupPosition) {
        return 1;
    }

    public int getChildItemViewType(int groupPosition, int childPosition) {
        return -1;
    }

    public boolean isGroup(int viewType) {
        return viewType > 0;
    }

    protected abstract VH onCreateGroupViewHolder(ViewGroup viewGroup, int viewType);

    protected abstract VH onCreateChildViewHolder(ViewGroup viewGroup, int viewType);

    protected abstract void onBindGroupViewHolder(VH holder, int groupPosition, boolean expand, List<?> payloads);

    protected abstract void onBindChildViewHolder(VH holder, int groupPosition, int childPosition, List<?> payloads);

    protected void onGroupViewHolderExpandChange(VH holder, int groupPosition, long animDuration, boolean expand) {
    }

    /** When set, expanding a group collapses the others. */
    public void setOnlyOneGroupExpand(boolean onlyOne) {
        onlyOneGroupExpand = onlyOne;
    }

    public boolean isExpand(int groupPosition) {
        return expanded.contains(groupPosition);
    }

    public void expandGroup(int groupPosition, boolean anim) {
        if (expanded.contains(groupPosition)) return;
        if (onlyOneGroupExpand) {
            for (Integer other : new HashSet<>(expanded)) {
                collapseGroup(other, anim);
            }
        }
        expanded.add(groupPosition);
        int flat = groupFlatPosition(groupPosition);
        notifyItemRangeInserted(flat + 1, getChildCount(groupPosition));
        onExpandChanged(groupPosition, flat, anim, true);
    }

    public void collapseGroup(int groupPosition, boolean anim) {
        if (!expanded.contains(groupPosition)) return;
        int flat = groupFlatPosition(groupPosition);
        int children = getChildCount(groupPosition);
        expanded.remove(groupPosition);
        notifyItemRangeRemoved(flat + 1, children);
        onExpandChanged(groupPosition, flat, anim, false);
    }

    public void collapseAllGroup() {
        for (Integer group : new HashSet<>(expanded)) {
            collapseGroup(group, true);
        }
    }

    public void notifyChildChange(int groupPosition, int childPosition, Object payload) {
        if (isExpand(groupPosition)) notifyItemChanged(groupFlatPosition(groupPosition) + 1 + childPosition, payload);
    }

    public void notifyGroupChange(int groupPosition, Object payload) {
        if (groupPosition < 0 || groupPosition >= getGroupCount()) return;
        int flat = groupFlatPosition(groupPosition);
        notifyItemRangeChanged(flat, 1 + (isExpand(groupPosition) ? getChildCount(groupPosition) : 0), payload);
    }

    /** Tells the list that children in the range were removed (call before changing the data). */
    public void notifyChildRemoved(int groupPosition, IntRange childRange) {
        if (!isExpand(groupPosition)) return;
        int count = Math.min(childRange.getLast() + 1, getChildCount(groupPosition)) - childRange.getFirst();
        if (count > 0) notifyItemRangeRemoved(groupFlatPosition(groupPosition) + 1 + childRange.getFirst(), count);
    }

    /** Tells the list that children in the range were inserted (call after changing the data). */
    public void notifyChildInserted(int groupPosition, IntRange childRange) {
        if (!isExpand(groupPosition)) return;
        int count = Math.min(childRange.getLast() + 1, getChildCount(groupPosition)) - childRange.getFirst();
        if (count > 0) notifyItemRangeInserted(groupFlatPosition(groupPosition) + 1 + childRange.getFirst(), count);
    }

    @SuppressWarnings("unchecked")
    private void onExpandChanged(int groupPosition, int flat, boolean anim, boolean expand) {
        RecyclerView.ViewHolder holder = recyclerView == null ? null : recyclerView.findViewHolderForAdapterPosition(flat);
        if (holder != null) {
            onGroupViewHolderExpandChange((VH) holder, groupPosition, anim ? ANIM_DURATION : 0, expand);
        }
    }

    private int groupFlatPosition(int groupPosition) {
        int flat = 0;
        for (int g = 0; g < groupPosition; g++) {
            flat += 1 + (isExpand(g) ? getChildCount(g) : 0);
        }
        return flat;
    }

    /** {group, child} of a list position; child is -1 for the group row itself. */
    private int[] locate(int position) {
        int flat = 0;
        for (int g = 0; g < getGroupCount(); g++) {
            if (position == flat) return new int[]{g, -1};
            int children = isExpand(g) ? getChildCount(g) : 0;
            if (position <= flat + children) return new int[]{g, position - flat - 1};
            flat += 1 + children;
        }
        throw new IndexOutOfBoundsException("position " + position);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int g = 0; g < getGroupCount(); g++) {
            count += 1 + (isExpand(g) ? getChildCount(g) : 0);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int[] at = locate(position);
        return at[1] < 0 ? getGroupItemViewType(at[0]) : getChildItemViewType(at[0], at[1]);
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return isGroup(viewType) ? onCreateGroupViewHolder(parent, viewType) : onCreateChildViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        onBindViewHolder(holder, position, Collections.emptyList());
    }

    @Override
    public void onBindViewHolder(VH holder, int position, List<Object> payloads) {
        int[] at = locate(position);
        if (at[1] < 0) {
            onBindGroupViewHolder(holder, at[0], isExpand(at[0]), payloads);
        } else {
            onBindChildViewHolder(holder, at[0], at[1], payloads);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }
}
