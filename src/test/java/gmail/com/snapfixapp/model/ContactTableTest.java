package gmail.com.snapfixapp.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import gmail.com.snapfixapp.room.AppDataBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Phone contacts cached in the local table: the numbers list and the profiles map go through
 * their column converters and come back whole.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ContactTableTest {

    @Test
    public void contactsKeepTheirNumbersAndProfiles() {
        Map<String, String> profiles = new LinkedHashMap<>();
        profiles.put("vnd.android.cursor.item/phone_v2", "+44 7911, 123456");
        profiles.put("vnd.android.cursor.item/email_v2", "ann@example.com");
        AppDataBase db = AppDataBase.Companion.getOrCreate(RuntimeEnvironment.getApplication());
        db.contactDao().clearAll();
        db.contactDao().saveAll(List.of(new Contact(0, "Ann Lee", List.of("+44 7911 123456", "020 7946 0000"), profiles)));

        Contact stored = db.contactDao().getAll().get(0);

        assertEquals("Ann Lee", stored.getName());
        assertEquals(List.of("+44 7911 123456", "020 7946 0000"), stored.getNumbers());
        // The same entries, in the order they were kept.
        assertEquals(List.copyOf(profiles.entrySet()), List.copyOf(stored.getProfiles().entrySet()));
        assertTrue(stored.hasMail());
        assertTrue(stored.hasNumber());
    }
}
