/*
 * Static string helpers: one-decimal formatting, swapping task and group wording for asset wording
 * when standardTerms is true, and null/empty, email and http checks. The term swaps read string
 * resources through the MyApplication instance, so that application object must already exist.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Patterns;

import gmail.com.snapfixapp.MyApplication;
import gmail.com.snapfixapp.R;

import java.util.Locale;

public class TextUtils2 {
    public static String formatOneDecimal(double value) {

        // Locale.ENGLISH keeps '.' as the decimal separator on any device locale; 3.14159 gives
        // "3.1" and 2.96 gives "3.0".
        return String.format(Locale.ENGLISH,"%.1f", value);
    }

    /**
     * Returns text untouched when it is null, empty or standardTerms is false. Otherwise the pairs
     * are applied in the order shown, each on the previous result, so an earlier swap changes what
     * later patterns can match; replace swaps every occurrence.
     */
    public static String replaceTaskTerms(String text,  boolean standardTerms) {
        Context context = MyApplication.getInstance().getApplicationContext();
        if (!TextUtils.isEmpty(text) && standardTerms) {
            if (text.contains(context.getString(R.string.task))) {
                text = text.replace(context.getString(R.string.task), context.getString(R.string.asset));
            }
            if (text.contains(context.getString(R.string.tasks))) {
                text = text.replace(context.getString(R.string.tasks), context.getString(R.string.assets));
            }

            if (text.contains(context.getString(R.string.task_lowercase))) {
                text = text.replace(context.getString(R.string.task_lowercase), context.getString(R.string.asset_lowercase));
            }
            if (text.contains(context.getString(R.string.tasks_lowercase))) {
                text = text.replace(context.getString(R.string.tasks_lowercase), context.getString(R.string.assets_lowercase));
            }
            if (text.contains(context.getString(R.string.task_possessive))) {
                text = text.replace(context.getString(R.string.task_possessive), context.getString(R.string.asset_possessive));
            }

        }
        return text;
    }

    /**
     * Same scheme as replaceTaskTerms with group and tag resources, applied in the order shown.
     */
    public static String replaceGroupTerms(String text, boolean standardTerms) {
        Context context = MyApplication.getInstance().getApplicationContext();
        if (!TextUtils.isEmpty(text) && standardTerms) {
            if (text.contains(context.getString(R.string.groups_lowercase))) {
                text = text.replace(context.getString(R.string.groups_lowercase), context.getString(R.string.asset_registers_lowercase));
            }
            if (text.contains(context.getString(R.string.groups))) {
                text = text.replace(context.getString(R.string.groups), context.getString(R.string.asset_registers));
            }
            if (text.contains(context.getString(R.string.group_lowercase))) {
                text = text.replace(context.getString(R.string.group_lowercase), context.getString(R.string.asset_register_lowercase));
            }
            if (text.contains(context.getString(R.string.group))) {
                text = text.replace(context.getString(R.string.group), context.getString(R.string.Asset_Register));
            }
            if (text.contains(context.getString(R.string.tags))) {
                text = text.replace(context.getString(R.string.tags), context.getString(R.string.attributes));
            }
            if (text.contains(context.getString(R.string.tags_small))) {
                text = text.replace(context.getString(R.string.tags_small), context.getString(R.string.attributes_small));
            }
        }
        return text;
    }

    public static boolean isNullOrEmpty(String text) {
        // True for null or ""; a whitespace-only string counts as non-empty.
        return text == null || text.length() <= 0;
    }

    public static boolean isInvalidEmail(CharSequence target) {
        // True for null or empty input or when the whole sequence fails Android's EMAIL_ADDRESS
        // pattern; matches requires a full match, not a substring.
        return TextUtils.isEmpty(target) || !Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    public static boolean isHttpUrl(String text) {
        return !TextUtils2.isNullOrEmpty(text) && text.startsWith("http");
    }
}
