package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The checks the invite and contact screens apply to what a user types or imports.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ContactRulesTest {

    @Test
    public void countryCodeIsReadFromTheNumbersLeadingDigits() {
        assertEquals("44", UiUtils.getCountryCode("447911123456"));
        assertEquals("1", UiUtils.getCountryCode("14155552671"));
        assertEquals("91", UiUtils.getCountryCode("919876543210"));
        // No country has the code 999, and a lone digit is no number.
        assertNull(UiUtils.getCountryCode("9991234"));
        assertNull(UiUtils.getCountryCode("4"));
    }

    @Test
    public void onlyWholeEmailAddressesAreValid() {
        assertTrue(UiUtils.isValidEmail("ann.lee@example.com"));
        assertFalse(UiUtils.isValidEmail("ann.lee@"));
        assertFalse(UiUtils.isValidEmail("07911 123456"));
        assertFalse(UiUtils.isValidEmail(""));
        assertFalse(UiUtils.isValidEmail(null));
    }
}
