/*
 * Shows invited users in a RecyclerView with a text filter and per-row resend and remove buttons.
 * The list passed to the constructor is the one displayed, and allInvitedUsers holds a snapshot of
 * its starting contents. Each filter run searches that snapshot, then clears the displayed list
 * and refills it with the matches. Row buttons pass the user at the clicked position to the
 * listener. In dark theme each row's buttons are tinted when the holder is created.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.InvitedUser;

import java.util.ArrayList;
import java.util.List;

public class InvitedUserAdapter extends RecyclerView.Adapter<InvitedUserAdapter.InvitedUserViewHolder> {

    /**
     * Set in onCreateViewHolder before the holder is constructed, so the holder constructor can
     * read it for dark-theme colors.
     */
    private Context context;
    private boolean darkTheme;
    private InvitedUserFilter filter;
    private InvitedUserActionListener listener;
    private boolean isFiltering = false;
    /**
     * This is the same list object the caller passed in. Filtering clears and refills it in place,
     * so the caller sees the filtered contents.
     */
    private ArrayList<InvitedUser> invitedUsers;
    /**
     * Copied once in the constructor. Every filter run searches this list rather than the
     * displayed one, so users added to the caller's list later are not found by the filter.
     */
    public ArrayList<InvitedUser> allInvitedUsers;

    public interface InvitedUserActionListener {
        void onRemove(InvitedUser invitedUser);

        void onResend(InvitedUser invitedUser);
    }

    public class InvitedUserFilter extends Filter {

        private List<InvitedUser> filteredList = new ArrayList();

        public InvitedUserFilter() {
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            // A null or empty query restores every user from the snapshot.
            if (constraint == null || constraint.equals("")) {
                filterResults.count = allInvitedUsers.size();
                filterResults.values = allInvitedUsers;
            } else {
                // A fresh list for each run. publishResults copies its contents, so the adapter
                // never keeps this list.
                filteredList = new ArrayList<>();
                for (InvitedUser invitedUser : allInvitedUsers) {
                    // Case-insensitive substring match on the username, with both sides trimmed.
                    // For example, the query " ann " matches "Joanna".
                    if (invitedUser.getUsername().toLowerCase().trim().contains(constraint.toString().toLowerCase().trim())) {
                        filteredList.add(invitedUser);
                    }
                }
                filterResults.values = filteredList;
                filterResults.count = filteredList.size();
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Replaces the contents of the displayed list but keeps the same list object, because
            // the click handlers and onBindViewHolder read that object.
            if (invitedUsers != null && results.values != null) {
                invitedUsers.clear();
                invitedUsers.addAll((List) results.values);
                notifyDataSetChanged();
            }
        }
    }

    class InvitedUserViewHolder extends RecyclerView.ViewHolder {

        private ImageView avatar;
        private TextView nameText;
        private ImageView closeButton;
        private MaterialButton resendButton;

        public InvitedUserViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.ivUserImage);
            nameText = itemView.findViewById(R.id.tvUserName);
            closeButton = itemView.findViewById(R.id.ivClose);
            resendButton = itemView.findViewById(R.id.btnResend);
            resendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Ignores clicks that arrive while the row is not bound to an adapter
                    // position.
                    if (getBindingAdapterPosition() == RecyclerView.NO_POSITION) return;
                    listener.onResend(invitedUsers.get(getBindingAdapterPosition()));
                }
            });
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getBindingAdapterPosition() == RecyclerView.NO_POSITION) return;
                    listener.onRemove(invitedUsers.get(getBindingAdapterPosition()));
                }
            });
            // The tint is applied once, when the holder is created, and is not applied again on
            // bind. This is enough because darkTheme is fixed in the constructor.
            if (darkTheme) {
                closeButton.setColorFilter(ContextCompat.getColor(context, R.color.dark_purple));
                resendButton.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.dark_purple));
            }
        }
    }

    public InvitedUserAdapter(ArrayList<InvitedUser> invitedUsers, boolean darkTheme, InvitedUserActionListener listener) {
        this.invitedUsers = invitedUsers;
        allInvitedUsers = new ArrayList();
        allInvitedUsers.addAll(invitedUsers);
        this.listener = listener;
        this.darkTheme = darkTheme;
    }

    /**
     * Creates the filter on first use and reuses it, so all queries share one Filter instance.
     */
    public InvitedUserFilter getFilter() {
        if (filter == null) {
            filter = new InvitedUserFilter();
        }
        return filter;
    }

    @Override
    public void onBindViewHolder(InvitedUserViewHolder holder, int position) {
        InvitedUser invitedUser = invitedUsers.get(position);
        // Email invites show the username, and email wins if both counts are set. SMS invites show
        // "+code number", e.g. "+1 5550100". If neither count is positive, the text is cleared.
        if (invitedUser.getInvitedEmail() > 0) {
            holder.nameText.setText(invitedUser.getUsername());
        } else if (invitedUser.getInvitedSms() > 0) {
            holder.nameText.setText("+" + String.valueOf(invitedUser.getCountryCode()) + " " + String.valueOf(invitedUser.getMobile()));
        } else {
            holder.nameText.setText("");
        }
    }

    @Override
    public InvitedUserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new InvitedUserViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_invited_user, parent, false));
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return invitedUsers == null ? 0 : invitedUsers.size();
    }
}
