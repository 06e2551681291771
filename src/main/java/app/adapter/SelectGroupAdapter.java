/*
 * Shows selectable groups with a logo, name and parent name, and forwards each row tap, with the
 * tapped group, to an ItemClickListener. Rows for inactive groups are greyed and made unclickable,
 * and groups that do not allow task creation get an overlay. SelectGroupFilter searches a copy
 * taken at construction and refills the displayed list, which is the caller's list held by
 * reference, before notifying the adapter.
 */
package app.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.ImageHelper;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.Business;

import java.util.ArrayList;
import java.util.List;

import app.listener.ItemClickListener;

public class SelectGroupAdapter extends RecyclerView.Adapter<SelectGroupAdapter.SelectGroupViewHolder> {
    private ArrayList<Business> businesses;
    private ArrayList<Business> allBusinesses;
    private ItemClickListener clickListener;
    private SelectGroupFilter groupFilter;
    /**
     * Chooses the image loader at bind time: the plain loader when true, the purple-bordered one
     * when false.
     */
    private boolean showFullImage = false;

    public class SelectGroupFilter extends Filter {

        private List<Business> matches = new ArrayList<>();

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            final FilterResults filterResults = new FilterResults();

            // A null query, or one equal to "", restores every group. Otherwise names are matched
            // case-insensitively as substrings after trimming both sides, so "ops" matches "Site
            // Ops".
            if (charSequence != null && !charSequence.equals("")) {
                matches = new ArrayList<>();
                for (final Business business : allBusinesses) {
                    if (business.getName().toLowerCase().trim().contains(charSequence.toString().toLowerCase().trim())) {
                        matches.add(business);
                    }
                }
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
                // Clearing first is harmless because values are either a fresh match list or
                // allBusinesses, a separate copy.
                businesses.clear();
                businesses.addAll((List<Business>) filterResults.values);
                notifyDataSetChanged();
            }
        }
    }

    class SelectGroupViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView nameView;
        private TextView parentNameView;
        private LinearLayout rowLayout;
        private View disabledOverlay;

        SelectGroupViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.ivGroupImage);
            nameView = itemView.findViewById(R.id.tvGroupName);
            parentNameView = itemView.findViewById(R.id.tvParentName);
            rowLayout = itemView.findViewById(R.id.llGroup);
            disabledOverlay = itemView.findViewById(R.id.viewDisable);
            // Setting a click listener marks the row clickable, and onBindViewHolder then sets
            // clickability for each group, so the bind step has the final say.
            rowLayout.setOnClickListener(view -> SelectGroupViewHolder.this.onRowClicked(view));
        }

        private void onRowClicked(View view) {
            // Taps on a row that has no adapter position are dropped.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            // Passes the tapped view, its position and the Business at that position in the
            // filtered list.
            clickListener.onItemClick(view,getAdapterPosition(),businesses.get(getAdapterPosition()));
        }
    }

    public SelectGroupAdapter(ArrayList<Business> businesses, ItemClickListener clickListener, boolean showFullImage) {
        this.businesses = businesses;
        // A separate copy, so clearing businesses in publishResults does not empty the source for
        // the next search.
        this.allBusinesses = new ArrayList<>();
        this.allBusinesses.addAll(businesses);
        this.clickListener = clickListener;
        this.showFullImage = showFullImage;
    }

    public SelectGroupFilter getFilter() {
        if (groupFilter == null)
            groupFilter = new SelectGroupFilter();
        return groupFilter;
    }

    @Override
    public void onBindViewHolder(@NonNull SelectGroupViewHolder holder, int position) {
        Business business = businesses.get(position);
        if (showFullImage) {
            ImageHelper.loadNoImage(holder.imageView, business.getfImage());
        } else {
            ImageHelper.loadPurpleBorderImage(holder.imageView, business.getfImage());
        }
        holder.nameView.setText(business.getName());
        holder.parentNameView.setText(business.getParentName());
        if (business.isfInActive()) {
            // Inactive rows get a grey background and stop taking clicks. The else branch restores
            // both settings because holders are reused.
            holder.rowLayout.setBackgroundColor(Color.parseColor("#EFEFEF"));
            holder.rowLayout.setClickable(false);
        } else {
            holder.rowLayout.setClickable(true);
            holder.rowLayout.setBackgroundColor(Color.WHITE);
        }
        // The overlay is hidden when task creation is enabled and shown otherwise, independently
        // of the inactive styling above.
        if (business.isTaskCreationEnabled) {
            holder.disabledOverlay.setVisibility(View.GONE);
        } else {
            holder.disabledOverlay.setVisibility(View.VISIBLE);
        }
    }

    @NonNull
    @Override
    public SelectGroupViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SelectGroupViewHolder(LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_select_group, parent, false));
    }

    @Override
    public int getItemCount() {
        return businesses == null ? 0 : businesses.size();
    }
}
