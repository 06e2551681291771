/*
 * Shows users for picking group members, with a filter on name or username. With listeners,
 * tapping a row toggles the user's isAddedToGroup flag and notifies the click listener. The
 * single-argument constructor instead gives a display-only list, where every row shows the
 * selected mark and rows have no click handler. users is the caller's list and is what gets drawn,
 * while allUsers is the full set that filtering reads and addUserToGroup updates. Both lists hold
 * the same User objects, so a flag changed through one is seen through the other.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.User;

import app.util.ImageHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import app.listener.ItemClickListener;

public class SelectUserAdapter extends RecyclerView.Adapter<SelectUserAdapter.SelectUserViewHolder> {

    /**
     * The caller's list, cleared and refilled by filtering and by addUserToGroup.
     */
    private ArrayList<User> users;
    /**
     * True only in display-only mode.
     */
    private boolean showSelectionMarks;
    private ArrayList<User> allUsers;
    private ItemClickListener listener;
    /**
     * Set in onCreateViewHolder. RecyclerView creates a holder before binding it, so this is set
     * by the time bind reads colors.
     */
    private Context context;
    private UserSelectionListener selectionListener;
    private SelectUserFilter filter;

    public interface UserSelectionListener {
        void onUserAdded(int position, User user);
    }

    public class SelectUserFilter extends Filter {

        public SelectUserFilter() {
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            // A null or empty query shows all users again.
            if (constraint == null || constraint.equals("")) {
                filterResults.count = allUsers.size();
                filterResults.values = allUsers;
            } else {
                List<User> filteredList = new ArrayList<>();
                for (User user : allUsers) {
                    // A user is kept when either the name or the username contains the query,
                    // case-insensitive and trimmed. For example, "li" keeps a user named "Alice"
                    // and one whose username is "oliver.k".
                    if (!user.getName().toLowerCase().trim().contains(constraint.toString().toLowerCase().trim())) {
                        if (!user.getUsername().toLowerCase().trim().contains(constraint.toString().toLowerCase().trim())) {
                            continue;
                        }
                    }
                    filteredList.add(user);
                }
                filterResults.values = filteredList;
                filterResults.count = filteredList.size();
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // This relies on performFiltering always setting values to a list.
            users.clear();
            users.addAll((List) results.values);
            notifyDataSetChanged();
        }
    }

    class SelectUserViewHolder extends RecyclerView.ViewHolder {

        private TextView nameText;
        private TextView contactText;
        private ImageView avatar;
        private TextView snapfixBadge;
        private LinearLayout userRow;
        private LinearLayout selectionBox;
        private ImageView selectedIcon;

        final SelectUserAdapter getAdapter() {
            return SelectUserAdapter.this;
        }

        public SelectUserViewHolder(View itemView) {
            super(itemView);

            avatar = itemView.findViewById(R.id.ivUserImage);
            nameText = itemView.findViewById(R.id.tvUserName);
            contactText = itemView.findViewById(R.id.tvUserEmailOrPhone);
            snapfixBadge = itemView.findViewById(R.id.tvSnapfixUser);
            userRow = itemView.findViewById(R.id.llUser);
            selectionBox = itemView.findViewById(R.id.llUserSelection);
            selectedIcon = itemView.findViewById(R.id.ivSelectedRight);
            // Display-only adapters have no listener, so their rows get no click handler.
            if (listener != null) {
                userRow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (getBindingAdapterPosition() == RecyclerView.NO_POSITION) return;
                        User user = users.get(getBindingAdapterPosition());
                        // Toggles the shared User object, so allUsers and hasSelectedUsers see the
                        // change. The row is redrawn before the listener is told.
                        user.isAddedToGroup = !user.isAddedToGroup;
                        getAdapter().notifyItemChanged(getBindingAdapterPosition());
                        listener.onItemClick(view, getBindingAdapterPosition(), user);
                    }
                });
            }
        }
    }

    private static int compareByName(User user1, User user2) {
        // Lowercasing in the English locale makes the order case-insensitive and independent of
        // the device language, so "alice" sorts before "Bob".
        return user1.getName().toLowerCase(Locale.ENGLISH).compareTo(user2.getName().toLowerCase(Locale.ENGLISH));
    }

    public SelectUserAdapter(ArrayList<User> users, ItemClickListener listener, UserSelectionListener selectionListener) {
        this.users = users;
        allUsers = new ArrayList();
        allUsers.addAll(users);
        this.listener = listener;
        this.selectionListener = selectionListener;
    }

    public SelectUserAdapter(ArrayList<User> users) {
        this.users = users;
        allUsers = new ArrayList();
        allUsers.addAll(users);
        showSelectionMarks = true;
    }

    public void addUserToGroup(User user) {
        // obj only records whether a match was found. i ends as the user's position in the
        // refreshed list.
        Object obj = null;
        int i = 0;
        for (int k = 0; k < allUsers.size(); k++) {
            // Every match is marked. If UUIDs repeat, i is the index of the last match.
            if (allUsers.get(k).getUuid().equals(user.getUuid())) {
                obj = 1;
                allUsers.get(k).isAddedToGroup = true;
                i = k;
            }
        }
        if (obj != null) {
            // Refilling from allUsers drops any active filter, so the index found above is also
            // the user's position in users.
            users.clear();
            users.addAll(allUsers);
        } else {
            // A new user is marked, inserted and the list re-sorted by name, so its position must
            // be looked up afterwards. Adding "Bob" to "Alice" and "Carl" puts it at index 1.
            user.isAddedToGroup = true;
            allUsers.add(0, user);
            Collections.sort(allUsers, new Comparator<User>() {
                @Override
                public int compare(User firstUser, User secondUser) {
                    return SelectUserAdapter.compareByName(firstUser, secondUser);
                }
            });
            users.clear();
            users.addAll(allUsers);
            int i2 = 0;
            while (true) {
                int i3 = i2;
                if (i3 >= users.size()) {
                    break;
                }
                // There is no break, so with duplicate UUIDs the last index wins.
                if (users.get(i3).getUuid().equals(user.getUuid())) {
                    i = i3;
                }
                i2 = i3 + 1;
            }
        }
        notifyDataSetChanged();
        if (selectionListener != null) {
            // Reports the position after the refresh. When a match was found, the stored user with
            // that UUID is flagged, not the argument object.
            selectionListener.onUserAdded(i, user);
        }
    }

    public SelectUserFilter getFilter() {
        if (filter == null) {
            filter = new SelectUserFilter();
        }
        return filter;
    }

    public boolean containsUser(User user) {
        // Searches the full list, so users hidden by the filter still count.
        for (User currentUser : allUsers) {
            if (currentUser.getUuid().equals(user.getUuid())) {
                return true;
            }
        }
        return false;
    }

    public boolean hasSelectedUsers() {
        // Also ignores the filter, so a selected user that is filtered out still counts.
        for (User user : allUsers) {
            if (user.isAddedToGroup) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onBindViewHolder(SelectUserViewHolder holder, int position) {
        User user = users.get(position);
        ImageHelper.loadUserPlaceholder(holder.avatar, user.getImage());
        holder.nameText.setText(user.getName());
        // Contact line precedence: a phone number such as "+44 7700900123" when the username is
        // empty and the mobile is non-zero; otherwise the staff username if there is one;
        // otherwise the username, which may be empty.
        if (TextUtils.isEmpty(user.getUsername()) && user.getMobile() != 0) {
            holder.contactText.setText("+" + user.getCountryCode() + " " + user.getMobile());
        } else if (TextUtils.isEmpty(user.getUsername()) && !TextUtils.isEmpty(user.getStaffUsername())) {
            holder.contactText.setText(user.getStaffUsername());
        } else {
            holder.contactText.setText(user.getUsername());
        }
        if (showSelectionMarks) {
            // In display-only mode the background is left unset.
            holder.selectedIcon.setVisibility(View.VISIBLE);
        } else if (user.isAddedToGroup) {
            holder.selectedIcon.setVisibility(View.VISIBLE);
            // Selected rows get a light-green background and others white. Both branches set it
            // because holders are recycled.
            holder.selectionBox.setBackgroundColor(ContextCompat.getColor(context, R.color.background_light_green));
        } else {
            holder.selectedIcon.setVisibility(View.INVISIBLE);
            holder.selectionBox.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        }
    }

    @Override
    public SelectUserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new SelectUserViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_select_user, parent, false));
    }

    @Override
    public int getItemCount() {
        return users == null ? 0 : users.size();
    }
}
