/*
 * Lists the user's parent entries for switching, with the currently selected one moved to the top
 * and highlighted. Each row shows a name, an avatar, an update badge and red/amber/green counts.
 * When the entry has on-call users in the preference store, the row also shows a strip of their
 * avatars drawn by a nested OnCallUserAdapter. The strip's size comes from visibleAvatarCount,
 * which starts at -1 and is measured once from the first holder's laid-out on-call frame; until
 * then bindAvatars is skipped. Tapping the strip opens an on-call sheet, while taps on the row or
 * the admin icon go to the listener.
 */
package app.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.Parent;
import gmail.com.snapfixapp.widgets.CircleImageView;

import app.data.ParentRepository;
import app.syledor.BusinessListingFragment;
import app.sheets.OnCallSheet;
import app.util.AnalyticsTracker;
import app.util.ImageHelper;
import app.util.NetworkHelper;
import app.util.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

import app.listener.ItemClickListener;

public class ParentSwitcherAdapter extends RecyclerView.Adapter<ParentSwitcherAdapter.ParentViewHolder> {

    /**
     * -1 means not measured yet. It is set once and shared by every row.
     */
    private int visibleAvatarCount = -1;
    private List<Parent> parents;
    private PreferenceStore localStore;
    private Context context;
    /**
     * Read once in the constructor. A later change to the stored selection does not change
     * highlighting or order.
     */
    private String currentUuid;
    /**
     * Set from network availability at construction. When false, the count row is hidden.
     */
    private boolean isAdmin;
    private ItemClickListener listener;
    private FragmentManager fragmentManager;
    /**
     * False until setShowRagCounts is called, so counts show "--" by default.
     */
    private boolean showRagCounts;

    class ParentViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private LinearLayout itemLayout;
        private CircleImageView avatarImage;
        private TextView updateCountText;
        private ImageView adminIcon;
        private LinearLayoutCompat countsLayout;
        private TextView redCountText;
        private TextView amberCountText;
        private TextView greenCountText;
        private MaterialCardView onCallCard;
        private RelativeLayout onCallBanner;
        private FrameLayout onCallFrame;
        private RecyclerView onCallList;

        final ParentSwitcherAdapter getAdapter() {
            return ParentSwitcherAdapter.this;
        }

        public ParentViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tvParentName);
            itemLayout = itemView.findViewById(R.id.llParentSwitcher);
            avatarImage = itemView.findViewById(R.id.ivParentIcon);
            updateCountText = itemView.findViewById(R.id.tvUpdateCount);
            adminIcon = itemView.findViewById(R.id.ivSetting);
            countsLayout = itemView.findViewById(R.id.llCount);
            redCountText = itemView.findViewById(R.id.tvRedCount);
            amberCountText = itemView.findViewById(R.id.tvAmberCount);
            greenCountText = itemView.findViewById(R.id.tvGreenCount);
            onCallCard = itemView.findViewById(R.id.cardOnCall);
            onCallBanner = itemView.findViewById(R.id.llOnCallBanner);
            onCallFrame = itemView.findViewById(R.id.frmOnCallUser);
            onCallList = (RecyclerView) itemView.findViewById(R.id.rcvOnCallUser);
            onCallList.setLayoutManager(new LinearLayoutManager(onCallList.getContext(), LinearLayoutManager.HORIZONTAL, false));
            onCallList.setItemAnimator(new DefaultItemAnimator());
            onCallList.setHasFixedSize(false);
            // Deferred with post so the frame has been measured by the time the count is computed.
            onCallCard.post(new Runnable() {
                @Override
                public void run() {
                    // Only the first holder to run sets the count. Nothing triggers a rebind
                    // afterwards, so rows already bound show no avatar strip until they are bound
                    // again.
                    if (visibleAvatarCount == -1) {
                        ParentViewHolder parentViewHolder = ParentViewHolder.this;
                        parentViewHolder.getAdapter().visibleAvatarCount = parentViewHolder.getAdapter().computeAvatarCount(onCallFrame);
                        Log.e("onCallUserScreenCount", "" + visibleAvatarCount);
                    }
                }
            });
            // The row and the admin icon report the same parent. The listener tells them apart by
            // the clicked view.
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    listener.onItemClick(view, getAdapterPosition(), parents.get(getAdapterPosition()));
                }
            });
            adminIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    listener.onItemClick(view, getAdapterPosition(), parents.get(getAdapterPosition()));
                }
            });
        }
    }

    private void bindAvatars(final ParentViewHolder parentViewHolder, Parent parent) {
        // The card is shown as soon as there are on-call users, but its list only gets an adapter
        // once the slot count is known.
        if (localStore.getParentOnCallUsers(parent.getUuid()).size() > 0) {
            parentViewHolder.onCallCard.setVisibility(View.VISIBLE);
            if (visibleAvatarCount != -1) {
                // A new nested adapter is built on each bind, with a cap one less than the slot
                // count. With 6 slots and 8 users, the cap is 5, so the strip shows 4 avatars and
                // "+4".
                final OnCallUserAdapter adapter = new OnCallUserAdapter(localStore.getParentOnCallUsers(parent.getUuid()),
                        new ItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position, Object object) {
                                // A tap anywhere in the strip, on an avatar or on "+N", opens the
                                // full on-call sheet for this parent.
                                showOnCallUsers(parent);
                            }
                        }, visibleAvatarCount - 1);
                parentViewHolder.onCallList.setAdapter(adapter);
            }
        } else {
            parentViewHolder.onCallCard.setVisibility(View.GONE);
        }
    }

    private int computeAvatarCount(FrameLayout frameLayout) {
        // Number of 33dp avatar slots across the frame's measured width
        try {
            int width = frameLayout.getMeasuredWidth();
            // Both operands are ints, so the division truncates before ceil is applied. A 400px
            // frame at density 2.0 gives 400 / 66 = 6 slots.
            return (int) Math.ceil(width / dpToPx(frameLayout.getContext(), 33));
        } catch (Exception e) {
            // Any failure gives 0 slots.
            return 0;
        }
    }

    public ParentSwitcherAdapter(Context context, FragmentManager fragmentManager, List<Parent> parents, ItemClickListener listener) {
        this.context = context;
        // Copies the caller's list so that reordering does not affect it.
        this.parents = new ArrayList();
        this.parents.addAll(parents);
        this.listener = listener;
        localStore = new PreferenceStore(context);
        currentUuid = localStore.getSelectedParentUuid();
        // Runs after currentUuid is read, so when the selected parent is present, the first row is
        // the highlighted one.
        moveCurrentParentToTop();
        isAdmin = NetworkHelper.isNetworkAvailable(context);
        this.fragmentManager = fragmentManager;
    }

    private void moveCurrentParentToTop() {
        String currentParentId = localStore.getSelectedParentUuid();
        // Only the first match is moved. With no match, the order is unchanged.
        for (int i = 0; i < parents.size(); i++) {
            if (parents.get(i).getUuid().equals(currentParentId)) {
                Parent parent = parents.get(i);
                parents.remove(i);
                parents.add(0, parent);
                return;
            }
        }
    }

    public int dpToPx(Context context, int dp) {
        // Scales by the logical display density. For example, 33dp at density 2.0 gives 66px.
        return Math.round(((float) dp) * context.getResources().getDisplayMetrics().density);
    }

    public List<Parent> getParents() {
        return parents;
    }

    @Override
    public void onBindViewHolder(final ParentViewHolder parentViewHolder, int position) {
        Parent parent = parents.get(position);

        // The row and the on-call card are both recolored on every bind, because a recycled holder
        // may still carry the previous row's highlight.
        if (currentUuid.equals(parent.getUuid())) {
            parentViewHolder.itemLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.unread_bg_color));
            parentViewHolder.onCallCard.setBackgroundColor(ContextCompat.getColor(context, R.color.unread_bg_color));
        } else {
            parentViewHolder.itemLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            parentViewHolder.onCallCard.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        }
        parentViewHolder.nameText.setText(parent.getfName());
        // Turns circular cropping back on if it had been disabled on this view.
        if (parentViewHolder.avatarImage.isDisableCircularTransformation()) {
            parentViewHolder.avatarImage.setDisableCircularTransformation(false);
        }
        ImageHelper.loadContactImage(context, parentViewHolder.avatarImage, parent.getfName(), parent.getfImage());
        if (parent.updateCount > 0) {
            // The badge caps at two digits: 150 shows "99+" and 7 shows "7". A count of zero or
            // less hides the badge.
            parentViewHolder.updateCountText.setText(parent.updateCount > 99 ?
                    "99+" : String.valueOf(parent.updateCount));
            parentViewHolder.updateCountText.setVisibility(View.VISIBLE);
        } else {
            parentViewHolder.updateCountText.setVisibility(View.GONE);
        }
        if (!isAdmin) {
            parentViewHolder.countsLayout.setVisibility(View.GONE);
        } else {
            parentViewHolder.countsLayout.setVisibility(View.VISIBLE);

            if (showRagCounts) {
                parentViewHolder.redCountText.setText(String.format("%d", parent.redCount));
                parentViewHolder.amberCountText.setText(String.format("%d", parent.amberCount));
                parentViewHolder.greenCountText.setText(String.format("%d", parent.greenCount));
            } else {
                parentViewHolder.redCountText.setText("--");
                parentViewHolder.amberCountText.setText("--");
                parentViewHolder.greenCountText.setText("--");
            }
        }
        if (parent.isAccountAdmin()) {
            parentViewHolder.adminIcon.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the icon's space in the layout, where GONE would remove it.
            parentViewHolder.adminIcon.setVisibility(View.INVISIBLE);
        }
        // Before measurement, the card keeps whatever visibility the view already had, including a
        // value left from a recycled row.
        if (visibleAvatarCount != -1) {
            bindAvatars(parentViewHolder, parent);
        }
    }

    @Override
    public ParentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ParentViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_parent_switcher_selection, parent, false));
    }

    public void showOnCallUsers(Parent parent) {
        // The sheet receives the parent's stored on-call users and whether contact data may be
        // displayed.
        DialogFragment onCallSheet = new OnCallSheet(localStore.getParentOnCallUsers(parent.getUuid()), new ParentRepository(context).isContactDataDisplayed());
        // Without a fragment manager, no sheet is shown and no analytics event is logged.
        if (fragmentManager != null) {
            onCallSheet.show(fragmentManager, BusinessListingFragment.class.getSimpleName());
            AnalyticsTracker.getInstance().logEvent(context, "s_businesslist_oncall_view");
        }
    }

    /**
     * Does not notify the adapter, so rows already bound keep their old text until they are bound
     * again.
     */
    public void setShowRagCounts(boolean showRagCounts) {
        this.showRagCounts = showRagCounts;
    }

    @Override
    public int getItemCount() {
        return parents == null ? 0 : parents.size();
    }
}
