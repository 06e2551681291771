/*
 * Lists businesses as selectable rows. Tapping a row gives it a green rounded background and check
 * icon and clears the mark from the row chosen before. One selectedPosition field links the
 * holders' click handler, onBindViewHolder and getSelectedBusiness. A tap logs an analytics event,
 * stores the tapped index and redraws every row, and the owner then reads the choice through
 * getSelectedBusiness.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.Business;

import app.util.AnalyticsTracker;
import app.util.ImageHelper;

import java.util.ArrayList;

public class BusinessSelectionAdapter extends RecyclerView.Adapter<BusinessSelectionAdapter.GroupViewHolder> {
    private ArrayList<Business> businesses;
    /**
     * Index into businesses of the chosen row, or -1 when none is chosen. A single field means at
     * most one row is highlighted at a time.
     */
    private int selectedPosition = -1;

    public BusinessSelectionAdapter(ArrayList<Business> businesses){
        this.businesses = businesses;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull GroupViewHolder holder, @SuppressLint("RecyclerView") int position) {
        Business business = businesses.get(position);
        holder.groupName.setText(business.getName());
        ImageHelper.loadNoImage(holder.groupImage, businesses.get(position).getfImage());

        // Both branches set the background and the end icon, so a rebound row drops any highlight
        // it showed before.
        if(selectedPosition == position){
            holder.groupName.setBackground(ContextCompat.getDrawable(holder.groupImage.getContext(),
                    R.drawable.bg_full_rounded_sel_green));
            holder.groupName.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.ic_green_check,0);
        } else {
            holder.groupName.setBackground(ContextCompat.getDrawable(holder.groupImage.getContext(),
                    R.drawable.bg_full_rounded_unsel_edittext));
            holder.groupName.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    0,0);
        }
    }

    public Business getSelectedBusiness(){
        // Returns null before the first tap. The index is not adjusted if the list changes, so it
        // gives whatever business is now at that position.
        return selectedPosition == -1?null:businesses.get(selectedPosition);
    }

    @NonNull
    @Override
    public GroupViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GroupViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_selection_not_invited, parent, false));
    }

    @Override
    public int getItemCount() {
        return businesses == null?0:businesses.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type, so a holder built for one row
        // is only rebound to that same position.
        return position;
    }

    class GroupViewHolder extends RecyclerView.ViewHolder
     {
        ImageView groupImage;
        TextView groupName;
        LinearLayoutCompat groupContainer;

        GroupViewHolder(View itemView) {
            super(itemView);
            groupImage = itemView.findViewById(R.id.ivGroupProfile);
            groupName = itemView.findViewById(R.id.tvGroupName);
            groupContainer = itemView.findViewById(R.id.llGroupMain);
            groupContainer.setOnClickListener(view -> onGroupClicked(view));

        }

         private void onGroupClicked(View view) {
             AnalyticsTracker.getInstance().logEvent(view.getContext(), "s_businesslist_firsttask_selectgroup");
             // getBindingAdapterPosition gives this row's current index, or -1 (NO_POSITION) while
             // the row is detached, which reads as no selection. notifyDataSetChanged then rebinds
             // all rows so the previous choice loses its mark.
             selectedPosition = getBindingAdapterPosition();
             notifyDataSetChanged();
         }
     }
}
