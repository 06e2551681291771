/*
 * Robolectric tests on a plain activity. The first lays out the asset gallery adapter in a
 * RecyclerView at a fixed 1080 by 1920 size so that view holders exist, taps each item's image and
 * reads the intents the activity recorded. The second checks that the image popup is showing as
 * soon as it is built with a bitmap.
 */
package app.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.ImagePopupWindow;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.AssetGalleryType;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * An asset's gallery: videos show the play mark; a tapped video page link opens as video/mp4, any
 * other video value as a web link, "http://" added when it has no scheme.
 */
@RunWith(RobolectricTestRunner.class)
public class AssetGalleryTest {

    /**
     * Item 0 is a video page link and item 1 a link with no scheme; both items are of the
     * "video-link" kind.
     */
    @Test
    public void tappedVideoOpensByItsKindOfLink() {
        Activity asset = Robolectric.buildActivity(Activity.class).setup().get();
        // A mutable ArrayList copy, in case the adapter changes its list.
        AssetGalleryAdapter adapter = new AssetGalleryAdapter(new ArrayList<>(Arrays.asList(
                new AssetGalleryType("video-link", "https://www.youtube.com/watch?v=abcdefghijk"),
                new AssetGalleryType("video-link", "videos.example/pump-service"))));
        RecyclerView list = new RecyclerView(asset);
        list.setLayoutManager(new LinearLayoutManager(asset));
        list.setAdapter(adapter);
        asset.setContentView(list);
        // A RecyclerView creates holders only during layout, so without this measure and layout
        // call, findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        AssetGalleryAdapter.MediaViewHolder page = tap(list, 0);
        assertEquals(View.VISIBLE, page.itemView.findViewById(R.id.ivVideoPlay).getVisibility());
        // Robolectric records each started intent; this returns the oldest one and removes it, so
        // the next call gets the intent from the second tap.
        Intent video = shadowOf(asset).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals("https://www.youtube.com/watch?v=abcdefghijk", video.getDataString());
        // The exact page link is opened as video/mp4, which lets a video player handle it.
        assertEquals("video/mp4", video.getType());

        tap(list, 1);
        Intent link = shadowOf(asset).getNextStartedActivity();
        assertEquals("http://videos.example/pump-service", link.getDataString());
        // No type is set, so the system resolves the intent as an ordinary web link.
        assertEquals(null, link.getType());
    }

    @Test
    public void popupGivenABitmapIsShown() {
        Activity asset = Robolectric.buildActivity(Activity.class).setup().get();
        View anchor = new View(asset);
        asset.setContentView(anchor);
        // The popup is expected to show from its constructor, with no separate show call.
        ImagePopupWindow popup = new ImagePopupWindow(asset, R.layout.popup_image, anchor, null,
                Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        assertTrue(popup.isShowing());
    }

    /**
     * Clicks the item's image view rather than the whole row, because the tap handler is on the
     * image; the holder is returned so callers can inspect its views.
     */
    private static AssetGalleryAdapter.MediaViewHolder tap(RecyclerView list, int position) {
        AssetGalleryAdapter.MediaViewHolder holder = (AssetGalleryAdapter.MediaViewHolder) list.findViewHolderForAdapterPosition(position);
        holder.itemView.findViewById(R.id.ivImage).performClick();
        return holder;
    }
}
