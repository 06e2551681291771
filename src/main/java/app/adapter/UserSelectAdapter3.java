/*
 * Shows users in a checklist with avatar, name, an optional contact line and a check box. Tapping
 * a row toggles selection on both the User and its UserBusiness wrapper and updates the check box
 * directly, without a rebind. The list is read on every bind and click, so setUsers swaps it and
 * redraws all rows.
 */
package app.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.User;
import gmail.com.snapfixapp.model.UserBusiness;

import app.util.ImageHelper;

import java.util.List;

public class UserSelectAdapter3 extends RecyclerView.Adapter<UserSelectAdapter3.UserViewHolder> {

    private List<UserBusiness> users;
    /**
     * Fixed for the adapter's lifetime, so the contact line is either shown on every row or hidden
     * on every row.
     */
    private boolean showDetails;

    public UserSelectAdapter3(List<UserBusiness> users, boolean showDetails) {
        this.users = users;
        this.showDetails = showDetails;
    }

    @Override
    public void onBindViewHolder(final UserViewHolder holder, int position) {
        User user = users.get(position).getUser();

        holder.nameView.setText(user.getName());

        ImageHelper.loadUserAvatar(holder.photoView, user.getImage(), user);

        // With no username and a non-zero mobile, the line reads "+code mobile", for example
        // country code 1 and mobile 5550100 give "+1 5550100". Otherwise a staff username is used
        // when the username is empty and it is set. In every other case the username itself is
        // shown.
        if (showDetails) {
            if (TextUtils.isEmpty(user.getUsername()) &&
                    user.getMobile() != 0) {
                holder.emailView.setText("+" + user.getCountryCode() + " " + user.getMobile());
            } else if (TextUtils.isEmpty(user.getUsername()) &&
                    !TextUtils.isEmpty(user.getStaffUsername())) {
                holder.emailView.setText(user.getStaffUsername());
            } else {
                holder.emailView.setText(user.getUsername());
            }
        } else {
            // Only ever hidden here, which is consistent because showDetails never changes after
            // construction.
            holder.emailView.setVisibility(View.GONE);
        }

        // The check box follows the User's flag, not the UserBusiness flag, so the two are kept
        // equal when the row is tapped.
        holder.selectCheckBox.setChecked(user.isSelected());
    }

    @Override
    public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_schedule_bottomsheet_user, parent, false);
        return new UserViewHolder(view);
    }

    public void setUsers(List<UserBusiness> users) {
        this.users = users;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The list must be non-null.
        return users.size();
    }

    public class UserViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView;
        private TextView emailView;
        private ImageView photoView;
        private CheckBox selectCheckBox;
        private LinearLayout rowLayout;

        public UserViewHolder(View itemView) {
            super(itemView);

            nameView = itemView.findViewById(R.id.tvUserName);
            emailView = itemView.findViewById(R.id.tvUserEmail);
            photoView = itemView.findViewById(R.id.ivProfilePicture);
            selectCheckBox = itemView.findViewById(R.id.checkbox);
            rowLayout = itemView.findViewById(R.id.llMain);

            rowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Skips taps on rows that no longer have an adapter position.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    User user = users.get(getAdapterPosition()).getUser();
                    // Toggles the User flag first, then copies the same value to the UserBusiness
                    // so both report the same selection.
                    user.setSelected(!user.isSelected());
                    users.get(getAdapterPosition()).setSelected(user.isSelected());
                    // Sets the check box directly, so the row reflects the tap without notifying
                    // the adapter.
                    selectCheckBox.setChecked(user.isSelected());
                }
            });
        }
    }
}
