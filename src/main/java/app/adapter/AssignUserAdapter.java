/*
 * Shows a list of user-business entries as rows, each with the linked user's name and avatar. The
 * adapter keeps the list it is given and reads it again on every bind and count.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.ImageHelper;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.User;
import gmail.com.snapfixapp.model.UserBusiness;

import java.util.List;

public class AssignUserAdapter extends RecyclerView.Adapter<AssignUserAdapter.UserViewHolder> {

    /**
     * Stores the caller's list reference, so changes the caller makes later show up on the next
     * bind or count.
     */
    private List<UserBusiness> users;

    public AssignUserAdapter(List<UserBusiness> tags){
        this.users = tags;
    }

    @Override
    public void onBindViewHolder(UserViewHolder holder, int position) {

        // The nested user is read without a check, so every entry must carry a user.
        User user = users.get(position).getUser();
        holder.userName.setText(user.getName());
        ImageHelper.loadUserAvatar(holder.userImage, user.getImage(), user);
    }

    @Override
    public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_schedule_assign_user, parent, false));
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the held list, so a null list passed to the constructor
        // fails here.
        return users.size();
    }

    public class UserViewHolder extends RecyclerView.ViewHolder {
        private ImageView userImage;
        private TextView userName;

        public UserViewHolder(View itemView) {
            super(itemView);
            userImage = itemView.findViewById(R.id.ivUser);
            userName = itemView.findViewById(R.id.tvUserName);
        }

    }
}
