/*
 * Checks the daily-word path. DWJobService stores a word, its DAILY_WORD_U text, and picture and
 * sound names in the preferences, then posts a notification whose intent opens DailyWord, which
 * shows them and plays the sound once loaded. DWService posts nothing with NOTIFICATIONS_ON unset,
 * or at hours 7 and 22. The local hour is set by replacing the JVM's default time zone, which
 * restoreZone puts back after each test.
 */
package com.dalvivel.learnlanguagesluvlingua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Looper;
import android.widget.TextView;

import com.silvermoonapps.luvlingualearnfunspanish.R;

import java.util.Calendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DailyWordTest {

    /**
     * Captured when the test object is built, before atHour changes the default.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = ctx.getSharedPreferences("prefs_string", Context.MODE_PRIVATE);

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** Makes the local hour the given one. */
    private static void atHour(int hour) {
        // The offset is the wanted hour minus the current UTC hour, in ms: at 9 UTC, hour 12 needs
        // +3 h, 10800000; hour 7 at 15 UTC needs -8 h.
        int utc = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        TimeZone.setDefault(new SimpleTimeZone((hour - utc) * 3600000, "test"));
    }

    private List<Notification> posted() {
        return shadowOf((NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void theJobPostsAWordOfTheFileAndTheNotificationOpensItsScreen() throws Exception {
        prefs.edit().putBoolean("NOTIFICATIONS_ON", true).commit();
        atHour(12);
        DWJobService job = Robolectric.buildService(DWJobService.class).create().get();
        // true means the job goes on after the call, so the loop polls up to 100 × 50 ms, 5 s, for
        // its end.
        assertTrue(job.onStartJob(null));
        for (int i = 0; i < 100 && !shadowOf(job).getIsJobFinished(); i++) Thread.sleep(50);
        assertTrue(shadowOf(job).getIsJobFinished());

        List<Notification> posted = posted();
        assertEquals(1, posted.size());
        String word = prefs.getString("DAILY_WORD_A", null);
        assertEquals(word, posted.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(prefs.getString("DAILY_WORD_U", null), posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Resources res = ctx.getResources();
        // getIdentifier gives 0 when no resource has the name, so nonzero means DAILY_PIC and
        // DAILY_RAW name real files.
        int pic = res.getIdentifier(prefs.getString("DAILY_PIC", ""), "drawable", ctx.getPackageName());
        int raw = res.getIdentifier(prefs.getString("DAILY_RAW", ""), "raw", ctx.getPackageName());
        assertNotEquals(0, pic);
        assertNotEquals(0, raw);

        // The screen starts from the notification's own content intent.
        DailyWord screen = Robolectric.buildActivity(DailyWord.class,
                shadowOf(posted.get(0).contentIntent).getSavedIntent()).setup().get();
        assertEquals(word, ((TextView) screen.findViewById(R.id.tWord)).getText().toString());
        assertEquals(prefs.getString("DAILY_WORD_U", null), ((TextView) screen.findViewById(R.id.tText)).getText().toString());
        assertEquals(pic, shadowOf(((android.widget.ImageView) screen.findViewById(R.id.iPic)).getDrawable()).getCreatedFromResId());
        // Listen stays disabled until the sound pool reports the clip loaded; the shadow sends
        // that report, and idle delivers it.
        assertFalse(screen.listenButton.isEnabled());
        shadowOf(screen.soundPool).notifyResourceLoaded(raw, true);
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.iListen).performClick();
        assertTrue(shadowOf(screen.soundPool).wasResourcePlayed(raw));
    }

    @Test
    public void nothingIsPostedWithNotificationsOffOrOutsideEightToTwentyOne() {
        // Noon but NOTIFICATIONS_ON unset, then on but at 7 and at 22: none of the three may post.
        atHour(12);
        Robolectric.buildService(DWService.class).create().get().onHandleIntent(null);
        prefs.edit().putBoolean("NOTIFICATIONS_ON", true).commit();
        atHour(7);
        Robolectric.buildService(DWService.class).create().get().onHandleIntent(null);
        atHour(22);
        Robolectric.buildService(DWService.class).create().get().onHandleIntent(null);
        assertTrue(posted().isEmpty());
        // No word was stored either.
        assertFalse(prefs.contains("DAILY_WORD_A"));
    }
}
