package app.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import gmail.com.snapfixapp.model.MarketingPopupData;

/**
 * Surveys and marketing, the store's part: the popups a user has seen are kept per user, in
 * the app's preferences, so another user on the same device is shown them again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MarketingPopupStoreTest {

    @Test
    public void seenPopupsAreKeptPerUser() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = context.getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE);
        MarketingPopupData popup = new Gson().fromJson("{\"uuid\":\"m1\",\"name\":\"Spring\"}", MarketingPopupData.class);

        prefs.edit().putString("UserUUID", "user-a").commit();
        MarketingPopupStore.INSTANCE.addPopup(context, popup);
        assertEquals("m1", MarketingPopupStore.INSTANCE.getPopups(context).get(0).getUuid());

        prefs.edit().putString("UserUUID", "user-b").commit();
        assertEquals(0, MarketingPopupStore.INSTANCE.getPopups(context).size());

        prefs.edit().putString("UserUUID", "user-a").commit();
        assertEquals(1, MarketingPopupStore.INSTANCE.getPopups(context).size());
    }
}
