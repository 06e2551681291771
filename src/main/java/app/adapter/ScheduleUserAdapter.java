/*
 * Lists users as checkable rows for a schedule filter, with an optional contact subtitle, a
 * tracked selection of user UUIDs and search by name. The constructor copies the given users into
 * both the displayed list and a search source, and copies the initial selection. A row tap flips
 * the checkbox, updates the selection, logs an analytics event and calls the listener with the
 * request type given at construction. UserFilter matches against the search source and rewrites
 * the displayed list, which binding reads along with the selection.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AnalyticsTracker;
import app.util.ImageHelper;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.User;
import gmail.com.snapfixapp.widgets.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ScheduleUserAdapter extends RecyclerView.Adapter<ScheduleUserAdapter.UserViewHolder> {

    /**
     * A copy owned by the adapter, so filtering rewrites it without touching the list the caller
     * passed in.
     */
    private ArrayList<User> users = new ArrayList<>();
    private ArrayList<User> allUsers = new ArrayList<>();
    /**
     * Checking appends a UUID and unchecking removes one matching entry; binding reads this list
     * to set each checkbox.
     */
    private ArrayList<String> selectedUuids = new ArrayList<>();
    private ArrayList<String> initialSelectedUuids;
    private OnUserCheckedListener checkListener;
    private UserFilter userFilter;
    private Context context;
    /**
     * Not used for display; it is passed back unchanged in every onUserChecked call.
     */
    private int requestType;
    private boolean showSubtitle;

    public ScheduleUserAdapter(Context context, boolean showSubtitle,
                               ArrayList<User> businesses,
                               OnUserCheckedListener checkListener, ArrayList<String> initialSelectedUuids, int requestType) {
        this.checkListener = checkListener;
        this.users.addAll(businesses);
        this.initialSelectedUuids = initialSelectedUuids;
        this.selectedUuids.clear();
        this.selectedUuids.addAll(initialSelectedUuids);
        this.context = context;
        this.requestType = requestType;
        this.showSubtitle = showSubtitle;
        this.allUsers.clear();
        this.allUsers.addAll(businesses);
    }

    /**
     * Sends one event per toggle, named by the new state, with the user UUID under
     * "selected_user_uuid".
     */
    private void trackUserCheck(boolean isChecked, String uuid) {
        Bundle bundle = new Bundle();
        bundle.putString("selected_user_uuid", uuid);
        if (isChecked) {
            AnalyticsTracker.getInstance().logEventWithBundle(context, "a_schedule_filter_user_check", bundle);
        } else {
            AnalyticsTracker.getInstance().logEventWithBundle(context, "a_schedule_filter_user_uncheck", bundle);
        }
    }

    /**
     * Returns the live list, so later taps keep changing what the caller holds.
     */
    public ArrayList<String> getSelectedUuids() {
        return selectedUuids;
    }

    public UserFilter getFilter() {
        if (userFilter == null)
            userFilter = new UserFilter();
        return userFilter;
    }

    @SuppressLint({"SetTextI18n"})
    @Override
    public void onBindViewHolder(@NonNull UserViewHolder holder, int position) {
        User user = users.get(position);
        ImageHelper.loadUserAvatarOrInitials(holder.avatarView,user.getImage(),user);
        holder.nameView.setText(user.getName());
        if (showSubtitle) {
            holder.subtitleView.setVisibility(View.VISIBLE);
            // The subtitle is chosen in order. With no username and a nonzero mobile it is the
            // phone number, so country code 44 and mobile 7700900 give "+44 7700900". Failing
            // that, with no username, it is a non-empty staff username. Otherwise it is the
            // username, which may be empty.
            if (TextUtils.isEmpty(user.getUsername()) && user.getMobile() != 0 ) {
                holder.subtitleView.setText("+" + user.getCountryCode() + " " + user.getMobile());
            } else if (TextUtils.isEmpty(user.getUsername()) && !TextUtils.isEmpty(user.getStaffUsername())){
                holder.subtitleView.setText(user.getStaffUsername());
            } else {
                holder.subtitleView.setText(user.getUsername());
            }
        } else {
            // Hidden explicitly so a reused holder does not keep a subtitle from an earlier row.
            holder.subtitleView.setVisibility(View.GONE);
        }
        // Read from the selection list, not the view, because holders are reused for other rows.
        holder.checkBox.setChecked(selectedUuids.contains(user.getUuid()));
    }

    @NonNull
    @Override
    public UserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new UserViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_schedule_bottomsheet_user, parent, false));
    }

    @Override
    public int getItemCount() {
        return users == null ? 0 : users.size();
    }

    class UserViewHolder extends RecyclerView.ViewHolder {
        private CheckBox checkBox;
        private TextView nameView;
        private TextView subtitleView;
        private CircleImageView avatarView;
        private LinearLayout rowLayout;

        UserViewHolder(@NonNull final View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.ivProfilePicture);
            nameView = itemView.findViewById(R.id.tvUserName);
            subtitleView = itemView.findViewById(R.id.tvUserEmail);
            checkBox = itemView.findViewById(R.id.checkbox);
            rowLayout = itemView.findViewById(R.id.llMain);
            rowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap on a row with no adapter position, such as one being removed, is
                    // ignored before any state changes.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    // Toggled before the state is read, so the add/remove branch and the event see
                    // the new value.
                    checkBox.setChecked(!checkBox.isChecked());
                    String userId = users.get(getAdapterPosition()).getUuid();
                    if (checkBox.isChecked()) {
                        selectedUuids.add(userId);
                    } else {
                        selectedUuids.remove(userId);
                    }
                    outerAdapter().trackUserCheck(checkBox.isChecked(), userId);
                    // The listener gets the position, the user's UUID, the new checked state and
                    // requestType.
                    checkListener.onUserChecked(getAdapterPosition(), users.get(getAdapterPosition()).getUuid(),
                            checkBox.isChecked(), requestType);
                }
            });
        }

        final ScheduleUserAdapter outerAdapter() {
            return ScheduleUserAdapter.this;
        }
    }

    public interface OnUserCheckedListener {
        void onUserChecked(int i, String userId, boolean isChecked, int requestType);
    }

    public class UserFilter extends Filter {

        private List<User> matches = new ArrayList<>();

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            final FilterResults filterResults = new FilterResults();

            // A null query, or one equal to "", restores all users. Otherwise names are matched
            // case-insensitively as substrings after trimming both sides.
            if (charSequence != null && !charSequence.equals("")) {
                matches = new ArrayList<>();
                for (final User business : allUsers) {
                    if (business.getName().toLowerCase().trim().contains(charSequence.toString().toLowerCase().trim())) {
                        matches.add(business);
                    }
                }
                filterResults.values = matches;
                filterResults.count = matches.size();
            } else {
                filterResults.values = allUsers;
                filterResults.count = allUsers.size();
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            if (users != null && filterResults.values != null) {
                // Clearing first is harmless because values are either a fresh match list or
                // allUsers, never users itself.
                users.clear();
                users.addAll((List<User>) filterResults.values);
                notifyDataSetChanged();
            }
        }
    }
}
