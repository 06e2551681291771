/*
 * Lists on-call users with avatar and name, and optionally email and phone. Whether contact
 * details appear is fixed for the whole adapter by showDetails, so every row follows the same
 * branch.
 */
package app.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.OnCallUser;

import app.util.ImageHelper;

import java.util.List;

public class OnCallUserDetailAdapter extends RecyclerView.Adapter<OnCallUserDetailAdapter.UserDetailViewHolder> {

    private boolean showDetails;
    private List<OnCallUser> users;

    public OnCallUserDetailAdapter(List<OnCallUser> users, boolean showDetails) {
        this.users = users;
        this.showDetails = showDetails;
    }

    class UserDetailViewHolder extends RecyclerView.ViewHolder {

        private ImageView profileImage;
        private TextView nameText;
        private TextView emailText;
        private TextView phoneText;

        UserDetailViewHolder(View itemView) {
            super(itemView);
            profileImage = itemView.findViewById(R.id.ivOnCallUserProfile);
            nameText = itemView.findViewById(R.id.tvName);
            emailText = itemView.findViewById(R.id.tvEmail);
            phoneText = itemView.findViewById(R.id.tvPhone);
        }
    }

    @Override
    public void onBindViewHolder(UserDetailViewHolder holder, int position) {
        OnCallUser user = users.get(position);
        ImageHelper.loadUserImageOrInitials(holder.profileImage, user.fImage, user.fFirstName, user.fLastName, user.userUUID);
        holder.nameText.setText(user.getName());
        if (showDetails) {
            // A missing email or a mobile number of zero shows "--" in its place.
            if (TextUtils.isEmpty(user.email)) {
                holder.emailText.setText("--");
            } else {
                holder.emailText.setText(user.email);
            }

            if (user.mobile == 0L) {
                holder.phoneText.setText("--");
            } else {
                // The phone is shown as the country code, a space, then the number, for example
                // "44 7700900123", with no leading plus.
                holder.phoneText.setText(user.countryCode + " " + user.mobile);
            }
        } else {
            // Visibility is only ever set to GONE and never restored. That works because
            // showDetails is set once in the constructor, so no recycled holder ever needs these
            // views shown again.
            holder.emailText.setVisibility(View.GONE);
            holder.phoneText.setVisibility(View.GONE);
        }
    }

    @Override
    public UserDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserDetailViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_on_call_user_detail, parent, false));
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return users == null ? 0 : users.size();
    }
}
