/*
 * Draws a horizontal strip of on-call user avatars, capped at a maximum count. When there are more
 * users than the cap, the displayed list is rebuilt as the first entries plus a synthetic entry
 * whose first name holds a "+N" overflow label. Binding draws that entry as text instead of an
 * avatar. allUsers keeps the full, uncapped list for callers, while users and itemCount describe
 * what is drawn. updateVisibleItems must run after users changes so that itemCount matches.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.OnCallUser;

import app.util.ImageHelper;

import java.util.ArrayList;
import java.util.List;

import app.listener.ItemClickListener;

public class OnCallUserAdapter extends RecyclerView.Adapter<OnCallUserAdapter.OnCallUserViewHolder> {

    /**
     * After capping, this is a new list. Without capping, it is still the caller's list.
     */
    private List<OnCallUser> users;
    private List<OnCallUser> allUsers = new ArrayList<>();
    private ItemClickListener listener;
    /**
     * Zero turns capping off.
     */
    private int maxVisibleItems;
    /**
     * Cached by updateVisibleItems and returned by getItemCount, so it must be refreshed whenever
     * users changes.
     */
    private int itemCount;

    public OnCallUserAdapter(ArrayList<OnCallUser> onCallUsers, ItemClickListener listener, int maxVisibleItems) {
        this.users = onCallUsers;
        this.listener = listener;
        this.maxVisibleItems = maxVisibleItems;
        allUsers.clear();
        if (onCallUsers != null) {
            allUsers.addAll(onCallUsers);
        }
        updateVisibleItems();
    }

    private void updateVisibleItems() {
        if (users != null) {
            // Cut the list to the visible limit and append a "+N" placeholder item
            if (maxVisibleItems != 0 && users.size() > maxVisibleItems) {
                int totalCount = users.size();
                // Keeps max - 1 real users so the label fills the last slot. With 7 users and a
                // cap of 4, 3 avatars stay and the label reads 7 - 4 + 1 = "+4", covering the 4
                // users not shown.
                users = new ArrayList<>(users.subList(0, maxVisibleItems - 1));
                OnCallUser moreItem = new OnCallUser();
                // onBindViewHolder checks for this sentinel UUID to draw the label.
                moreItem.userUUID = "more_item";
                moreItem.fName = "+" + (totalCount - maxVisibleItems + 1);
                users.add(moreItem);
            }
            itemCount = users.size();
        } else {
            itemCount = 0;
        }
    }

    public List<OnCallUser> getAllUsers() {
        return allUsers;
    }

    class OnCallUserViewHolder extends RecyclerView.ViewHolder {

        private ImageView profileIcon;
        private TextView moreCountText;

        OnCallUserViewHolder(View itemView) {
            super(itemView);
            profileIcon = itemView.findViewById(R.id.ivOnCallUserProfileIcon);
            moreCountText = itemView.findViewById(R.id.tvMoreCount);
            // Both click paths send the item at that position, including the synthetic "+N" entry.
            profileIcon.setOnClickListener(OnCallUserViewHolder.this::onIconClick);
            moreCountText.setOnClickListener(this::onMoreClick);
        }

        private void onIconClick(View v) {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            listener.onItemClick(v, getAdapterPosition(), users.get(getAdapterPosition()));
        }

        private void onMoreClick(View v) {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            listener.onItemClick(v, getAdapterPosition(), users.get(getAdapterPosition()));
        }
    }

    @Override
    public void onBindViewHolder(OnCallUserViewHolder holder, int position) {
        OnCallUser user = users.get(position);
        // The null check sends entries without a UUID down the avatar path.
        if (user.userUUID != null && user.userUUID.equals("more_item")) {
            // Both views are set on every bind because a recycled holder may have shown the other
            // kind of entry.
            holder.profileIcon.setVisibility(View.GONE);
            holder.moreCountText.setVisibility(View.VISIBLE);
            holder.moreCountText.setText(user.fName);
        } else {
            holder.profileIcon.setVisibility(View.VISIBLE);
            holder.moreCountText.setVisibility(View.GONE);
            ImageHelper.loadUserImageOrInitials(holder.profileIcon, user.fImage, user.fFirstName, user.fLastName, user.userUUID);
        }
    }

    @Override
    public OnCallUserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OnCallUserViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_on_call_user, parent, false));
    }

    public void setUsers(ArrayList<OnCallUser> users) {
        // Does nothing when the adapter was built with a null list, so that adapter stays empty.
        if (this.users != null) {
            allUsers.clear();
            allUsers.addAll(users);
            // Copies the input so that capping never alters the caller's list.
            this.users = new ArrayList<>(users);
            updateVisibleItems();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }
}
