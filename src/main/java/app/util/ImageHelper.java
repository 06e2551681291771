/*
 * Loads images into Android ImageViews and, for text, breaks a label into short lines. Remote
 * images go through either the shared Universal Image Loader singleton or Glide. Each loader style
 * keeps its own DisplayImageOptions in a static field, built the first time it is needed. Most
 * image methods first rewrite two legacy URL prefixes onto the current image host. When no URL is
 * left, several of them draw a round TextDrawable with initials instead, its color derived from a
 * uuid or fixed. The static options are shared across methods, so whichever method builds one
 * first decides its placeholders for the rest of the process.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.Job;
import gmail.com.snapfixapp.model.ParentUser;
import gmail.com.snapfixapp.model.User;
import gmail.com.snapfixapp.model.UserJobLastViewed;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

// Image loading helpers; legacy bucket and IP image URLs are mapped to the image host before loading.
public class ImageHelper {


    /**
     * Process-wide Universal Image Loader instance used by every UIL-based method below. The
     * library refuses displayImage until this singleton has been initialised with a configuration,
     * so that has to happen before any of these methods runs.
     */
    private static final ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * Each options field below is built lazily on its first use and then reused by every later
     * call. They all cache in memory and on disk, rotate by EXIF data, and decode as RGB_565,
     * which takes two bytes per pixel instead of four and drops alpha. They differ mainly in the
     * drawables shown for an empty URI and for a failed load.
     */
    private static DisplayImageOptions purpleBorderOptions;
    private static DisplayImageOptions brandOptions;
    private static DisplayImageOptions logoOptions;
    /**
     * Shared by loadNoImage and loadThumbnailImage, which both build it with the same settings, so
     * it does not matter which one creates it.
     */
    private static DisplayImageOptions noImageOptions;
    /**
     * Created by whichever user loader runs first. loadUserImageOrInitials configures
     * default_user_image for empty and failed loads, while the other methods configure
     * user_placeholder. The drawable every caller then sees therefore depends on call order.
     */
    private static DisplayImageOptions userOptions;
    private static DisplayImageOptions snapboardOptions;
    private static DisplayImageOptions squareUserOptions;
    private static DisplayImageOptions fallbackOptions;

    // for user image with the user placeholder.
    public static void loadUserPlaceholder(final ImageView imageView, String previewFile) {
        // Only the first caller of any method sharing userOptions gets to configure it. Later
        // calls skip this builder entirely.
        if (userOptions == null)
            userOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.loading_image)
                    .showImageForEmptyUri(R.drawable.user_placeholder)
                    .showImageOnFail(R.drawable.user_placeholder)
                    .resetViewBeforeLoading(true)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();

        // TextUtils.isEmpty already treats null as empty, so the extra null test changes nothing.
        // At most one rewrite applies. The bucket prefix maps to the image host root, and the
        // IP-based images prefix maps to a folder on that host. Any other URL passes through
        // unchanged.
        if (previewFile != null && !TextUtils.isEmpty(previewFile)) {
            if (previewFile.startsWith("https://bucket.images.example/"))
                previewFile = previewFile.replace("https://bucket.images.example/", "https://images.example/");
            else if (previewFile.startsWith("http://203.0.113.10/api/app/images/"))
                previewFile = previewFile.replace("http://203.0.113.10/api/app/images/", "https://images.example/203_0_113_10/");
        }

        // For a null or empty URI the loader shows user_placeholder at once without a network
        // request. A failed download shows the same drawable, and loading_image is shown while the
        // request runs.
        imageLoader.displayImage(previewFile, imageView, userOptions);
    }


    // for image with the purple border placeholder.
    public static void loadPurpleBorderImage(final ImageView imageView, String previewFile) {
        // Same rewrite-then-display flow as loadUserPlaceholder. The only difference is
        // asset_purple_border_placeholder, used both for an empty URI and for a failed load.
        if (purpleBorderOptions == null)
            purpleBorderOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.loading_image)
                    .showImageForEmptyUri(R.drawable.asset_purple_border_placeholder)
                    .showImageOnFail(R.drawable.asset_purple_border_placeholder)
                    .resetViewBeforeLoading(true)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();

        if (previewFile != null && !TextUtils.isEmpty(previewFile)) {
            if (previewFile.startsWith("https://bucket.images.example/"))
                previewFile = previewFile.replace("https://bucket.images.example/", "https://images.example/");
            else if (previewFile.startsWith("http://203.0.113.10/api/app/images/"))
                previewFile = previewFile.replace("http://203.0.113.10/api/app/images/", "https://images.example/203_0_113_10/");
        }

        imageLoader.displayImage(previewFile, imageView, purpleBorderOptions);
    }

    /**
     * Generic picture loader: no_image marks a missing URL and loading_failed marks a failed
     * download, so the user can tell the two cases apart.
     */
    public static void loadNoImage(ImageView toView, String previewFile) {
        if (noImageOptions == null)
            noImageOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.loading_image)
                    .showImageForEmptyUri(R.drawable.no_image)
                    .showImageOnFail(R.drawable.loading_failed)
                    .resetViewBeforeLoading(false)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();

        // A null URL skips the rewrite and reaches displayImage unchanged, where it is handled
        // like an empty one.
        if (!TextUtils.isEmpty(previewFile)) {
            if (previewFile.startsWith("https://bucket.images.example/"))
                previewFile = previewFile.replace("https://bucket.images.example/", "https://images.example/");
            else if (previewFile.startsWith("http://203.0.113.10/api/app/images/"))
                previewFile = previewFile.replace("http://203.0.113.10/api/app/images/", "https://images.example/203_0_113_10/");
        }

        imageLoader.displayImage(previewFile, toView, noImageOptions);
    }


    /**
     * Same rewrite-then-display flow, with snapboard_logo_placeholder standing in for both missing
     * and failed images.
     */
    public static void loadSnapboardLogo(ImageView toView, String previewFile) {
        if (snapboardOptions == null)
            snapboardOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.loading_image)
                    .showImageForEmptyUri(R.drawable.snapboard_logo_placeholder)
                    .showImageOnFail(R.drawable.snapboard_logo_placeholder)
                    .resetViewBeforeLoading(true)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();

        if (!TextUtils.isEmpty(previewFile)) {
            if (previewFile.startsWith("https://bucket.images.example/"))
                previewFile = previewFile.replace("https://bucket.images.example/", "https://images.example/");
            else if (previewFile.startsWith("http://203.0.113.10/api/app/images/"))
                previewFile = previewFile.replace("http://203.0.113.10/api/app/images/", "https://images.example/203_0_113_10/");
        }

        imageLoader.displayImage(previewFile, toView, snapboardOptions);
    }

    /**
     * Same flow, with snapfix_placeholder as the empty and failure drawable.
     */
    public static void loadBrandImage(ImageView toView, String previewFile) {
        if (brandOptions == null)
            brandOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.loading_image)
                    .showImageForEmptyUri(R.drawable.snapfix_placeholder)
                    .showImageOnFail(R.drawable.snapfix_placeholder)
                    .resetViewBeforeLoading(true)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();

        if (previewFile != null && !TextUtils.isEmpty(previewFile)) {
            if (previewFile.startsWith("https://bucket.images.example/"))
                previewFile = previewFile.replace("https://bucket.images.example/", "https://images.example/");
            else if (previewFile.startsWith("http://203.0.113.10/api/app/images/"))
                previewFile = previewFile.replace("http://203.0.113.10/api/app/images/", "https://images.example/203_0_113_10/");
        }

        imageLoader.displayImage(previewFile, toView, brandOptions);
    }

    /**
     * Same flow, with icon_snapfix_logo_with_blue_border as the empty and failure drawable.
     */
    public static void loadLogoImage(ImageView toView, String previewFile) {
        if (logoOptions == null)
            logoOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.loading_image)
                    .showImageForEmptyUri(R.drawable.icon_snapfix_logo_with_blue_border)
                    .showImageOnFail(R.drawable.icon_snapfix_logo_with_blue_border)
                    .resetViewBeforeLoading(true)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();

        if (!TextUtils.isEmpty(previewFile)) {
            if (previewFile.startsWith("https://bucket.images.example/"))
                previewFile = previewFile.replace("https://bucket.images.example/", "https://images.example/");
            else if (previewFile.startsWith("http://203.0.113.10/api/app/images/"))
                previewFile = previewFile.replace("http://203.0.113.10/api/app/images/", "https://images.example/203_0_113_10/");
        }

        imageLoader.displayImage(previewFile, toView, logoOptions);
    }

    /**
     * Load image with fallback content
     */
    public static void loadImageWithFallback(ImageView imageView, String imageURL) {
        // imageURL must be non-null here, because startsWith is called on it with no emptiness
        // check first. An empty string is still accepted and ends as no_image.
        if (fallbackOptions == null)
            fallbackOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.loading_image)
                    .showImageForEmptyUri(R.drawable.no_image)
                    .showImageOnFail(R.drawable.loading_failed)
                    .resetViewBeforeLoading(true)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();

        // check edge case image url
        if (imageURL.startsWith("https://bucket.images.example/"))
            imageURL = imageURL.replace("https://bucket.images.example/", "https://images.example/");
        else if (imageURL.startsWith("http://203.0.113.10/api/app/images/"))
            imageURL = imageURL.replace("http://203.0.113.10/api/app/images/", "https://images.example/203_0_113_10/");

        // A failed download shows loading_failed, and the view is cleared before each load because
        // resetViewBeforeLoading is true for this style.
        imageLoader.displayImage(imageURL, imageView, fallbackOptions);
    }

    /**
     * Tries a smaller rendition of the picture first and falls back to the full image when that
     * request fails. Both attempts use noImageOptions, so they share the same placeholders.
     */
    public static void loadThumbnailImage(ImageView imageView, String imageUrl) {
        if (noImageOptions == null)
            noImageOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.loading_image)
                    .showImageForEmptyUri(R.drawable.no_image)
                    .showImageOnFail(R.drawable.loading_failed)
                    .resetViewBeforeLoading(false)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();

        // A null or empty URL skips both the rewrite and the thumbnail logic and goes straight to
        // displayImage, which shows no_image.
        if (!TextUtils.isEmpty(imageUrl)) {

            // edge case for image url
            if (imageUrl.startsWith("https://bucket.images.example/"))
                imageUrl = imageUrl.replace("https://bucket.images.example/", "https://images.example/");
            else if (imageUrl.startsWith("http://203.0.113.10/api/app/images/"))
                imageUrl = imageUrl.replace("http://203.0.113.10/api/app/images/", "https://images.example/203_0_113_10/");

            // Final copies are needed because the anonymous listener below captures the rewritten
            // URL.
            final String originalUrl = imageUrl;
            final String thumbnailUrl;

            // The thumbnail path replaces the first /image/ segment with /200/, so a URL ending in
            // /image/abc.jpg becomes one ending in /200/abc.jpg. An http(s) URL without that
            // segment, or any value not starting with http, gets an empty thumbnail and is loaded
            // directly.
            if (originalUrl.startsWith("http") && originalUrl.contains("/image/"))
                thumbnailUrl = originalUrl.replaceFirst("/image/", "/200/");
            else
                thumbnailUrl = "";

            // The listener goes with this view's own request only, so another view's load never
            // reaches it; it reacts to a URI other than the original, such as the thumbnail.
            ImageLoadingListener fallbackListener = new ImageLoadingListener() {
                // when another image (the thumbnail) fails, load the original image instead
                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    // The comparison ignores case. A failed thumbnail triggers exactly one request
                    // for the original, with no listener attached. If the original then fails too,
                    // the view just shows loading_failed and nothing further is tried.
                    if (!imageUri.equalsIgnoreCase(originalUrl))
                        imageLoader.displayImage(originalUrl, imageView, noImageOptions);
                }

                // The remaining callbacks do nothing; only a failure matters for the fallback.
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {

                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            };

            // The listener is attached only to the thumbnail request, so a failure of a direct
            // load is never retried.
            if (!TextUtils.isEmpty(thumbnailUrl))
                imageLoader.displayImage(thumbnailUrl, imageView, noImageOptions, fallbackListener);
            else
                imageLoader.displayImage(imageUrl, imageView, noImageOptions);
        } else
            imageLoader.displayImage(imageUrl, imageView, noImageOptions);
    }

    /**
     * Shows the job picture through userOptions. When the rewritten URL is empty, it instead draws
     * a round badge with letters from the job's large-text title, colored by the job uuid.
     */
    public static void loadJobImage(ImageView imageView, String jobImage, Job job) {
        if (userOptions == null)
            userOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.loading_image)
                    .showImageForEmptyUri(R.drawable.user_placeholder)
                    .showImageOnFail(R.drawable.user_placeholder)
                    .resetViewBeforeLoading(true)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();

        // check edge case user image
        if (!TextUtils.isEmpty(jobImage)) {
            if (jobImage.startsWith("https://bucket.images.example/"))
                jobImage = jobImage.replace("https://bucket.images.example/", "https://images.example/");
            else if (jobImage.startsWith("http://203.0.113.10/api/app/images/"))
                jobImage = jobImage.replace("http://203.0.113.10/api/app/images/", "https://images.example/203_0_113_10/");
        }

        if (TextUtils.isEmpty(jobImage)) {

            // The configuration is shared by both shapes and fixes a 150 by 150 badge with bold
            // uppercase text. The text and the background color are supplied later by build().
            TextDrawable.IBuilder drawable = TextDrawable.builder()
                    .beginConfig()
                    .width(150)
                    .height(150)
                    .bold()
                    .toUpperCase()
                    .endConfig()
                    .round();

            // The MATERIAL palette picks a color from the key's hash code, so the same uuid is
            // always drawn in the same color.
            ColorGenerator generator = ColorGenerator.MATERIAL;

            // A title of plumbing gives PL (uppercased by the builder), a one-letter title x gives
            // X, and an empty title leaves NA. getfLargeTextTitle must not return null, since
            // isEmpty is called on it.
            String initials = "NA";

            // initial
            if (!job.getfLargeTextTitle().isEmpty() && job.getfLargeTextTitle().length() >= 2)
                initials = job.getfLargeTextTitle().substring(0, 2);
            else if (!job.getfLargeTextTitle().isEmpty() && job.getfLargeTextTitle().length() >= 1)
                initials = job.getfLargeTextTitle().substring(0, 1);

            // set image
            imageView.setImageDrawable(drawable.build(initials, generator.getColor(job.getUuid())));

        } else
            imageLoader.displayImage(jobImage, imageView, userOptions);
    }

    /**
     * Loads the user's avatar through userOptions. When no URL is left after the rewrite, it draws
     * an initials badge from the User's names instead.
     */
    public static void loadUserAvatar(ImageView imageView, String imageToLoad, User item) {
        if (userOptions == null)
            userOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.loading_image)
                    .showImageForEmptyUri(R.drawable.user_placeholder)
                    .showImageOnFail(R.drawable.user_placeholder)
                    .resetViewBeforeLoading(true)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();

        // check edge case user image
        if (!TextUtils.isEmpty(imageToLoad)) {
            if (imageToLoad.startsWith("https://bucket.images.example/"))
                imageToLoad = imageToLoad.replace("https://bucket.images.example/", "https://images.example/");
            else if (imageToLoad.startsWith("http://203.0.113.10/api/app/images/"))
                imageToLoad = imageToLoad.replace("http://203.0.113.10/api/app/images/", "https://images.example/203_0_113_10/");
        }

        if (TextUtils.isEmpty(imageToLoad)) {

            TextDrawable.IBuilder drawable = TextDrawable.builder()
                    .beginConfig()
                    .width(150)
                    .height(150)
                    .bold()
                    .toUpperCase()
                    .endConfig()
                    .round();

            ColorGenerator generator = ColorGenerator.MATERIAL;

            // First name John with last name Smith gives JS. First name John alone gives J.
            String initials = "NA";

            // initial
            if (item != null && !TextUtils.isEmpty(item.getFirstName()))
                initials = item.getFirstName().substring(0, 1);
            if (item != null && !TextUtils.isEmpty(item.getLastName()))
                initials += item.getLastName().charAt(0);

            // set image
            imageView.setImageDrawable(drawable.build(
                    item != null && TextUtils.isEmpty(item.getFirstName()) && TextUtils.isEmpty(item.getLastName()) && !TextUtils.isEmpty(item.getfName()) ? item.getfName().substring(0, 1) : initials,
                    item == null ? ContextCompat.getColor(imageView.getContext(), R.color.black) : generator.getColor(item.getUuid())));

        } else
            imageLoader.displayImage(imageToLoad, imageView, userOptions);
    }

    /**
     * Same badge rules as loadUserAvatar, applied to a UserJobLastViewed. Its name getters are
     * checked with isEmpty directly, so they must return non-null strings, and the color key is
     * getUserUUID.
     */
    public static void loadLastViewedUserAvatar(ImageView imageView, String imageToLoad, UserJobLastViewed item) {
        if (userOptions == null)
            userOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.loading_image)
                    .showImageForEmptyUri(R.drawable.user_placeholder)
                    .showImageOnFail(R.drawable.user_placeholder)
                    .resetViewBeforeLoading(true)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();

        // check edge case user image
        if (!TextUtils.isEmpty(imageToLoad)) {
            if (imageToLoad.startsWith("https://bucket.images.example/"))
                imageToLoad = imageToLoad.replace("https://bucket.images.example/", "https://images.example/");
            else if (imageToLoad.startsWith("http://203.0.113.10/api/app/images/"))
                imageToLoad = imageToLoad.replace("http://203.0.113.10/api/app/images/", "https://images.example/203_0_113_10/");
        }

        if (TextUtils.isEmpty(imageToLoad)) {

            TextDrawable.IBuilder drawable = TextDrawable.builder()
                    .beginConfig()
                    .width(150)
                    .height(150)
                    .bold()
                    .toUpperCase()
                    .endConfig()
                    .round();

            ColorGenerator generator = ColorGenerator.MATERIAL;

            String initials = "NA";

            // initial
            if (item != null && !item.getfFirstName().isEmpty())
                initials = item.getfFirstName().substring(0, 1);
            if (item != null && !item.getfLastName().isEmpty())
                initials += item.getfLastName().charAt(0);

            // set image
            imageView.setImageDrawable(drawable.build(
                    item != null && item.getfFirstName().isEmpty() && item.getfLastName().isEmpty() && !item.getfName().isEmpty() ? item.getfName().substring(0, 1) : initials,
                    item == null ? ContextCompat.getColor(imageView.getContext(), R.color.black) : generator.getColor(item.getUserUUID())));

        } else
            imageLoader.displayImage(imageToLoad, imageView, userOptions);
    }


    /**
     * Variant that takes plain strings instead of a model object. It falls back to
     * default_user_image when there is neither a URL nor any name.
     */
    public static void loadUserImageOrInitials(ImageView imageView, String imageToLoad, String firstName, String lastName, String uuid) {
        if (userOptions == null)
            userOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.loading_image)
                    .showImageForEmptyUri(R.drawable.default_user_image)
                    .showImageOnFail(R.drawable.default_user_image)
                    .resetViewBeforeLoading(true)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();

        // check edge case user image
        if (imageToLoad != null && !TextUtils.isEmpty(imageToLoad)) {
            if (imageToLoad.startsWith("https://bucket.images.example/"))
                imageToLoad = imageToLoad.replace("https://bucket.images.example/", "https://images.example/");
            else if (imageToLoad.startsWith("http://203.0.113.10/api/app/images/"))
                imageToLoad = imageToLoad.replace("http://203.0.113.10/api/app/images/", "https://images.example/203_0_113_10/");
        }

        if (imageToLoad == null || TextUtils.isEmpty(imageToLoad)) {

            TextDrawable.IBuilder drawable = TextDrawable.builder()
                    .beginConfig()
                    .width(150)
                    .height(150)
                    .bold()
                    .toUpperCase()
                    .endConfig()
                    .round();

            ColorGenerator generator = ColorGenerator.MATERIAL;

            // Starts empty rather than NA, so a caller with no names ends at the
            // default_user_image resource instead of a lettered badge.
            String initials = "";

            // initial
            if (firstName != null && !firstName.isEmpty())
                initials = firstName.substring(0, 1);
            if (lastName != null && !lastName.isEmpty())
                initials += lastName.charAt(0);

            // set image
            TextDrawable text = TextUtils.isEmpty(uuid) ? drawable.build(initials, ContextCompat.getColor(imageView.getContext(), R.color.black)) : drawable.build(initials, generator.getColor(uuid));

            // Empty initials mean both names were null or empty.
            if (initials.isEmpty())
                imageView.setImageResource(R.drawable.default_user_image);
            else
                imageView.setImageDrawable(text);

        } else
            imageLoader.displayImage(imageToLoad, imageView, userOptions);
    }

    /**
     * Glide-based avatar loader. A fresh RequestOptions per call shows loading_image while loading
     * and user_placeholder on error, whether the source is a URL, a resource or a bitmap.
     */
    public static void loadUserAvatarImage(final ImageView avatarImage, User user) {
        String imageToLoad = user.getfImage();

        // check edge case user image
        if (!TextUtils.isEmpty(imageToLoad)) {
            if (imageToLoad.startsWith("https://bucket.images.example/"))
                imageToLoad = imageToLoad.replace("https://bucket.images.example/", "https://images.example/");
            else if (imageToLoad.startsWith("http://203.0.113.10/api/app/images/"))
                imageToLoad = imageToLoad.replace("http://203.0.113.10/api/app/images/", "https://images.example/203_0_113_10/");
        }

        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .placeholder(R.drawable.loading_image)
                .error(R.drawable.user_placeholder);

        if (imageToLoad == null || TextUtils.isEmpty(imageToLoad)) {
            String initials = "";

            // The initials come from the full fName through initialsOf; for example, Mary Ann
            // Smith gives MA.
            if (user.getfName() != null && !user.getfName().isEmpty())
                initials = initialsOf(user.getfName());

            // Black bold letters on the fixed contact_bg color, unlike the UIL badges, whose
            // background comes from a uuid.
            TextDrawable avatarDrawable = TextDrawable.builder()
                    .beginConfig()
                    .height(150)
                    .width(150)
                    .bold()
                    .textColor(ContextCompat.getColor(avatarImage.getContext(), R.color.black))
                    .toUpperCase()
                    .endConfig()
                    .buildRound(initials, ContextCompat.getColor(avatarImage.getContext(), R.color.contact_bg));

            // Both branches go through Glide rather than setting the drawable directly, so each
            // request replaces any earlier Glide load into the same view. The badge is first
            // rendered to a Bitmap by BitmapEncoder.drawableToBitmap.
            if (initials.isEmpty())
                Glide.with(avatarImage.getContext())
                        .load(R.drawable.user_placeholder)
                        .apply(requestOptions)
                        .into(avatarImage);
            else
                Glide.with(avatarImage.getContext())
                        .load(BitmapEncoder.drawableToBitmap(avatarDrawable))
                        .apply(requestOptions)
                        .into(avatarImage);
        } else
            Glide.with(avatarImage.getContext())
                    .load(imageToLoad)
                    .apply(requestOptions)
                    .into(avatarImage);
    }

    /**
     * Same Glide flow as loadUserAvatarImage, for a ParentUser. It reads the public fImage field
     * and takes the initials from getName.
     */
    public static void loadParentUserAvatar(final ImageView avatarImage, ParentUser user) {
        String imageToLoad = user.fImage;

        // check edge case user image
        if (!TextUtils.isEmpty(imageToLoad)) {
            if (imageToLoad.startsWith("https://bucket.images.example/"))
                imageToLoad = imageToLoad.replace("https://bucket.images.example/", "https://images.example/");
            else if (imageToLoad.startsWith("http://203.0.113.10/api/app/images/"))
                imageToLoad = imageToLoad.replace("http://203.0.113.10/api/app/images/", "https://images.example/203_0_113_10/");
        }

        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .placeholder(R.drawable.loading_image)
                .error(R.drawable.user_placeholder);

        if (imageToLoad == null || TextUtils.isEmpty(imageToLoad)) {
            String initials = "";

            if (user.getName() != null && !user.getName().isEmpty())
                initials = initialsOf(user.getName());

            TextDrawable avatarDrawable = TextDrawable.builder()
                    .beginConfig()
                    .height(150)
                    .width(150)
                    .bold()
                    .textColor(ContextCompat.getColor(avatarImage.getContext(), R.color.black))
                    .toUpperCase()
                    .endConfig()
                    .buildRound(initials, ContextCompat.getColor(avatarImage.getContext(), R.color.contact_bg));

            if (initials.isEmpty())
                Glide.with(avatarImage.getContext())
                        .load(R.drawable.user_placeholder)
                        .apply(requestOptions)
                        .into(avatarImage);
            else
                Glide.with(avatarImage.getContext())
                        .load(BitmapEncoder.drawableToBitmap(avatarDrawable))
                        .apply(requestOptions)
                        .into(avatarImage);
        } else
            Glide.with(avatarImage.getContext())
                    .load(imageToLoad)
                    .apply(requestOptions)
                    .into(avatarImage);
    }

    //Custom function for returning initials from full name of users.
    private static String initialsOf(String fullName) {
        // Splits on runs of whitespace and joins the first letters of the first two parts: Mary
        // Ann Smith gives MA and Cher gives C. For a name with leading space such as " John Doe",
        // the first part is empty and is skipped, giving only J.
        if (fullName == null || fullName.isEmpty()) return "";
        String[] parts = fullName.split("\\s+");
        StringBuilder sb = new StringBuilder();
        // The length checks keep a name that splits into fewer than two parts from indexing past
        // the array.
        if (parts.length > 0 && !parts[0].isEmpty()) sb.append(parts[0].charAt(0));
        if (parts.length > 1 && !parts[1].isEmpty()) sb.append(parts[1].charAt(0));
        return sb.toString();
    }

    /**
     * Same behaviour as loadUserAvatar: a remote avatar, otherwise a badge from the first and last
     * name or from fName, with NA on black when item is null.
     */
    public static void loadUserAvatarOrInitials(ImageView imageView, String imageToLoad, User item) {
        if (userOptions == null)
            userOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.loading_image)
                    .showImageForEmptyUri(R.drawable.user_placeholder)
                    .showImageOnFail(R.drawable.user_placeholder)
                    .resetViewBeforeLoading(true)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();

        // check edge case user image
        if (!TextUtils.isEmpty(imageToLoad)) {
            if (imageToLoad.startsWith("https://bucket.images.example/"))
                imageToLoad = imageToLoad.replace("https://bucket.images.example/", "https://images.example/");
            else if (imageToLoad.startsWith("http://203.0.113.10/api/app/images/"))
                imageToLoad = imageToLoad.replace("http://203.0.113.10/api/app/images/", "https://images.example/203_0_113_10/");
        }

        if (TextUtils.isEmpty(imageToLoad)) {

            TextDrawable.IBuilder drawable = TextDrawable.builder()
                    .beginConfig()
                    .width(150)
                    .height(150)
                    .bold()
                    .toUpperCase()
                    .endConfig()
                    .round();

            ColorGenerator generator = ColorGenerator.MATERIAL;

            String initials = "NA";

            // initial
            if (item != null && !TextUtils.isEmpty(item.getFirstName()))
                initials = item.getFirstName().substring(0, 1);

            if (item != null && !TextUtils.isEmpty(item.getLastName()))
                initials += item.getLastName().charAt(0);

            // set image
            imageView.setImageDrawable(drawable.build(
                    item != null && TextUtils.isEmpty(item.getFirstName()) && TextUtils.isEmpty(item.getLastName()) && !TextUtils.isEmpty(item.getfName()) ? item.getfName().substring(0, 1) : initials,
                    item == null ? ContextCompat.getColor(imageView.getContext(), R.color.black) : generator.getColor(item.getUuid())));

        } else
            imageLoader.displayImage(imageToLoad, imageView, userOptions);
    }

    /**
     * Square variant, using user_placeholder_square for both missing and failed images.
     */
    public static void loadSquareUserImage(ImageView imageView, String imageToLoad) {
        if (squareUserOptions == null)
            squareUserOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.loading_image)
                    .showImageForEmptyUri(R.drawable.user_placeholder_square)
                    .showImageOnFail(R.drawable.user_placeholder_square)
                    .resetViewBeforeLoading(true)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();

        if (!TextUtils.isEmpty(imageToLoad)) {
            if (imageToLoad.startsWith("https://bucket.images.example/"))
                imageToLoad = imageToLoad.replace("https://bucket.images.example/", "https://images.example/");
            else if (imageToLoad.startsWith("http://203.0.113.10/api/app/images/"))
                imageToLoad = imageToLoad.replace("http://203.0.113.10/api/app/images/", "https://images.example/203_0_113_10/");
        }

        imageLoader.displayImage(imageToLoad, imageView, squareUserOptions);
    }

    /**
     * Remote contact photo through Glide, or a black initials badge when the value is not a usable
     * URL. Glide's error drawable here is snapfix_placeholder.
     */
    public static void loadContactImage(Context context, ImageView imageView, String contactName, String contactImage) {
        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .placeholder(R.drawable.loading_image)
                .error(R.drawable.snapfix_placeholder);

        // Only a non-empty string that TextUtils2.isHttpUrl accepts is loaded remotely. Anything
        // else falls through to the initials drawable.
        if (!TextUtils.isEmpty(contactImage) && TextUtils2.isHttpUrl(contactImage)) {

            // check edge case user image
            if (contactImage.startsWith("https://bucket.images.example/"))
                contactImage = contactImage.replace("https://bucket.images.example/", "https://images.example/");
            else if (contactImage.startsWith("http://203.0.113.10/api/app/images/"))
                contactImage = contactImage.replace("http://203.0.113.10/api/app/images/", "https://images.example/203_0_113_10/");

            Glide.with(imageView.getContext())
                    .load(contactImage)
                    .apply(requestOptions)
                    .into(imageView);

        } else {

            TextDrawable.IBuilder drawable = TextDrawable.builder()
                    .beginConfig()
                    .width(150)
                    .height(150)
                    .bold()
                    .toUpperCase()
                    .endConfig()
                    .round();

            // The initials come from the first two space-separated words after trimming. John
            // Smith gives JS. A double space produces an empty second word, so John  Smith gives
            // only J.
            String nameInitial;

            // let split our contact name
            if (!TextUtils.isEmpty(contactName)) {
                String[] fullName = contactName.trim().split(" ");

                // A single word takes the first character of the untrimmed name, for example Anna
                // gives A. A null or empty name gives NA.
                if (fullName.length > 1) {
                    nameInitial = fullName[0].charAt(0) + String.valueOf(fullName[1].length() > 0 ? fullName[1].charAt(0) : "");
                } else
                    nameInitial = contactName.substring(0, 1);
            } else
                nameInitial = "NA";

            imageView.setImageDrawable(drawable.build(nameInitial, ContextCompat.getColor(context, R.color.black)));
        }
    }

    /**
     * Wraps text greedily into lines of at most 13 characters, trailing spaces included, and shows
     * at most four of them. Text that is empty after trimming leaves the view untouched, including
     * its visibility. nonWrappedText must be non-null, since trim is called on it.
     */
    public static void setWrappedText(TextView textView, String nonWrappedText) {
        if (!TextUtils2.isNullOrEmpty(nonWrappedText.trim())) {

            List<String> lines = new ArrayList<>();

            ArrayList<String> x = new ArrayList<>(Arrays.asList(nonWrappedText.split(" ")));

            // Each outer pass builds one line by taking words while they still fit.
            while (x.size() > 0) {
                StringBuilder line = new StringBuilder();
                // Worked example: Kitchen sink leaking badly. Kitchen takes 8 characters, adding
                // sink reaches 13, and leaking would make 20, so the first line is Kitchen sink.
                // The second line is leaking badly, also exactly 13.
                while (x.size() > 0 && line.length() + x.get(0).length() <= 13) {
                    line.append(x.get(0)).append(" ");
                    x.remove(0);
                }

                // Reached only when the first remaining word is longer than 13 characters. Every
                // branch does the same thing: it puts that word alone on its own line, so the
                // outer loop always makes progress.
                if (line.toString().isEmpty() && x.size() == 1) {
                    line.append(x.get(0)).append(" ");
                    x.remove(0);
                } else if (line.toString().isEmpty() && x.size() == 2) {
                    line.append(x.get(0)).append(" ");
                    x.remove(0);
                } else if (line.toString().isEmpty() && x.size() == 3) {
                    line.append(x.get(0)).append(" ");
                    x.remove(0);
                } else if (line.toString().isEmpty() && x.size() == 4) {
                    line.append(x.get(0)).append(" ");
                    x.remove(0);
                } else if (line.toString().isEmpty() && x.size() > 4) {
                    line.append(x.get(0)).append(" ");
                    x.remove(0);
                }
                // Lines keep their trailing space, since each word is appended with a following
                // blank.
                lines.add(line.toString());
            }

            // One to three lines are joined with newlines. For four or more, only the first four
            // are shown, so any words beyond them do not appear.
            if (lines.size() == 1)
                textView.setText(lines.get(0));
            else if (lines.size() == 2)
                textView.setText(MessageFormat.format("{0}\n{1}", lines.get(0), lines.get(1)));
            else if (lines.size() == 3)
                textView.setText(MessageFormat.format("{0}\n{1}\n{2}", lines.get(0), lines.get(1), lines.get(2)));
            else
                textView.setText(MessageFormat.format("{0}\n{1}\n{2}\n{3}", lines.get(0), lines.get(1), lines.get(2), lines.get(3)));

            // The view is made visible only when some text was set.
            textView.setVisibility(View.VISIBLE);
        }
    }
}
