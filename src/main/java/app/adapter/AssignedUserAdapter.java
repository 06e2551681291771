/*
 * Shows assigned users as avatars in a RecyclerView, one row per user from
 * item_assign_user_list_scheduler. Each bind passes the user's fImage, first and last name and
 * uuid to ImageHelper.loadUserImageOrInitials, which draws the avatar.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.User;

import app.util.ImageHelper;

import java.util.List;

public class AssignedUserAdapter extends RecyclerView.Adapter<AssignedUserAdapter.UserViewHolder> {

    /**
     * The caller's list is kept as given, so changes the owner makes to it are what the adapter
     * reads on its next bind or count.
     */
    private List<User> users;

    public AssignedUserAdapter(List<User> users){
        this.users = users;
    }

    @Override
    public void onBindViewHolder(@NonNull UserViewHolder holder, int position) {
            User user = users.get(position);

        // Both visibilities are set on every bind because rows are recycled. This adapter never
        // shows the more-count view.
        holder.profileImage.setVisibility(View.VISIBLE);
        holder.moreCountView.setVisibility(View.GONE);

        ImageHelper.loadUserImageOrInitials(holder.profileImage, user.getfImage(),
                user.getfFirstName(), user.getLastName(), user.getUuid());
    }

    @NonNull
    @Override
    public UserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new UserViewHolder(LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.item_assign_user_list_scheduler, parent, false));
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    class UserViewHolder extends RecyclerView.ViewHolder{

        private ImageView profileImage;
        private TextView moreCountView;

        UserViewHolder(View view){
            super(view);
            profileImage = view.findViewById(R.id.ivAssignUserProfileIcon);
            moreCountView = view.findViewById(R.id.tvMoreCount);
        }
    }
}
