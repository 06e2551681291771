/*
 * Lets the user pick group templates from a list by tapping rows. The selected flag lives on each
 * GroupTemplates object, not in the views, so selection survives view recycling. A tap flips the
 * flag and rebinds that row. getSelectedTemplates collects the flagged templates, and
 * clearSelection resets them all.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AnalyticsTracker;
import app.util.ImageHelper;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.GroupTemplates;

import java.util.ArrayList;

public class GroupSelectionAdapter extends RecyclerView.Adapter<GroupSelectionAdapter.GroupViewHolder> {

    ArrayList<GroupTemplates> templates;

    public GroupSelectionAdapter(ArrayList<GroupTemplates> templates) {
        this.templates = templates;
    }

    /**
     * Builds a new list on each call, in adapter order. It is empty when nothing is selected.
     */
    public ArrayList<GroupTemplates> getSelectedTemplates() {
        ArrayList<GroupTemplates> selectedTemplates = new ArrayList<>();

        for (GroupTemplates template : templates) {

            if (template.isSelected())
                selectedTemplates.add(template);

        }

        return selectedTemplates;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(GroupSelectionAdapter.GroupViewHolder holder, @SuppressLint("RecyclerView") int position) {

        GroupTemplates template = templates.get(position);

        holder.groupName.setText(template.getTemplateName());

        ImageHelper.loadImageWithFallback(holder.groupImage, templates.get(position).getTemplateImage());

        // Both branches set the background and the end icon, so a recycled view never keeps the
        // checkmark from a row it showed before.
        if (template.isSelected()) {
            holder.groupName.setBackground(ContextCompat.getDrawable(holder.groupImage.getContext(), R.drawable.bg_full_rounded_sel_green));
            holder.groupName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_green_check, 0);
        } else {
            holder.groupName.setBackground(ContextCompat.getDrawable(holder.groupImage.getContext(), R.drawable.bg_full_rounded_unsel_edittext));
            holder.groupName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    @Override
    public GroupSelectionAdapter.GroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GroupViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_group_selection_not_invited, parent, false));
    }

    /**
     * Clears the flag on every template and then redraws all rows, because any row may have
     * changed.
     */
    public void clearSelection() {
        for (GroupTemplates template : templates) {
            template.setSelected(false);
        }
        notifyDataSetChanged();
    }

    class GroupViewHolder extends RecyclerView.ViewHolder {

        ImageView groupImage;
        TextView groupName;
        LinearLayoutCompat groupMain;

        GroupViewHolder(View itemView) {
            super(itemView);

            groupImage = itemView.findViewById(R.id.ivGroupProfile);
            groupName = itemView.findViewById(R.id.tvGroupName);

            groupMain = itemView.findViewById(R.id.llGroupMain);
            // Taps are caught on the row's main layout, not on the image or the label alone.
            groupMain.setOnClickListener(v -> onGroupClicked(v));
        }

        private void onGroupClicked(View v) {
            // The position is NO_POSITION while the row is being removed or the layout is pending.
            // The tap is ignored then, so the list is never indexed with -1.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            AnalyticsTracker.getInstance().logEvent(v.getContext(), "s_newbusiness_selgroup_select_template");

            GroupTemplates template = templates.get(getAdapterPosition());
            // The toggle writes to the model first, then rebinds only this row so its colours
            // match the new flag.
            template.setSelected(!template.isSelected());
            notifyItemChanged(getAdapterPosition());
        }
    }


    @Override
    public int getItemCount() {
        // A null template list shows as zero rows, not an error.
        return templates == null ? 0 : templates.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position returns its own view type, so a holder is only reused for the same
        // position.
        return position;
    }
}
