/*
 * Shows a job's image full screen with pinch zoom and share, download and replace actions. The
 * constructor inflates the layout, reads the user's admin and onboarding status from the Room
 * database, binds views, and loads the image from a given bitmap or from a URL via Glide. It then
 * decides whether replace is offered. The action cards do nothing themselves; each forwards one
 * flag to the caller's ActionListener. updateFromIntent and showImageUrl reload the image later
 * through the same loadImage path.
 */
package app.dialog;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.load.engine.GlideException;
import com.github.chrisbanes.photoview.PhotoView;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.Job;
import gmail.com.snapfixapp.model.UserBusiness;
import gmail.com.snapfixapp.room.AppDataBase;

import app.util.FilePathUtils;
import app.util.TextUtils2;

import java.util.Calendar;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class ImagePopup extends PopupWindow {

    private final Context context;
    private final PhotoView image;
    private View anchorView;
    private ActionListener listener;
    private Job job;
    private CardView shareCard;
    private CardView downloadCard;
    private CardView replaceCard;
    /**
     * Private app preferences; only "UserUUID" is read, to compare against the job's creator.
     */
    private SharedPreferences prefs;
    private ViewGroup container;
    private final ProgressBar progressBar;
    private final ImagePopup parentPopup = null;
    private UserBusiness userBusiness = new UserBusiness();
    /**
     * Uuid of the onboarding status named "Inactive", looked up once in the constructor and
     * compared with the user's onboarding uuid in updateReplaceVisibility.
     */
    public String inactiveStatusUuid;
    /**
     * Set by checkExpired and checkAdmin in the constructor, before updateReplaceVisibility reads
     * them.
     */
    public boolean isExpired = false;
    public boolean isAdmin = false;

    public ImagePopup(
            Context context,
            View anchorView,
            String string,
            Bitmap bitmap,
            UserBusiness userBusiness,
            Job job,
            @Nullable ActionListener listener
    ) {
        // The layout is inflated with a null parent and the popup is sized MATCH_PARENT in both
        // directions, so it covers the whole window whatever the XML root asks for.
        super(((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.popup_view_task_image, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        this.setElevation(5.0F);
        this.context = context;
        this.anchorView = anchorView;

        this.userBusiness = userBusiness;
        this.listener = listener;
        this.prefs = context.getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE);
        this.job = job;
        // These three steps must run before updateReplaceVisibility at the end of the constructor.
        // checkAdmin dereferences userBusiness, so a null userBusiness throws here.
        checkExpired();
        checkAdmin();
        this.inactiveStatusUuid = AppDataBase.Companion.getInstance().onboardDao().getUuidByName("Inactive");

        View popView = this.getContentView();

        ImageView closeImage = popView.findViewById(R.id.ib_close);

        // Outside-touchable plus focusable lets a tap outside or the back key dismiss the popup.
        this.setOutsideTouchable(true);
        this.setFocusable(true);

        closeImage.setOnClickListener(this::onCloseClick);

        image = popView.findViewById(R.id.image);
        shareCard = popView.findViewById(R.id.cardShareImage);
        downloadCard = popView.findViewById(R.id.cardDownloadImage);
        replaceCard = popView.findViewById(R.id.cardReplaceImage);
        progressBar = popView.findViewById(R.id.loading);

        // Views must already be assigned, since loadImage uses image, progressBar and the image's
        // parent.
        this.loadImage(string, bitmap, anchorView);
        bindClickListeners();
        updateReplaceVisibility();
    }

    private void onCloseClick(View view) {
        this.dismiss();
    }

    private void onShareClick(View view) {
        // Flags are positional (replace, download, share), so share sets only the third. With no
        // listener, clicks do nothing.
        if (this.listener != null) this.listener.onAction(false, false, true);
    }

    private void onDownloadClick(View view) {
        if (this.listener != null) this.listener.onAction(false, true, false);
    }

    private void onReplaceClick(View view) {
        if (this.listener != null) this.listener.onAction(true, false, false);
    }

    private void loadImage(
            String string,
            Bitmap bitmap,
            View anchorView
    ) {
        // Allows pinch zoom up to 6x.
        this.image.setMaximumScale(6.0f);
        // The PhotoView's parent becomes the blurred backdrop behind the image.
        this.container = (ViewGroup) this.image.getParent();

        if (bitmap != null) {
            this.progressBar.setVisibility(View.GONE);

            // The bitmap is scaled to 50x50 before blurring, so the blur runs on a tiny copy that
            // stretches into a soft background. The full bitmap goes into the PhotoView. The
            // spinner is hidden because nothing is loading.
            this.container.setBackground(new BitmapDrawable(this.context.getResources(), FilePathUtils.blur(Bitmap.createScaledBitmap(bitmap, 50, 50, true))));
            this.image.setImageBitmap(bitmap);
        } else {
            if (!TextUtils2.isNullOrEmpty(string)) {
                progressBar.setIndeterminate(true); //If Image url present show loader
                progressBar.setVisibility(View.VISIBLE);
                // Glide loads the URL asynchronously and caches both source and decoded data on
                // disk. On success the listener sets the backdrop, the bitmap and the spinner
                // itself. Returning false in both callbacks still lets Glide apply the result to
                // the target.
                Glide
                        .with(context)
                        .asBitmap()
                        .load(string)
                        .placeholder(R.drawable.loading_image)
                        .listener(new RequestListener<Bitmap>() {
                            @Override
                            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {

                                container.setBackground(new BitmapDrawable(context.getResources(), FilePathUtils.blur(Bitmap.createScaledBitmap(resource, 50, 50, true))));

                                image.setImageBitmap(resource);
                                progressBar.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                // On failure the spinner is made determinate, greyed and hidden.
                                progressBar.setIndeterminate(false);
                                progressBar.setBackgroundColor(Color.LTGRAY);
                                progressBar.setVisibility(View.GONE);
                                return false;
                            }
                        })
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(image);
            } else {
                // With neither a bitmap nor a URL, a bundled logo image is shown.
                progressBar.setVisibility(View.GONE);
                image.setImageResource(R.drawable.logo_square_white);
            }
            // Shows the popup centred in the anchor view's window. On the URL path this runs right
            // after the load is queued, so the spinner is visible until Glide calls back.
            showAtLocation(anchorView, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * The replace card is hidden when the job is archived, locked or flagged expired, or when the
     * user is inactive. Otherwise it shows only for admins or for the user whose stored "UserUUID"
     * equals the job's creator. Example: a non-admin viewing an open job created by someone else
     * gets no replace card. Any exception, such as a null uuid, is only logged and leaves the
     * layout's default visibility.
     */
    private void updateReplaceVisibility() {
        try {
            boolean isInactive = userBusiness.getUuid_tOnboard().equalsIgnoreCase(inactiveStatusUuid);
            if (job.isArchived() || job.isLocked() || isExpired || isInactive) {
                replaceCard.setVisibility(View.GONE);
            } else if (!(isAdmin || job.getUuid_tUser_CreatedBy().equals(prefs.getString("UserUUID", "")))) {
                replaceCard.setVisibility(View.GONE);
            } else {
                replaceCard.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void checkExpired() {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        cal.set(Calendar.MILLISECOND, 0);

        // endOfDay is today at 23:59:59.000 in the device's default time zone. A job whose
        // creation time is later than that is marked expired.
        long endOfDay = cal.getTimeInMillis();

        // A null job leaves isExpired false.
        if (job != null) {
            if (job.getCreatedTs() > endOfDay) {
                isExpired = true;
            }
        }
    }

    private void checkAdmin() {
        String adminUuid = AppDataBase.Companion.getInstance().userTypeDao().getUuidByName("Admin");
        // equalsIgnoreCase is called on the user's type uuid, so a null type uuid throws, while a
        // null admin uuid simply gives false.
        isAdmin = userBusiness.getUuid_tUserType().equalsIgnoreCase(adminUuid);
    }

    private void bindClickListeners() {
        replaceCard.setOnClickListener(this::onReplaceClick);
        shareCard.setOnClickListener(this::onShareClick);
        downloadCard.setOnClickListener(this::onDownloadClick);
    }

    public interface ActionListener {
        void onAction(boolean replace, boolean download, boolean share);
    }

    /**
     * If "large_text" is present, every occurrence of the job's title inside its search text is
     * replaced with that extra. The image is then reloaded from the "Image" extra. Example: search
     * text "leak in kitchen", title "leak" and large_text "big leak" give "big leak in kitchen".
     * With an empty title, String.replace("", x) inserts x before every character.
     */
    public void updateFromIntent(Intent intent) {
        String searchText = "";
        if (!TextUtils2.isNullOrEmpty(job.getfLargeTextTitle()))
            searchText = job.getfLargeTextTitle();
        String image = intent.getExtras().getString("Image");
        if (intent.getExtras().containsKey("large_text")) {
            String largeText = intent.getExtras().getString("large_text");
            job.setSearchText(job.getSearchText().replace("" + searchText, "" + largeText));
        }
        if (!TextUtils.isEmpty(image)) {
            loadImage(image, null, anchorView);
        }
    }

    /**
     * Null or empty URLs are ignored. Otherwise loadImage gets a null bitmap, so it goes through
     * Glide and shows the popup again.
     */
    public void showImageUrl(String imageUrl) {
        if (!TextUtils.isEmpty(imageUrl)) {
            loadImage(imageUrl, null, anchorView);
        }
    }

}
