/*
 * Lists the parents the user is subscribed to, each with its name and contact image, and passes a
 * tapped row's SubscribedParent to the ItemClickListener. Parents whose inapp_purchase is 0 are
 * dimmed to half opacity and made not clickable. The adapter works on its own copy of the list it
 * is given.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.listener.ItemClickListener;
import app.util.ImageHelper;
import app.util.PreferenceStore;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.SubscribedParent;
import gmail.com.snapfixapp.widgets.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ParentSwitcherAdapter2 extends RecyclerView.Adapter<ParentSwitcherAdapter2.ParentViewHolder> {

    private Context context;
    private PreferenceStore session;
    private ItemClickListener listener;
    private List<SubscribedParent> parents;

    private String userId;

    public ParentSwitcherAdapter2(Context context, List<SubscribedParent> parents, ItemClickListener listener) {
        this.context = context;
        // Copying means later changes to the caller's list do not show here; the constructor
        // expects a non-null list.
        this.parents = new ArrayList<>();
        this.parents.addAll(parents);
        this.listener = listener;
        session = new PreferenceStore(context);
        // Read once from the stored preferences when the adapter is created.
        userId = session.getSelectedParentUuid();
    }

    @Override
    public void onBindViewHolder(ParentViewHolder holder, int position) {

        SubscribedParent parent = parents.get(position);
        holder.nameText.setText(parent.getName());

        // A recycled icon view whose circular crop was turned off gets it back before the new
        // image loads.
        if (holder.iconView.isDisableCircularTransformation()) {
            holder.iconView.setDisableCircularTransformation(false);
        }

        ImageHelper.loadContactImage(context,holder.iconView, parent.getName(), parent.getImage());

        // setOnClickListener in the holder makes the row clickable, so this per-row setting has to
        // run after it, which bind does.
        if (parent.getInapp_purchase() == 0){
            holder.switcher.setAlpha(0.5f);
            holder.switcher.setClickable(false);
        }else{
            holder.switcher.setAlpha(1.0f);
            holder.switcher.setClickable(true);
        }

    }

    @Override
    public ParentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ParentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_parent_subscription_selection, parent, false));
    }

    @Override
    public int getItemCount() {
        return parents == null ? 0 : parents.size();
    }

    class ParentViewHolder extends RecyclerView.ViewHolder {

        private TextView nameText;
        private CircleImageView iconView;
        private TextView updateCountText;
        private LinearLayout switcher;

        public ParentViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tvParentName);
            switcher = itemView.findViewById(R.id.llParentSwitcher);
            iconView = itemView.findViewById(R.id.ivParentIcon);
            updateCountText = itemView.findViewById(R.id.tvUpdateCount);

            switcher.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ignores taps on a holder with no current position, e.g. one whose row is
                    // being removed.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    listener.onItemClick(v, getAdapterPosition(), parents.get(getAdapterPosition()));
                }
            });

        }

    }

}
