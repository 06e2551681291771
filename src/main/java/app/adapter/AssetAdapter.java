/*
 * Binds linked asset records to card rows in a RecyclerView. Each row shows the asset title and
 * group name, the group image, either a large-text card or a thumbnail, a coloured status icon,
 * and relative created and modified dates. Callers share one list with the adapter through
 * getAssets and setAssets. The close icon and the card body both report clicks to one
 * ItemClickListener, passing the clicked view, the position and the asset. The singleAsset flag is
 * recomputed whenever the list is replaced and decides the card margins at bind time. The context
 * field is filled in onCreateViewHolder, so binding relies on a holder having been created first.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import app.session.LocalDatabase;
import app.util.DateUtils;
import app.util.ImageHelper;
import app.util.UiUtils;
import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.Job;
import gmail.com.snapfixapp.model.LinkedAssetData;

import java.util.ArrayList;
import java.util.Date;

import app.listener.ItemClickListener;

public class AssetAdapter extends RecyclerView.Adapter<AssetAdapter.AssetViewHolder> {
    private SharedPreferences prefs;
    private Context context;
     ArrayList<LinkedAssetData> assets;
    private Job job;
    private ItemClickListener listener;
    /**
     * True when the list holds exactly one asset. It is set by the constructor and by setAssets,
     * and is read only in onBindViewHolder to choose the card margins.
     */
    private boolean  singleAsset = false;
    LocalDatabase session = LocalDatabase.getInstance();

    /**
     * The constructor does not store the context and uses it only to open the preferences file.
     * The context field stays null until onCreateViewHolder runs.
     */
    public AssetAdapter(Context context, Job job, ArrayList<LinkedAssetData> assets, ItemClickListener listener) {
        this.job = job;
        this.prefs = context.getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE);
        this.assets = assets;
        if (assets.size() == 1) {
            singleAsset = true;
        }
        this.listener = listener;
    }

    /**
     * Returns the adapter's own list object, not a copy, so changes made through it are seen on
     * the next bind.
     */
    public ArrayList<LinkedAssetData> getAssets() {
        return this.assets;
    }


    class AssetViewHolder extends RecyclerView.ViewHolder {
        private final TextView assetTitleView;
        private final TextView groupNameView;
        private final MaterialCardView cardView;
        private final ImageView closeButton;
        private ImageView groupImage, assetImage, statusIcon;
        private TextView createdDateView, updatedDateView;
        private CardView largeTextCard;
        private TextView largeTextView;

        AssetViewHolder(View itemView) {
            super(itemView);

            assetTitleView = itemView.findViewById(R.id.tvAssetName);
            groupNameView = itemView.findViewById(R.id.tvAssetGroupName);
            cardView = itemView.findViewById(R.id.llAssets);
            closeButton = itemView.findViewById(R.id.ivClose);
            groupImage = itemView.findViewById(R.id.ivAssetGroup);
            assetImage = itemView.findViewById(R.id.ivAssetImage);
            statusIcon = itemView.findViewById(R.id.ivStatus);
            createdDateView = itemView.findViewById(R.id.tvCreatedDate);
            updatedDateView = itemView.findViewById(R.id.tvUpdatedDate);
            largeTextCard = itemView.findViewById(R.id.cardLargeText);
            largeTextView = itemView.findViewById(R.id.tvLargeText);

            closeButton.setOnClickListener(this::onCloseClick);
            cardView.setOnClickListener(this::onCardClick);
        }

        /**
         * The position is read through getAdapterPosition() at click time, and the listener receives both the
         * position and the asset at that index.
         */
        private void onCloseClick(View view) {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            listener.onItemClick(view, getAdapterPosition(), assets.get(getAdapterPosition()));
        }

        /**
         * Reports exactly like onCloseClick; the listener tells the two clicks apart by the view
         * it receives.
         */
        private void onCardClick(View view) {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            listener.onItemClick(view, getAdapterPosition(), assets.get(getAdapterPosition()));
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(AssetViewHolder holder, @SuppressLint("RecyclerView") int position) {
        LinkedAssetData asset = assets.get(position);
        holder.assetTitleView.setText(asset.assetTitle);
        holder.groupNameView.setText(asset.assetGroupName);

        // A lone card fills the width with only a 5dp top margin. When there are several assets,
        // the first card also gets a 15dp right margin. Every other position keeps the layout
        // params from the inflated layout.
        if (singleAsset) {
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            param.setMargins(0, UiUtils.dpToPixel(5, context), 0, 0);
            holder.cardView.setLayoutParams(param);
        } else if (position == 0) {
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            param.setMargins(0, UiUtils.dpToPixel(5, context), UiUtils.dpToPixel(15, context), 0);
            holder.cardView.setLayoutParams(param);
        }
        ImageHelper.loadPurpleBorderImage(holder.groupImage, asset.assetGroupImage);
        // large text is only shown for assets created after this timestamp
        if (asset.largeText != null && !TextUtils.isEmpty(asset.largeText)
                && asset.createdTs > 1662461053366L) {
            holder.largeTextCard.setVisibility(View.VISIBLE);
            holder.assetImage.setVisibility(View.GONE);
            ImageHelper.setWrappedText(holder.largeTextView, asset.largeText);
        } else {
            holder.largeTextCard.setVisibility(View.GONE);
            holder.assetImage.setVisibility(View.VISIBLE);
            ImageHelper.loadThumbnailImage(holder.assetImage, asset.image);
        }

        // Null or "red" in any case gives the red icon, "amber" or "yellow" gives amber, and
        // "green" gives green. For example, "Yellow" maps to amber. Any other value sets no icon,
        // so the view keeps whatever it already showed.
        if (asset.assetStatus != null && !asset.assetStatus.equalsIgnoreCase("red")) {
            if (asset.assetStatus.equalsIgnoreCase("amber") || asset.assetStatus.equalsIgnoreCase("yellow")) {
                holder.statusIcon.setImageResource(R.drawable.drawable_amber);
            } else if (asset.assetStatus.equalsIgnoreCase("green")) {
                holder.statusIcon.setImageResource(R.drawable.drawable_green);
            }
        } else {
            holder.statusIcon.setImageResource(R.drawable.drawable_red);
        }

        // Both timestamps are epoch milliseconds, wrapped in java.util.Date before being formatted
        // as relative dates.
        holder.createdDateView.setText(DateUtils.formatRelativeDate(new Date(asset.createdTs)));
        holder.updatedDateView.setText(DateUtils.formatRelativeDate(new Date(asset.syleDorModifiedTs)));
    }

    @Override
    public AssetViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Capturing the parent's context here supplies the context field that onBindViewHolder
        // passes to dpToPixel.
        context = parent.getContext();
        return new AssetViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_syledor_asset, parent, false));
    }

    /**
     * Returning the position makes every row its own view type. RecyclerView then reuses a holder
     * only for the same position, so the margins set for position 0 or for a single asset never
     * carry over to other rows.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Replaces the list, recomputes singleAsset from the new size and redraws every row. The
     * previous list, if any, is emptied first. The argument must not be null, because its size is
     * read at once.
     */
    public void setAssets(ArrayList<LinkedAssetData> assets) {
        if (this.assets != null) {
            this.assets.clear();
        }
        this.assets = assets;
        if (assets.size() == 1) {
            singleAsset = true;
        } else {
            singleAsset = false;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows.
        return assets == null ? 0 : assets.size();
    }
}
