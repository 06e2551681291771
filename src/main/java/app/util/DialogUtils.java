/*
 * Builds and shows AlertDialogs for the app's confirmation, choice, message and update prompts,
 * plus a toast helper. Most dialog methods follow the same order: configure an
 * AlertDialog.Builder, call show(), then pass the result to styleButtons, because the buttons
 * exist only once the dialog has been shown. Several variants catch
 * WindowManager.BadTokenException and return null instead of a dialog, so callers of those must
 * handle null. Whether back or an outside tap can dismiss a dialog differs per method.
 */
package app.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import gmail.com.snapfixapp.R;

public class DialogUtils {

    /**
     * Recolours whichever of the three buttons exist: negative in gray, positive and neutral in
     * the accent colour, all at 16 sp without all-caps. It must run after show(), since getButton
     * returns null before the dialog is created. Any exception here is ignored, so styling never
     * stops the dialog from appearing.
     */
    public static void styleButtons(AlertDialog dialog) {
        try {
            TextView negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
            if (negativeButton != null) {
                negativeButton.setTextColor(ContextCompat.getColor(dialog.getContext(), R.color.negativeButtonGray));
                negativeButton.setAllCaps(false);
                negativeButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
            }

            TextView positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            if (positiveButton != null) {
                positiveButton.setTextColor(ContextCompat.getColor(dialog.getContext(), R.color.colorAccent));
                positiveButton.setAllCaps(false);
                positiveButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
            }

            TextView neutralButton = dialog.getButton(AlertDialog.BUTTON_NEUTRAL);
            if (neutralButton != null) {
                neutralButton.setTextColor(ContextCompat.getColor(dialog.getContext(), R.color.colorAccent));
                neutralButton.setAllCaps(false);
                neutralButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
            }
        } catch (Exception ignored) {}
    }

    /**
     * A null listener on the No button means it only dismisses the dialog. This dialog stays
     * cancelable by back or an outside tap.
     */
    public static AlertDialog showConfirmDialog(Context context, String title, String message, DialogInterface.OnClickListener yesListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Icon id 0 leaves the dialog without an icon.
        builder.setIcon(0);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(context.getString(R.string.yes), yesListener);
        builder.setNegativeButton(context.getString(R.string.no), null);

        AlertDialog alertDialog = builder.show();
        styleButtons(alertDialog);

        return alertDialog;
    }

    public static AlertDialog showNonCancelableDialog(Context context, String title, String message,
                                                      DialogInterface.OnClickListener yesListener, DialogInterface.OnClickListener noListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(0);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(context.getString(R.string.yes), yesListener);
        builder.setNegativeButton(context.getString(R.string.no), noListener);

        AlertDialog alertDialog = builder.show();
        // Turning off cancelable stops back presses and outside taps from dismissing the dialog,
        // so only the two buttons close it.
        alertDialog.setCancelable(false);
        styleButtons(alertDialog);

        return alertDialog;
    }

    /**
     * Same as showTitledDialog but with an empty title. If the context's window is no longer
     * valid, show() throws BadTokenException and null is returned.
     */
    public static AlertDialog showButtonsDialog(Context context, String message, DialogInterface.OnClickListener yesListener,
                                                DialogInterface.OnClickListener noListener, String buttonText1, String buttonText2) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setIcon(0);
            builder.setTitle("");
            builder.setMessage(message);
            builder.setPositiveButton(buttonText1, yesListener);
            builder.setNegativeButton(buttonText2, noListener);

            AlertDialog alertDialog = builder.show();
            alertDialog.setCancelable(false);
            styleButtons(alertDialog);

            return alertDialog;
        } catch (android.view.WindowManager.BadTokenException e) {
            return null;
        }
    }

    /**
     * Returns null instead of throwing when the window token is invalid, so callers must check for
     * null before using the result.
     */
    public static AlertDialog showTitledDialog(Context context, String title, String message, DialogInterface.OnClickListener yesListener,
                                               DialogInterface.OnClickListener noListener, String buttonText1, String buttonText2) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setIcon(0);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setPositiveButton(buttonText1, yesListener);
            builder.setNegativeButton(buttonText2, noListener);

            AlertDialog alertDialog = builder.show();
            alertDialog.setCancelable(false);
            styleButtons(alertDialog);

            return alertDialog;
        } catch (android.view.WindowManager.BadTokenException e) {
            return null;
        }
    }

    public static AlertDialog showAccentedDialog(Context context, String message, DialogInterface.OnClickListener yesListener,
                                                 DialogInterface.OnClickListener noListener, String buttonText1, String buttonText2) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setIcon(0);
            builder.setTitle("");
            builder.setMessage(message);
            builder.setPositiveButton(buttonText1, yesListener);
            builder.setNegativeButton(buttonText2, noListener);

            AlertDialog alertDialog = builder.show();
            styleButtons(alertDialog);

            // These lines must follow styleButtons, which sets the negative button gray; they then
            // make both buttons accent-coloured. Unlike its sibling variants, this dialog stays
            // cancelable.
            alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(alertDialog.getContext(), R.color.colorAccent));
            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(alertDialog.getContext(), R.color.colorAccent));

            return alertDialog;
        } catch (android.view.WindowManager.BadTokenException e) {
            return null;
        }
    }

    /**
     * Delete sits on the negative button, so it gets the gray styling, while OK is the positive
     * button.
     */
    public static AlertDialog showOkDeleteDialog(Context context, String message,
                                                 DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener deleteListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(0);
        builder.setTitle("");
        builder.setMessage(message);
        builder.setPositiveButton(context.getString(R.string.ok), okListener);
        builder.setNegativeButton(context.getString(R.string.delete), deleteListener);

        AlertDialog alertDialog = builder.show();
        styleButtons(alertDialog);

        return alertDialog;
    }

    public static AlertDialog showOkDialog(Context context, String title, String message, DialogInterface.OnClickListener okListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(0);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(context.getString(R.string.ok), okListener);

        AlertDialog alertDialog = builder.show();
        styleButtons(alertDialog);
        // With cancelable turned off, the OK button is the only way to close the dialog.
        alertDialog.setCancelable(false);

        return alertDialog;
    }

    public static AlertDialog showHyperlinkDialog(Context context, String message) {
        try {
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflated with a null parent because the dialog supplies its own container.
            // LinkMovementMethod lets link spans in tvMessage react to taps.
            View dialogView = inflater.inflate(R.layout.custom_hiper_link_dialog_layout, null);

            TextView textView = dialogView.findViewById(R.id.tvMessage);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setText(message);

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setView(dialogView);
            builder.setIcon(0);
            builder.setTitle("");
            builder.setPositiveButton(context.getString(R.string.ok), null);

            AlertDialog alertDialog = builder.show();
            styleButtons(alertDialog);

            return alertDialog;
        } catch (android.view.WindowManager.BadTokenException e) {
            return null;
        }
    }

    /**
     * Like showButtonsDialog but without styleButtons, so the buttons keep the theme's default
     * look. It also lacks the BadTokenException catch, so that exception reaches the caller.
     */
    public static AlertDialog buildButtonsDialog(Context context, String message, DialogInterface.OnClickListener yesListener,
                                                 DialogInterface.OnClickListener noListener, String buttonText1, String buttonText2) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(0);
        builder.setTitle("");
        builder.setMessage(message);
        builder.setPositiveButton(buttonText1, yesListener);
        builder.setNegativeButton(buttonText2, noListener);

        AlertDialog alertDialog = builder.show();
        alertDialog.setCancelable(false);

        return alertDialog;
    }

    public static AlertDialog showUpdateDialog(Context context, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(0);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(context.getString(R.string.update), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                final String appPackageName = context.getPackageName();

                // Tries the store app's market scheme first. If no app handles it,
                // ActivityNotFoundException leads to the web store page for the same package name.
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (android.content.ActivityNotFoundException anfe) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        });
        builder.setNegativeButton(context.getString(R.string.cancel), null);

        AlertDialog alertDialog = builder.show();
        styleButtons(alertDialog);

        return alertDialog;
    }

    public static AlertDialog showHtmlDialog(Context context, String message) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setIcon(0);
            builder.setTitle("");
            // HTML in the message is converted into styled text before display.
            builder.setMessage(Html.fromHtml(message));
            builder.setPositiveButton(context.getString(R.string.ok), null);

            AlertDialog alertDialog = builder.show();
            styleButtons(alertDialog);

            return alertDialog;
        } catch (android.view.WindowManager.BadTokenException e) {
            return null;
        }
    }

    public static AlertDialog showCancelableDialog(Context context, String title, String message, DialogInterface.OnClickListener okListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(0);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(context.getString(R.string.ok), okListener);
        // Cancelling by back or an outside tap calls the same okListener, so both paths run one
        // callback. The button passes BUTTON_POSITIVE (-1) as which, while this path passes 0,
        // which lets the listener tell them apart.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (okListener != null) {
                    okListener.onClick(dialog, 0);
                }
            }
        });

        AlertDialog alertDialog = builder.show();
        styleButtons(alertDialog);

        return alertDialog;
    }

    /**
     * A plain message with an OK button and no title.
     */
    public static AlertDialog showMessage(Context context, String message) {
        // With a null listener, both OK and cancelling only dismiss the dialog.
        return showCancelableDialog(context, "", message, null);
    }

    public static void showToast(Context context, String message) {
        // No reference to the toast is kept, so it cannot be cancelled later.
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
