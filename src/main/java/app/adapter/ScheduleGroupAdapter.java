/*
 * Lists groups as checkable rows for a schedule filter, tracking the chosen group UUIDs and
 * offering search by name. The selection starts as a copy of the given UUIDs and changes only
 * through row taps. A tap flips the checkbox, updates the list, logs an analytics event and
 * notifies the listener. GroupFilter searches a copy of the groups taken at construction and
 * writes its result into the displayed list, which is the caller's own list held by reference.
 * Binding reads the selection list, so checks survive filtering and scrolling.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AnalyticsTracker;
import app.util.ImageHelper;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.Business;
import gmail.com.snapfixapp.widgets.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ScheduleGroupAdapter extends RecyclerView.Adapter<ScheduleGroupAdapter.GroupViewHolder> {

    private ArrayList<Business> allBusinesses = new ArrayList<>();
    /**
     * The adapter's own list, not the caller's. Checking appends a UUID, and unchecking removes
     * one matching entry.
     */
    private ArrayList<String> selectedUuids = new ArrayList<>();
    private ArrayList<String> initialSelectedUuids;
    /**
     * The same object the caller passed in, and publishResults clears and refills it, so the
     * caller sees the filtered rows too.
     */
    private ArrayList<Business> businesses;
    private OnGroupCheckedListener checkListener;
    private GroupFilter groupFilter;
    private Context context;

    public ScheduleGroupAdapter(Context context,ArrayList<Business> businesses,
                                OnGroupCheckedListener checkListener,
                                ArrayList<String> initialSelectedUuids) {
        this.businesses = businesses;
        this.checkListener = checkListener;
        this.initialSelectedUuids = initialSelectedUuids;
        this.selectedUuids.clear();
        this.selectedUuids.addAll(initialSelectedUuids);
        this.context = context;
        this.allBusinesses.clear();
        this.allBusinesses.addAll(businesses);

    }

    /**
     * Sends one event per toggle, named by the new state, with the group UUID under
     * "business_uuid".
     */
    private void trackGroupCheck(boolean isChecked, String groupId) {
        Bundle bundle = new Bundle();
        bundle.putString("business_uuid", groupId);
        if (isChecked) {
            AnalyticsTracker.getInstance().logEventWithBundle(context, "a_schedule_filter_group_check", bundle);
        } else {
            AnalyticsTracker.getInstance().logEventWithBundle(context, "a_schedule_filter_group_uncheck", bundle);
        }
    }

    /**
     * Returns the live list, so later taps keep changing what the caller holds.
     */
    public ArrayList<String> getSelectedUuids() {
        return selectedUuids;
    }

    /**
     * Created lazily on first use and reused afterwards, so its last match list stays with it.
     */
    public GroupFilter getFilter() {
        if (groupFilter == null)
            groupFilter = new GroupFilter();
        return groupFilter;
    }

    @SuppressLint({"SetTextI18n"})
    @Override
    public void onBindViewHolder(@NonNull GroupViewHolder holder, int position) {
        Business group = businesses.get(position);
        ImageHelper.loadNoImage(holder.imageView,businesses.get(position).getfImage());
        holder.nameView.setText(group.getName());
        // The checkbox state comes from the selection list, not the view, because holders are
        // reused for other rows.
        holder.checkBox.setChecked(selectedUuids.contains(group.getUuid()));
        // Both branches set alpha and enabled, because a reused holder may still carry the other
        // state.
        if (group.isfInActive()) {
            holder.nameView.setEnabled(false);
            holder.checkBox.setEnabled(false);
            holder.nameView.setAlpha(.5f);
            holder.checkBox.setAlpha(.5f);
        } else {
            holder.nameView.setAlpha(1.0f);
            holder.checkBox.setAlpha(1.0f);
            holder.nameView.setEnabled(true);
            holder.checkBox.setEnabled(true);
        }
    }

    @NonNull
    @Override
    public GroupViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GroupViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_filter_schedule_group_list, parent, false));
    }

    @Override
    public int getItemCount() {
        return businesses == null ? 0 : businesses.size();
    }

    class GroupViewHolder extends RecyclerView.ViewHolder {
        private CheckBox checkBox;
        private TextView nameView;
        private CircleImageView imageView;
        private LinearLayout rowLayout;

        GroupViewHolder(@NonNull final View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
            nameView = itemView.findViewById(R.id.tvName);
            checkBox = itemView.findViewById(R.id.checkbox);
            rowLayout = itemView.findViewById(R.id.llMain);
            rowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Business business = businesses.get(getLayoutPosition());
                    // The row layout stays clickable for inactive groups, so this early return is
                    // what keeps them from being toggled.
                    if (business.isfInActive()) {
                        return;
                    } else {
                        // Toggled before the state is read, so the branches below see the new
                        // value.
                        checkBox.setChecked(!checkBox.isChecked());
                        String groupId = businesses.get(getLayoutPosition()).getUuid();
                        if (checkBox.isChecked()) {
                            selectedUuids.add(groupId);
                        } else {
                            selectedUuids.remove(groupId);
                        }
                        outerAdapter().trackGroupCheck(checkBox.isChecked(), groupId);
                        checkListener.onGroupChecked(getLayoutPosition(), businesses.get(getLayoutPosition()).getUuid(), checkBox.isChecked());
                    }
                }
            });
        }

        final ScheduleGroupAdapter outerAdapter() {
            return ScheduleGroupAdapter.this;
        }
    }

    public interface OnGroupCheckedListener {
        void onGroupChecked(int i, String businessId, boolean isChecked);
    }

    public class GroupFilter extends Filter {

        private List<Business> matches = new ArrayList<>();

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            final FilterResults filterResults = new FilterResults();

            // A null query, or one equal to "", restores the full copy. Otherwise matching is a
            // case-insensitive substring test after trimming both sides, so " LAB " matches "Main
            // Lab".
            if (charSequence != null && !charSequence.equals("")) {
                matches = new ArrayList<>();
                for (final Business business : allBusinesses) {
                    if (business.getName().toLowerCase().trim().contains(charSequence.toString().toLowerCase().trim())) {
                        matches.add(business);
                    }
                }
                // matches is replaced with a new list at the start of each non-empty
                // search.
                filterResults.values = matches;
                filterResults.count = matches.size();
            } else {
                filterResults.values = allBusinesses;
                filterResults.count = allBusinesses.size();
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            if (businesses != null && filterResults.values != null) {
                // Clearing first is harmless because values never point at businesses itself: they
                // are either a fresh match list or allBusinesses, a separate copy.
                businesses.clear();
                businesses.addAll((List<Business>) filterResults.values);
                notifyDataSetChanged();
            }
        }
    }
}
