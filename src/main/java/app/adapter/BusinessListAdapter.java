/*
 * Lists businesses as cards in a RecyclerView and lets the user search them by name or address.
 * allBusinesses holds everything last supplied, while businesses is the shown list, which
 * BusinessFilter and setBusinesses clear and refill. Each card shows a job-update badge, mute
 * state and inactive styling. Businesses whose uuid is in the selection loaded from
 * PreferenceStore also show a playing loading animation. Taps go to the ItemClickListener with the
 * row's Business, and long presses on active admin rows go to the BusinessSearchListener.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.util.DebugLog;
import app.util.ImageHelper;
import app.util.PreferenceStore;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.Business;
import gmail.com.snapfixapp.widgets.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.listener.BusinessSearchListener;
import app.listener.ItemClickListener;

public class BusinessListAdapter extends RecyclerView.Adapter<BusinessListAdapter.BusinessViewHolder> {

    /**
     * allBusinesses is always its own ArrayList, which the cast in getAllBusinesses depends on;
     * businesses is either the list given to the constructor or a new empty one.
     */
    private List<Business> businesses, allBusinesses = new ArrayList<>();
    private TextView countText;
    private ArrayList<String> selectedUuids;
    private RecyclerView recyclerView;
    private BusinessFilter filter;
    private ItemClickListener clickListener;
    private boolean assetMode, roundImages;
    private boolean muted;

    private PreferenceStore storage;

    private BusinessSearchListener longClickListener;



    public BusinessListAdapter(Context context, List<Business> businesses, ItemClickListener clickListener, BusinessSearchListener searchListener, RecyclerView recyclerView, TextView countText, boolean roundImages) {
        this.clickListener = clickListener;
        this.longClickListener = searchListener;

        if (businesses != null) {
            // The caller's list object itself becomes the displayed list, so filtering and
            // setBusinesses clear and refill that list in place; allBusinesses gets its own copy
            // of the references.
            this.businesses = businesses;
            this.allBusinesses.addAll(businesses);
        }
        else{
            this.businesses = new ArrayList<>();
        }

        this.recyclerView = recyclerView;
        this.countText = countText;
        selectedUuids = new ArrayList<>();

        // With a null context there is no storage, so the selection stays empty and no row shows
        // the loading state.
        if (context != null) {
            storage = new PreferenceStore(context);
        }
        loadSelectedUuids();//Loading currently selected business uuids
        this.roundImages = roundImages;

    }

    private void loadSelectedUuids() {
        // The selection is replaced, not merged, so uuids dropped from storage stop showing as
        // selected once rows are rebound after a reload.
        if (selectedUuids != null && storage != null) {
            selectedUuids.clear();
            if (storage.getInitialBusinessLoadList() != null) {
                selectedUuids.addAll(storage.getInitialBusinessLoadList());
            }
        }
    }


    public BusinessFilter getBusinessFilter() {
        if (filter == null) {
            filter = new BusinessFilter();
        }
        return filter;
    }

    public ArrayList<Business> getAllBusinesses() {
        return (ArrayList<Business>) allBusinesses;
    }

    /**
     * Only the displayed list is searched, so a selected business hidden by the current search is
     * not returned; the first match in display order wins, and an empty string means none matched.
     */
    public String getSelectedUuid() {
        for (Business business : businesses) {
            if (selectedUuids.contains(business.getUuid()))
                return business.getUuid();
        }
        return "";
    }


    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final BusinessViewHolder holder, int position) {

        final Business business = businesses.get(position);
        holder.businessName.setText(business.getName());
        holder.address.setText(business.getAddress());

        // roundImages picks the loader: loadNoImage when true, the purple-bordered loader
        // otherwise.
        if (roundImages)
            ImageHelper.loadNoImage(holder.groupImage, business.getfImage());
        else
            ImageHelper.loadPurpleBorderImage(holder.groupImage, business.getfImage());

        // Zero hides the badge but keeps its space; a negative count matches neither branch and
        // leaves the badge as the recycled view had it.
        if (business.getJobUpdateCount() == 0) {
            holder.updateCount.setVisibility(View.INVISIBLE);
        } else if (business.getJobUpdateCount() > 0) {
            holder.updateCount.setVisibility(View.VISIBLE);
            // Counts above 99 are capped: 150 shows 99+, while 42 shows 42.
            String count = business.getJobUpdateCount() > 99 ? "99+" : String.valueOf(business.getJobUpdateCount());
            holder.updateCount.setText(count);

            if (assetMode) {
                holder.updateCount.setBackground(ContextCompat.getDrawable(holder.updateCount.getContext(), R.drawable.bg_purple_badge_count));
            }
        }


        //Row Mute icon
        if (business.isGroupMute || muted) {
            if (assetMode) {
                holder.muteIcon.setImageResource(R.drawable.ic_bell_mute_purple);
            }
            else {
                holder.muteIcon.setImageResource(R.drawable.ic_bell_mute);
            }
        }
        else {
            holder.muteIcon.setImageResource(R.drawable.ic_bell_unmute);
        }

        if (business.isfInActive()) {

            holder.inactiveText.setVisibility(View.VISIBLE);

            holder.card.setBackgroundColor(Color.parseColor("#EFEFEF"));

            ColorMatrix matrix = new ColorMatrix();
            // Saturation 0 turns the image greyscale to mark the business inactive.
            matrix.setSaturation(0);

            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
            holder.groupImage.setColorFilter(filter);
            holder.groupImage.setBorderColor(ContextCompat.getColor(holder.businessName.getContext(), R.color.border_gray));

            holder.businessName.setTextColor(ContextCompat.getColor(holder.businessName.getContext(), R.color.textSecondary));
            holder.address.setTextColor(ContextCompat.getColor(holder.businessName.getContext(), R.color.textSecondary));
            holder.parentName.setTextColor(ContextCompat.getColor(holder.businessName.getContext(), R.color.textSecondary));


            if (selectedUuids.contains(business.getUuid()))
            {
                holder.loadingLayout.setVisibility(View.VISIBLE);

            } else {
                holder.loadingLayout.setVisibility(View.INVISIBLE);
            }

            //Mute icon
            holder.muteIcon.setVisibility(View.GONE);


        } else {
            holder.inactiveText.setVisibility(View.GONE);

            holder.muteIcon.setVisibility(View.VISIBLE);

            holder.card.setBackgroundColor(Color.WHITE);

            // A fresh ColorMatrix is the identity, so this removes any greyscale a recycled holder
            // still carries from an inactive row.
            ColorMatrix matrix = new ColorMatrix();

            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
            holder.groupImage.setColorFilter(filter);
            holder.groupImage.setBorderColor(ContextCompat.getColor(holder.businessName.getContext(), R.color.divider));

            holder.businessName.setTextColor(ContextCompat.getColor(holder.businessName.getContext(), R.color.black));
            holder.address.setTextColor(ContextCompat.getColor(holder.businessName.getContext(), R.color.black));
            holder.parentName.setTextColor(ContextCompat.getColor(holder.businessName.getContext(), R.color.black));
        }

        // Runs after the inactive styling and overrides its loading-layout and inactive-label
        // visibility: a selected row always plays the animation and hides the inactive label.
        if (selectedUuids.contains(business.getUuid())) {
            holder.loadingView.setVisibility(View.VISIBLE);
            holder.loadingLayout.setVisibility(View.VISIBLE);
            holder.loadingAnimation.playAnimation();

            if (business.isfInActive()) {
                holder.inactiveText.setVisibility(View.GONE);
            }
        } else {
            holder.loadingAnimation.cancelAnimation();

            if (business.isfInActive()) {

                if (assetMode) {
                    // Only asset mode switches the label and its placeholder to the register
                    // wording; otherwise the text is left as the layout or an earlier bind set it.
                    holder.inactiveText.setText(holder.inactiveText.getContext().getString(R.string.inactive_register));
                    holder.placeholderInactive.setText(holder.placeholderInactive.getContext().getString(R.string.inactive_register));
                }
                holder.inactiveText.setVisibility(View.VISIBLE);
            }
            holder.loadingView.setVisibility(View.GONE);
            holder.loadingLayout.setVisibility(View.INVISIBLE);
        }

        holder.parentName.setText(business.getParentName());


        // Users who can administer the business or open its settings screen see the admin button;
        // everyone else sees the info button, which reuses the admin button's click path.
        if (business.isAdmin() || business.isPerBusSettingsScreenAccess()) {
            holder.adminButton.setVisibility(View.VISIBLE);
            holder.infoButton.setVisibility(View.GONE);
        } else {
            holder.adminButton.setVisibility(View.GONE);
            holder.infoButton.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public BusinessViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BusinessViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_business_listing_new, parent, false));
    }

    /**
     * Only the first business with this uuid is reset; its model count is set to 0 before notifyItemChanged is
     * called.
     */
    public void clearJobUpdateCount(String uuid) {
        if (businesses != null) {
            // Only the displayed list is searched, so a business hidden by the current search
            // keeps its count.
            for (int i = 0; i < businesses.size(); i++) {
                if (businesses.get(i).getUuid().equals(uuid)) {
                    businesses.get(i).setJobUpdateCount(0);
                    notifyItemChanged(i);
                    break;
                }
            }
        }
    }


    class BusinessViewHolder extends RecyclerView.ViewHolder {

        //Common parts
        private ImageView editIcon;
        private CardView card;
        private CircleImageView groupImage;
        private TextView businessName, address, updateCount;
        private TextView adminText, parentName;
        private MaterialButton adminButton, infoButton;
        private TextView redCount, amberCount, greenCount;

        //Progress loading
        private View loadingView;
        private LottieAnimationView loadingAnimation;
        private LinearLayout loadingLayout;

        //Inactive state
        private TextView inactiveText, placeholderInactive;
        private ImageView muteIcon;

        BusinessViewHolder(View view) {
            super(view);
            editIcon = (ImageView) view.findViewById(R.id.imgEdit);
            card = (CardView) view.findViewById(R.id.cardBusiness);
            groupImage = (CircleImageView) view.findViewById(R.id.imgGroup);
            businessName = (TextView) view.findViewById(R.id.txtBusiness);
            address = (TextView) view.findViewById(R.id.txtAddress);
            updateCount = (TextView) view.findViewById(R.id.txtUpdateCount);
            adminText = (TextView) view.findViewById(R.id.txtAdmin);
            parentName = (TextView) view.findViewById(R.id.txtParent);
            adminButton = (MaterialButton) view.findViewById(R.id.btnAdmin);
            infoButton = (MaterialButton) view.findViewById(R.id.btnInfo);
            redCount = (TextView) view.findViewById(R.id.txtRedCount);
            amberCount = (TextView) view.findViewById(R.id.txtAmberCount);
            greenCount = (TextView) view.findViewById(R.id.txtGreenCount);
            loadingView = view.findViewById(R.id.viewGroupLoading);
            loadingAnimation = (LottieAnimationView) view.findViewById(R.id.lottieLoading);
            loadingLayout = (LinearLayout) view.findViewById(R.id.llGroupLoading);
            inactiveText = (TextView) view.findViewById(R.id.txtInActive);
            placeholderInactive = (TextView) view.findViewById(R.id.tvDummyPlaceholderInActive);
            muteIcon = (ImageView) view.findViewById(R.id.ivMute);

            adminButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Lookup or listener failures, such as a position no longer in the list after
                    // a refresh, are caught and only logged.
                    try {
                        if (getAdapterPosition() != RecyclerView.NO_POSITION)
                            clickListener.onItemClick(v, getAdapterPosition(), businesses.get(getAdapterPosition()));
                    } catch (Exception e) {
                        DebugLog.logError(e.getLocalizedMessage());
                    }
                }
            });

            infoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // performClick runs the admin button's listener, so the ItemClickListener
                    // receives the admin button as the view even when info was tapped.
                    adminButton.performClick();
                }
            });

            card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Taps on inactive cards are ignored.
                        if (getAdapterPosition() != RecyclerView.NO_POSITION && !businesses.get(getAdapterPosition()).isfInActive())
                            clickListener.onItemClick(v, getAdapterPosition(), businesses.get(getAdapterPosition()));
                    } catch (Exception e) {
                        DebugLog.logError(e.getLocalizedMessage());
                    }
                }
            });

            card.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Long presses reach the listener only for active businesses where isAdmin is
                    // true, a narrower test than the admin-button check in onBindViewHolder.
                    // Returning true consumes every long press, so it never also fires the card's
                    // click.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION && !businesses.get(getAdapterPosition()).isfInActive() && businesses.get(getAdapterPosition()).isAdmin()) {
                        longClickListener.onItemLongClick(view, getAdapterPosition(), businesses.get(getAdapterPosition()));
                    }
                    return true;
                }
            });

            groupImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Image and bell taps are forwarded even for inactive businesses;
                    // onBindViewHolder hides the bell on those rows.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION)
                        clickListener.onItemClick(v, getAdapterPosition(), businesses.get(getAdapterPosition()));
                }
            });


            muteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() != RecyclerView.NO_POSITION)
                        clickListener.onItemClick(v, getAdapterPosition(), businesses.get(getAdapterPosition()));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return businesses == null ? 0 : businesses.size();
    }

    public void setBusinesses(List<Business> businesses) {
        // Both lists are cleared before copying, so passing the adapter's own displayed list (such
        // as the list given to the constructor) would empty it first and leave both lists empty; a
        // null argument fails in addAll.
        this.businesses.clear();
        this.allBusinesses.clear();
        this.allBusinesses.addAll(businesses);
        this.businesses.addAll(businesses);
        notifyDataSetChanged();
    }

    public void selectBusiness(String uuid) {
        // The selection is reloaded first so the rebind sees it; only the row with this uuid is
        // redrawn, so a row that stopped being selected keeps its loading look until it is
        // rebound.
        loadSelectedUuids();
        if (businesses != null) {
            for (int i = 0; i < businesses.size(); i++) {
                if (businesses.get(i).getUuid().equals(uuid)) {
                    notifyItemChanged(i);
                    break;
                }
            }
        }

    }

    /**
     * No refresh happens here; the new mode shows as rows are next bound and in the count label at
     * the next filter result.
     */
    public void setAssetMode(boolean asset) {
        this.assetMode = asset;
    }

    /**
     * Applies to every row at its next bind; nothing is refreshed here.
     */
    public void setMuted(boolean mute) {
        this.muted = mute;
    }


    public class BusinessFilter extends Filter {

        private List<Business> filteredBusinesses = new ArrayList<>();

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            FilterResults results = new FilterResults();

            if (charSequence != null && !charSequence.equals("")) {
                // A new list object is created on every call and handed out as results.values.
                filteredBusinesses = new ArrayList<>();

                for (Business business : allBusinesses) {
                    // Case-insensitive substring test on the trimmed name, or on the trimmed
                    // address when it is not null; the query is trimmed too, so " Cafe " matches a
                    // business named Main cafe.
                    if (business.getName().toLowerCase().trim().contains(charSequence.toString().toLowerCase().trim()) ||
                            (business.getAddress() != null && business.getAddress().toLowerCase().trim().contains(charSequence.toString().toLowerCase().trim()))) {
                        filteredBusinesses.add(business);
                    }
                }

                results.values = filteredBusinesses;
                results.count = filteredBusinesses.size();
            } else {
                // With no query the full list object is returned; publishResults copies its
                // contents into the displayed list, so the two stay separate objects.
                results.values = allBusinesses;
                results.count = allBusinesses.size();
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults results) {

            try {
                businesses.clear();
                businesses.addAll((List<Business>) results.values);
                notifyDataSetChanged();
                // After each result the view is refreshed and scrolled back to the top.
                recyclerView.smoothScrollToPosition(0);
                if (assetMode) {
                    if (charSequence != null && !charSequence.equals("")) {
                        // With a query the label shows shown/total, so 3 matches out of 10 add
                        // (3/10); without one it shows only the total, (10). Asset mode uses the
                        // asset-register label and other modes use the groups label.
                        countText.setText(String.format(Locale.ENGLISH, "%s (%d/%d)", countText.getContext().getString(R.string.asset_registers), getItemCount(), getAllBusinesses().size()));
                    } else {
                        countText.setText(String.format(Locale.ENGLISH, "%s (%d)", countText.getContext().getString(R.string.asset_registers), getAllBusinesses().size()));
                    }
                } else {
                    if (charSequence != null && !charSequence.equals("")) {
                        countText.setText(String.format(Locale.ENGLISH, "%s (%d/%d)", countText.getContext().getString(R.string.groups), getItemCount(), getAllBusinesses().size()));
                    } else {
                        countText.setText(String.format(Locale.ENGLISH, "%s (%d)", countText.getContext().getString(R.string.groups), getAllBusinesses().size()));
                    }
                }
            } catch (Exception e) {
                // Failures while publishing, such as a null countText or recyclerView, are only
                // printed.
                e.printStackTrace();
            }
        }
    }

}
