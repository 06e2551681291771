/*
 * Shows asset media as thumbnails in a RecyclerView, with a play icon over video entries. Binding
 * picks what to show from each item's type string. A tap either opens the image in a popup or
 * hands the URL to another app through an ACTION_VIEW intent. The constructor keeps the caller's
 * list reference, and both binding and clicks read from it.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.AssetGalleryType;

import app.dialog.ImagePopupWindow;
import app.util.ImageHelper;

import app.media.MediaUrlParser;

import java.util.ArrayList;

public class AssetGalleryAdapter extends RecyclerView.Adapter<AssetGalleryAdapter.MediaViewHolder> {

    /**
     * Null is allowed and counts as an empty list in getItemCount.
     */
    ArrayList<AssetGalleryType> assets;

    public AssetGalleryAdapter(ArrayList<AssetGalleryType> assets) {
        this.assets = assets;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(AssetGalleryAdapter.MediaViewHolder holder, @SuppressLint("RecyclerView") int position) {

        AssetGalleryType model = assets.get(position);

        // Types are matched case-insensitively. A type outside both pairs changes nothing, so the
        // holder keeps the image and play-icon visibility from its last bind.
        if (model.getType().equalsIgnoreCase("image-link") || model.getType().equalsIgnoreCase("image-object")) {
            holder.playIcon.setVisibility(View.GONE);
            ImageHelper.loadNoImage(holder.imageView, assets.get(position).getValue());

        } else if (model.getType().equalsIgnoreCase("video-object") || model.getType().equalsIgnoreCase("video-link")) {
            ImageHelper.loadNoImage(holder.imageView, assets.get(position).getValue());

            holder.playIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public AssetGalleryAdapter.MediaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_asset_media, parent, false);

        return new AssetGalleryAdapter.MediaViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return assets == null ? 0 : assets.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The position is returned as the view type, so every row has its own type and a holder is
        // only reused for the same position.
        return position;
    }

    class MediaViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView, playIcon;

        MediaViewHolder(View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.ivImage);
            playIcon = itemView.findViewById(R.id.ivVideoPlay);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click can arrive after the row was removed or before it is laid out.
                    // Without this guard, get(-1) would throw.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    // Any type other than the two video types, including unknown ones, opens the
                    // value in the image popup.
                    if (!assets.get(getAdapterPosition()).getType().equalsIgnoreCase("video-link")
                            && !assets.get(getAdapterPosition()).getType().equalsIgnoreCase("video-object")) {

                        new ImagePopupWindow(v.getContext(), R.layout.popup_image,
                                v, assets.get(getAdapterPosition()).getValue(), null);
                    } else {

                        // When the parser finds a video id, the value is opened unchanged with the
                        // video/mp4 MIME type. setDataAndType replaces the URI set by the
                        // constructor with the same URI.
                        if (!MediaUrlParser.extractVideoId(assets.get(getAdapterPosition()).getValue()).isEmpty()) {

                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(assets.get(getAdapterPosition()).getValue()));
                            intent.setDataAndType(Uri.parse(assets.get(getAdapterPosition()).getValue()), "video/mp4");
                            v.getContext().startActivity(intent);
                        } else {

                            String url = assets.get(getAdapterPosition()).getValue();

                            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                                url = "http://" + url;
                            }

                            Intent intent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(url));
                            v.getContext().startActivity(intent);
                        }
                    }
                }
            });
        }

        /**
         * Returns the enclosing adapter instance that this holder belongs to.
         */
        AssetGalleryAdapter getAdapter() {
            return AssetGalleryAdapter.this;
        }
    }
}
