/*
 * Each page is a plain vertical RecyclerView built in code, and binding a page gives it a fresh
 * EntryAdapter over that group's entries. Callers replace the whole group list through setGroups
 * and read a group back by page index with getGroup. Rows show the reactor's name and emoji; only
 * the signed-in user's own rows get a click handler, which posts the removal event and leaves the
 * removal itself to a subscriber.
 */
package app.reactions;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import callback.Provider;
import gmail.com.snapfixapp.model.SyleDor;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * ViewPager2 pages of ReactionsBottomSheet: one list of reactors per group. A row of the user's
 * own reaction takes it back (ReactionRemovedEvent).
 */
public final class ReactionPagerAdapter extends RecyclerView.Adapter<ReactionPagerAdapter.PageHolder> {
    private final SyleDor syleDor;
    private final Provider provider;
    private List<ReactionGroup> groups = new ArrayList<>();
    private int selectedPage = 0;

    public ReactionPagerAdapter(SyleDor syleDor, Provider provider) {
        this.syleDor = syleDor;
        this.provider = provider;
    }

    /**
     * Keeps the given list reference and redraws every page.
     */
    public void setGroups(List<ReactionGroup> groups) {
        this.groups = groups;
        notifyDataSetChanged();
    }

    public ReactionGroup getGroup(int position) {
        return groups.get(position);
    }

    /**
     * Rebinds only the newly selected page, which gives it a new EntryAdapter; the page selected
     * before is not notified.
     */
    public void selectPage(int position) {
        selectedPage = position;
        notifyItemChanged(position);
    }

    @NonNull
    @Override
    public PageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView list = new RecyclerView(parent.getContext());
        list.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        list.setLayoutManager(new LinearLayoutManager(parent.getContext()));
        return new PageHolder(list);
    }

    @Override
    public void onBindViewHolder(@NonNull PageHolder holder, int position) {
        ((RecyclerView) holder.itemView).setAdapter(new EntryAdapter(groups.get(position).getEntries()));
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    static final class PageHolder extends RecyclerView.ViewHolder {
        PageHolder(RecyclerView list) {
            super(list);
        }
    }

    private static final class EntryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<ReactionEntry> entries;

        EntryAdapter(List<ReactionEntry> entries) {
            this.entries = entries;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            // Twelve dp turned into pixels with the screen density, e.g. 36 px at density 3.0.
            int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
            row.setPadding(pad, pad, pad, pad);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ReactionEntry entry = entries.get(position);
            TextView row = (TextView) holder.itemView;
            String code = entry.getReaction().getReactionCharacter();
            // The stored code has a two-character prefix before its hex digits: "U+1F44D" gives
            // 0x1F44D, turned into its character. A null, empty or shorter-than-three code shows
            // no emoji; a remainder that is not hex makes parseInt throw NumberFormatException.
            String emoji = TextUtils.isEmpty(code) || code.length() < 3 ? "" : EmojiUtils.EmojiCodec.fromCodePoint(Integer.parseInt(code.substring(2), 16));
            row.setText((entry.getUser() != null ? entry.getUser().getName() : "") + "  " + emoji);
            // The current user's UUID is read from the app's shared preferences on every bind and
            // compared case-insensitively with the reaction's user UUID.
            String userUuid = row.getContext().getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE).getString("UserUUID", "");
            if (userUuid.equalsIgnoreCase(entry.getReaction().getUuid_tUser())) {
                row.setOnClickListener(v -> EventBus.getDefault().post(new ReactionRemovedEvent(entry)));
            } else {
                // Clearing the listener matters because holders are recycled: a row that once
                // showed the user's own reaction would otherwise keep posting removals for someone
                // else's entry.
                row.setOnClickListener(null);
            }
        }

        @Override
        public int getItemCount() {
            return entries.size();
        }
    }
}
