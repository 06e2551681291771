/*
 * A full-screen PopupWindow that shows one zoomable image and opens itself as soon as it is
 * constructed. A bitmap passed in is shown directly. Otherwise a non-empty URL is loaded with
 * Glide while a spinner runs. With neither, the app logo is shown. When an image is available, a
 * blurred 50x50 copy fills the container behind the PhotoView as a backdrop.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.github.chrisbanes.photoview.PhotoView;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import com.bumptech.glide.Glide;
import app.util.FilePathUtils;
import app.util.TextUtils2;
import gmail.com.snapfixapp.R;

public class ImagePopupWindow extends android.widget.PopupWindow {
    Context context;
    View contentView;
    PhotoView photoView;
    ProgressBar progressBar;
    ViewGroup container;

    public ImagePopupWindow(Context context, int position, View view_at_full_screen_button, String urlStr, Bitmap bitmap) {
        // The layout is inflated with no parent and sized to fill the screen; FILL_PARENT is the
        // older name for MATCH_PARENT.
        super(((LayoutInflater) context.
                        getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
                        inflate(R.layout.popup_image, null),
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        setElevation(5.0f);
        this.context = context;
        contentView = getContentView();
        ImageButton ib_close = contentView.findViewById(R.id.ib_close);

        // Outside touches and focus are enabled, so the popup takes key events such as back, along
        // with taps on the close button.
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        ib_close.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        photoView = contentView.findViewById(R.id.image);
        progressBar = contentView.findViewById(R.id.loading);
        // Caps pinch zoom at six times the fitted size.
        photoView.setMaximumScale(6);
        // The PhotoView's parent is the view that receives the blurred backdrop.
        container = (ViewGroup) photoView.getParent();
        if (bitmap != null) {
            progressBar.setVisibility(View.GONE);
            container.setBackground(new BitmapDrawable(context.getResources(),
                    FilePathUtils.blur(Bitmap.createScaledBitmap(bitmap, 50, 50, true))));
            photoView.setImageBitmap(bitmap);
        } else {
            if (!TextUtils2.isNullOrEmpty(urlStr)) {
                progressBar.setIndeterminate(true);
                progressBar.setVisibility(View.VISIBLE);
                Glide.with(context)
                        .asBitmap()
                        .load(urlStr)
                        .placeholder(R.drawable.loading_image)
                        .listener(new RequestListener<Bitmap>() {
                            @Override
                            public boolean onResourceReady(Bitmap bitmap, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                container.setBackground(new BitmapDrawable(context.getResources(),
                                        FilePathUtils.blur(Bitmap.createScaledBitmap(bitmap, 50, 50, true))));
                                photoView.setImageBitmap(bitmap);
                                progressBar.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                progressBar.setIndeterminate(false);
                                // On failure the spinner is turned into a plain grey bar and then
                                // hidden. The placeholder drawable remains in the PhotoView.
                                progressBar.setBackgroundColor(Color.LTGRAY);
                                progressBar.setVisibility(View.GONE);
                                return false;
                            }
                        })
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(photoView);
            } else {
                progressBar.setVisibility(View.GONE);
                photoView.setImageResource(R.drawable.logo_square_white);
            }
        }

        // Runs on every path. It centres the popup over the window of the given view.
        this.showAtLocation(view_at_full_screen_button, Gravity.CENTER, 0, 0);
    }
}
