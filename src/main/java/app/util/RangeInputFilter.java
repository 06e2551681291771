/*
 * Rejects an edit unless the resulting text parses as an int that lies between the two bounds,
 * given in either order, or can still reach them as more digits are typed.
 */
package app.util;

import android.text.InputFilter;
import android.text.Spanned;

public class RangeInputFilter implements InputFilter{
    private int min, max;

    public RangeInputFilter(int min, int max) {
        this.min = min;
        this.max = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            // Builds the text as it would be after the edit. Returning null keeps the edit, and
            // returning "" discards the inserted text, which also happens when parsing fails.
            int input = Integer.parseInt(dest.subSequence(0, dstart).toString() + source + dest.subSequence(dend, dest.length()));
            if (isInRange(min, max, input) || canReach(min, max, input))
                return null;
        } catch (NumberFormatException nfe) { }
        return "";
    }

    private boolean isInRange(int a, int b, int c) {
        return b > a ? c >= a && c <= b : c >= b && c <= a;
    }

    /**
     * True when appending digits to c can still give a value between the bounds.
     */
    private boolean canReach(int a, int b, int c) {
        long lo = Math.min(a, b), hi = Math.max(a, b);
        // Appending k digits to c spans c*10^k to c*10^k+10^k-1, mirrored for negatives. With
        // bounds 10 and 50, input 3 reaches 30..39 and passes; input 7 gives 70..79, 700..799 and
        // so on, never overlapping, so it is rejected.
        for (long p = 1; p <= 1000000000L; p *= 10) {
            long v = c * p;
            long from = v >= 0 ? v : v - p + 1, to = v >= 0 ? v + p - 1 : v;
            if (from <= hi && to >= lo)
                return true;
        }
        return false;
    }
}
