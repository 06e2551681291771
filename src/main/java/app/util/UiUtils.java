package app.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Patterns;
import android.util.TypedValue;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

/**
 * Small helpers of the contact and user screens.
 */
public class UiUtils {

    public static int dpToPixel(int dp, Context context) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * A null or empty text is not an email address.
     */
    public static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * The calling code (e.g. "44") that starts an international number given as digits only
     * (e.g. "447911123456"); null when the digits are not a number of a known country code.
     */
    public static String getCountryCode(String number) {
        try {
            int code = PhoneNumberUtil.getInstance().parse("+" + number, null).getCountryCode();
            return code > 0 ? String.valueOf(code) : null;
        } catch (NumberParseException e) {
            return null;
        }
    }
}
