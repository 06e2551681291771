/*
 * Shows a compact row of assigned-user avatars: up to three user pictures and, when there are more
 * users, a fourth round "+N" badge counting the rest. getItemCount caps the number of rows, and
 * getItemViewType splits positions into avatar rows (type 0) and the badge (type 1).
 * onCreateViewHolder inflates the layout for that type, and onBindViewHolder picks the bind method
 * from the holder's class. Every avatar and the badge send taps to the same ChatActionListener
 * callback, which gets no position or user.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.util.ImageHelper;

import com.amulyakhare.textdrawable.TextDrawable;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.UserBusiness;
import gmail.com.snapfixapp.widgets.CircleImageView;

import java.util.List;

import listener.ChatActionListener;

public class AssignedUsersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept by reference, so the row count and the badge number come from the list's current size
     * each time they are computed.
     */
    private List<UserBusiness> assignedUsers;
    private ChatActionListener listener;

    public AssignedUsersAdapter(List<UserBusiness> assignedUsers, ChatActionListener listener) {
        this.assignedUsers = assignedUsers;
        this.listener = listener;
    }

    // At most three avatars, followed by a "+N" entry for the rest.
    @Override
    public int getItemCount() {
        // Five users give 4 rows (three avatars plus "+2"). Exactly three users give 3 rows and no
        // badge. Four users give "+1" in place of a fourth avatar.
        return assignedUsers.size() > 3 ? 4 : assignedUsers.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AssignedUserViewHolder) {
            UserBusiness user = assignedUsers.get(position);
            ((AssignedUserViewHolder) holder).bindUser(user);
        } else if (holder instanceof MoreUsersViewHolder) {
            // Only reached at position 3, which exists only when there are more than three users,
            // so the count is at least 1.
            int remainingUserCount = assignedUsers.size() - 3;
            ((MoreUsersViewHolder) holder).bindMore(remainingUserCount);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.item_assign_user_job_detail,
                    parent, false);
            return new AssignedUserViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.item_assign_user_job_detail_more,
                    parent, false);
            return new MoreUsersViewHolder(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Must agree with getItemCount: the fourth row, when there is one, is always the badge.
        if (position < 3) {
            return 0;
        } else {
            return 1;
        }
    }

    class AssignedUserViewHolder extends RecyclerView.ViewHolder {

        CircleImageView avatarView;

        public AssignedUserViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.ivUserImage);
        }

        /**
         * Inner (non-static) class so it can reach the adapter's listener; the tapped view and
         * user are not passed on.
         */
        private void onUserClicked(View view) {
            listener.onAssignedUsersClick();
        }

        public void bindUser(UserBusiness userBusiness) {
            ImageHelper.loadUserAvatar(avatarView,
                    userBusiness.getImage(), userBusiness.getUser());
            // Set again on every bind, and the same callback fires whichever avatar is tapped.
            avatarView.setOnClickListener(view -> AssignedUserViewHolder.this.onUserClicked(view));
        }
    }

    class MoreUsersViewHolder extends RecyclerView.ViewHolder {

        CircleImageView avatarView;

        public MoreUsersViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.ivUserImage);
        }

        private void onMoreClicked(View view) {
            listener.onAssignedUsersClick();
        }

        public void bindMore(int remainingUserCount) {
            // Builds a 150x150 round text drawable with bold black text on the divider colour, for
            // example "+7" when ten users are assigned.
            TextDrawable drawable = TextDrawable.builder().beginConfig().width(150).height(150).bold().toUpperCase()
                    .textColor(ContextCompat.getColor(avatarView.getContext(), R.color.black))
                    .endConfig().round().build("+" + remainingUserCount,
                            ContextCompat.getColor(avatarView.getContext(), R.color.divider_d8));
            avatarView.setImageDrawable(drawable);
            avatarView.setOnClickListener(view -> MoreUsersViewHolder.this.onMoreClicked(view));
        }
    }
}
