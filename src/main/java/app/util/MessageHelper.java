/*
 * Shows short messages to the user in several forms: plain Snackbars, a Toast, a Balloon tooltip
 * above a view, and Snackbars whose content is an inflated custom layout. The custom variants
 * share one recipe. They make a Snackbar with empty text, clear its background, add the inflated
 * view at index 0 of its layout, and pad its bottom by 60dp. Most of them then dismiss it through
 * a Handler after a fixed delay. The delayed dismissals use new Handler(), which binds to the
 * calling thread's Looper, so those methods must be called from a thread that has one, normally
 * the UI thread.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;
import com.skydoves.balloon.Balloon;

import androidx.core.content.ContextCompat;

import gmail.com.snapfixapp.R;

import com.skydoves.balloon.BalloonAnimation;

public class MessageHelper {
    /**
     * Single instance created when the class loads. The class holds no fields besides this one, so
     * every caller shares it safely through getInstance.
     */
    private static final MessageHelper instance = new MessageHelper();

    public static MessageHelper getInstance() {
        return instance;
    }

    /**
     * Shows the not_included_in_this_business_account string for the short Snackbar duration,
     * using view to find the parent layout it attaches to.
     */
    public static void showNotIncludedSnackbar(View view, Context context) {
        Snackbar snackbar = Snackbar.make(view, R.string.not_included_in_this_business_account, Snackbar.LENGTH_SHORT);
        snackbar.setActionTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.colorAccent));
        snackbar.show();
    }

    /**
     * Show Snackbar
     */
    public static void showSnackbar(View view, Context context, String message) {
        // Snackbar.make searches upward from view for a suitable parent and throws if it finds
        // none, so view must be attached to a layout.
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_SHORT);
        snackbar.setActionTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.colorAccent));
        snackbar.show();
    }

    public void showBalloon(View view, String message) {
        // A null message shows nothing, but an empty string still builds and shows an empty
        // balloon.
        if (message != null) {
            Balloon balloon =  new Balloon.Builder(view.getContext())
                    .setArrowSize(0)
                    .setWidth(Integer.MIN_VALUE)
                    .setHeight(Integer.MIN_VALUE)
                    .setTextSize(15.0F)
                    .setCornerRadius(4.0F)
                    .setPaddingLeft(5)
                    .setPaddingTop(10)
                    .setPaddingBottom(10)
                    .setPaddingRight(5)
                    .setText(message)
                    .setTextColor(ContextCompat.getColor(view.getContext(), R.color.white))
                    .setBackgroundColor(ContextCompat.getColor(view.getContext(), R.color.darkgray_backgorund))
                    .setBalloonAnimation(BalloonAnimation.NONE)
                    .build();
            // Anchors the balloon above view, then schedules its own dismissal 1000 ms after
            // showing.
            balloon.showAlignTop(view);
            balloon.dismissWithDelay(1000L);
        }
    }

    public void showToast(Context context, String message) {
        // Uses the long Toast duration, unlike the short plain Snackbar helpers.
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Show No Internet Snakbar
     */
    public void showNoInternetSnackbar(Activity activity, View view) {
        // The Snackbar's own text stays empty. The text shown comes from the custom_no_internet
        // layout, and this method sets only that text's colour, not its content.
        final Snackbar snackbar = Snackbar.make(view, "", Snackbar.LENGTH_SHORT);

            /*create custom views*/
        View snackView = activity.getLayoutInflater().inflate(R.layout.custom_no_internet, null);

            /*remove actual snackbar bg*/
        snackbar.getView().setBackgroundColor(Color.TRANSPARENT);

        /*Assign layout*/
        Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) snackbar.getView();

           /* Assign views */
        TextView tvSnackbarText = snackView.findViewById(R.id.tvSnackbarText);

        // White overrides whatever text colour the inflated layout declares.
        tvSnackbarText.setTextColor(activity.getResources().getColor(R.color.white));
        // Converts 60dp to pixels for the screen density and uses the result as bottom padding. At
        // density 2.0, for example, this gives 120 px, and the int cast drops any fraction.
        snackbarLayout.setPadding(0, 0, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, activity.getResources().getDisplayMetrics()));
        // Index 0 places the custom view before the Snackbar's own empty content view inside its
        // layout.
        snackbarLayout.addView(snackView, 0);

               /*show snakbar*/
        snackbar.show();

               /*Dismiss snackbar after 5 sec*/
        new Handler().postDelayed(new Runnable() {
            // The Runnable keeps the final snackbar reference and calls dismiss after 5000 ms.
            // Whichever comes first, this call or the Snackbar's own short timeout, closes it.
            @Override
            public void run() {
                snackbar.dismiss();
            }
        }, 5000);
    }

    /**
     * Show Custom Snackbar of black background
     */
    public void showCustomSnackbar(final Activity activity, String message, View view) {
    /*Create snakbar with empty view*/
        final Snackbar snackbar = Snackbar.make(view, "", Snackbar.LENGTH_SHORT);

            /*create custom views*/
        View snackView = activity.getLayoutInflater().inflate(R.layout.custom_snackbar, null);

            /*remove actual snackbar bg*/
        snackbar.getView().setBackgroundColor(Color.TRANSPARENT);

        /*Assign layout*/
        Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) snackbar.getView();

           /* Assign views */
        LinearLayout llMain = snackView.findViewById(R.id.llMain);
        // llMain is the container each custom variant gives its own background drawable, and
        // tvSnackbarText receives the message.
        TextView tvSnackbarText = snackView.findViewById(R.id.tvSnackbarText);

        llMain.setBackgroundResource(R.drawable.bg_custom_snackbar_light_black);
        tvSnackbarText.setTextColor(activity.getResources().getColor(R.color.white));
        // message is parsed as HTML, so bold or other tags render as formatting, and a literal
        // angle bracket or ampersand has to be escaped to show as text.
        tvSnackbarText.setText(android.text.Html.fromHtml(message));
        snackbarLayout.setPadding(0, 0, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, activity.getResources().getDisplayMetrics()));
        snackbarLayout.addView(snackView, 0);

               /*show snakbar*/
        snackbar.show();

               /*Dismiss snackbar after 1 sec*/
        new Handler().postDelayed(new Runnable() {
            // Closes the Snackbar 1000 ms after this point, whatever duration it was created with.
            @Override
            public void run() {
                snackbar.dismiss();
            }
        }, 1000);
    }

    /**
     * Show Custom Snackbar of black background, without dismissing it after a delay
     */
    public void showPersistentCustomSnackbar(final Activity activity, String message, View view) {
    /*Create snakbar with empty view*/
        final Snackbar snackbar = Snackbar.make(view, "", Snackbar.LENGTH_INDEFINITE);

            /*create custom views*/
        View snackView = activity.getLayoutInflater().inflate(R.layout.custom_snackbar, null);

            /*remove actual snackbar bg*/
        snackbar.getView().setBackgroundColor(Color.TRANSPARENT);

        /*Assign layout*/
        Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) snackbar.getView();

           /* Assign views */
        LinearLayout llMain = snackView.findViewById(R.id.llMain);
        // Setup matches showCustomSnackbar line for line. The differences are the indefinite
        // duration and the missing dismissal.
        TextView tvSnackbarText = snackView.findViewById(R.id.tvSnackbarText);

        llMain.setBackgroundResource(R.drawable.bg_custom_snackbar_light_black);
        tvSnackbarText.setTextColor(activity.getResources().getColor(R.color.white));
        tvSnackbarText.setText(android.text.Html.fromHtml(message));
        snackbarLayout.setPadding(0, 0, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, activity.getResources().getDisplayMetrics()));
        // With LENGTH_INDEFINITE and no scheduled dismiss, nothing in this method closes the
        // Snackbar, and the instance is not returned to the caller.
        snackbarLayout.addView(snackView, 0);

               /*show snakbar*/
        snackbar.show();
    }

    /**
     * Show Custom Snackbar of light green background supporting HTML text formatting
     */
    public void showGreenSnackbar(final Activity activity, String message, View view) {
    /*Create snakbar with empty view*/
        final Snackbar snackbar = Snackbar.make(view, "", Snackbar.LENGTH_LONG);

            /*create custom views*/
        View snackView = activity.getLayoutInflater().inflate(R.layout.custom_snackbar, null);

            /*remove actual snackbar bg*/
        snackbar.getView().setBackgroundColor(Color.TRANSPARENT);

        /*Assign layout*/
        Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) snackbar.getView();

           /* Assign views */
        LinearLayout llMain = snackView.findViewById(R.id.llMain);
        TextView tvSnackbarText = snackView.findViewById(R.id.tvSnackbarText);

        // Unlike the black variants, this one puts dark grey text on the light green background so
        // the text stays readable.
        llMain.setBackgroundResource(R.drawable.bg_custom_snackbar_light_green);
        tvSnackbarText.setTextColor(activity.getResources().getColor(R.color.textColorDarkGrey));
        tvSnackbarText.setText(android.text.Html.fromHtml(message));
        snackbarLayout.setPadding(0, 0, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, activity.getResources().getDisplayMetrics()));
        snackbarLayout.addView(snackView, 0);

               /*show snakbar*/
        snackbar.show();

               /*Dismiss snackbar after 1 sec*/
        new Handler().postDelayed(new Runnable() {
            // LENGTH_LONG is requested above, but this Runnable closes the Snackbar after 1000 ms
            // anyway.
            @Override
            public void run() {
                snackbar.dismiss();
            }
        }, 1000);
    }

    /**
     * Show Custom Snackbar with dark red outline supporting HTML text formatting
     */
    public void showRedSnackbar(final Activity activity, String message, View view) {
    /*Create snakbar with empty view*/
        final Snackbar snackbar = Snackbar.make(view, "", Snackbar.LENGTH_LONG);

            /*create custom views*/
        View snackView = activity.getLayoutInflater().inflate(R.layout.custom_snackbar, null);

            /*remove actual snackbar bg*/
        snackbar.getView().setBackgroundColor(Color.TRANSPARENT);

        /*Assign layout*/
        Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) snackbar.getView();

           /* Assign views */
        LinearLayout llMain = snackView.findViewById(R.id.llMain);
        TextView tvSnackbarText = snackView.findViewById(R.id.tvSnackbarText);

        // The only difference from showGreenSnackbar is this background drawable with the dark red
        // outline. The text colour and timing are the same.
        llMain.setBackgroundResource(R.drawable.bg_custom_snackbar_with_outline_red_dark);
        tvSnackbarText.setTextColor(activity.getResources().getColor(R.color.textColorDarkGrey));
        tvSnackbarText.setText(android.text.Html.fromHtml(message));
        snackbarLayout.setPadding(0, 0, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, activity.getResources().getDisplayMetrics()));
        snackbarLayout.addView(snackView, 0);

               /*show snakbar*/
        snackbar.show();

               /*Dismiss snackbar after 1 sec*/
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                snackbar.dismiss();
            }
        }, 1000);
    }

}
