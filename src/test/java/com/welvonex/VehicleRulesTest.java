/*
 * Tests VehicleDatabase directly on Robolectric's SQLite, and tests ExpiryReminder from the alarm
 * to the posted notification, with no screen involved. The first two tests cover duplicate checks,
 * id lookup, update and delete of vehicles, then the order of mileage entries and how the last
 * reading is chosen. The third test shows which licence expiry times get an alarm, and which
 * notification id and text each alarm posts. Every test starts with an empty database, as the
 * first reading of "0" shows.
 */
package com.welvonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.SystemClock;

import com.welvonex.database.VehicleDatabase;
import com.welvonex.model.Notification2;
import com.welvonex.model.Vehicle;
import com.welvonex.util.ExpiryReminder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

/** VehicleDatabase's rules on Robolectric's SQLite, and the licence reminder from alarm to notification. */
@RunWith(RobolectricTestRunner.class)
public class VehicleRulesTest {

    /**
     * JUnit creates a new instance for each test, so each test opens its own database helper on
     * the application context.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private final VehicleDatabase db = new VehicleDatabase(app);

    @Test
    public void aVehicleIsADuplicateOnlyWhenUserNameBrandModelYearAndPlateAllMatch() {
        db.insertVehicle(VehicleJobsTest.vehicle("Family car", "1234 AB", "Toyota", "Corolla", 40, 40));
        // Each false case below changes exactly one of the six fields: the user, the year or the
        // plate.
        assertTrue(db.vehicleExists("1", "Family car", "Toyota", "Corolla", "2015", "1234 AB"));
        assertFalse(db.vehicleExists("2", "Family car", "Toyota", "Corolla", "2015", "1234 AB"));
        assertFalse(db.vehicleExists("1", "Family car", "Toyota", "Corolla", "2016", "1234 AB"));
        assertFalse(db.vehicleExists("1", "Family car", "Toyota", "Corolla", "2015", "1234 AC"));

        // Another row with the same user, name and plate: the id read back is the newest.
        db.insertVehicle(VehicleJobsTest.vehicle("Family car", "1234 AB", "Nissan", "Sunny", 40, 40));
        // Two rows match user, name and plate, and the newer one, id 2, is returned; with no match
        // the result is 0.
        assertEquals(2, db.getVehicleId("1", "Family car", "1234 AB"));
        assertEquals(0, db.getVehicleId("2", "Family car", "1234 AB"));

        // An update writes every column, by the vehicle id.
        Vehicle first = db.getAllVehicles().get(0);
        first.setFuelType("Diesel");
        first.setName("Old car");
        // updateVehicle returns the number of rows it changed: 1 for id 1, then 0 once the id is
        // set to 9, which has no row.
        assertEquals(1, db.updateVehicle(first));
        Vehicle read = db.getAllVehicles().get(0);
        assertEquals("Old car|Diesel", read.getName() + "|" + read.getFuelType());
        first.setVehicleId("9");
        assertEquals(0, db.updateVehicle(first));

        // read still carries id 1, so only the first vehicle is deleted and the Nissan remains.
        db.deleteVehicle(read);
        assertEquals(1, db.getAllVehicles().size());
        assertEquals("Nissan", db.getAllVehicles().get(0).getBrand());
    }

    @Test
    public void mileageEntriesAreKeptPerVehicleNewestFirstAndTheLastReadingIsTheHighest() {
        // With no entries the last reading is "0".
        assertEquals("0", db.getLastReading("1"));
        // The dates are inserted out of order (3000, 1000, 2000) to show the list is sorted by
        // date, newest first, not by insertion order.
        db.insertMilage(VehicleJobsTest.entry("1", "100", "900", 3000));
        db.insertMilage(VehicleJobsTest.entry("1", "900", "1200", 1000));
        db.insertMilage(VehicleJobsTest.entry("1", "1200", "1500", 2000));
        db.insertMilage(VehicleJobsTest.entry("2", "0", "5000", 4000));

        List<String> readings = new ArrayList<>();
        for (Notification2 e : db.getMilageEntries("1")) {
            readings.add(e.getReadingBefore() + "-" + e.getReadingAfter() + "@" + e.getDate());
        }
        assertEquals("[100-900@3000, 1200-1500@2000, 900-1200@1000]", readings.toString());
        // The highest reading, not the newest entry's.
        assertEquals("1500", db.getLastReading("1"));

        // Clearing empties the table for every vehicle.
        db.clearMilage();
        // Vehicle 2's entry is gone too, and its last reading returns to "0".
        assertEquals(0, db.getMilageEntries("2").size());
        assertEquals("0", db.getLastReading("2"));
    }

    @Test
    public void theLicenceReminderMatchesSevenThreeAndOneDayAndTheReceiverPostsItsText() {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // The reminder takes expiry times in seconds.
        long now = System.currentTimeMillis() / 1000;
        ExpiryReminder reminder = new ExpiryReminder(app);
        // Days are the whole days left plus one: 5.5 days give 6 and 30 hours give 2, no reminder.
        reminder.scheduleExpiryReminder(now + 5 * 86400 + 43200, 1);
        reminder.scheduleExpiryReminder(now + 30 * 3600, 1);
        assertEquals(0, alarms.getScheduledAlarms().size());

        // 6.5 days counts as 7, so id 71; 2.5 days counts as 3, so id 31; 12 hours counts as 1 day
        // ("tomorrow"), so id 11; half an hour past, with user 2, gives id 12 and the text
        // "today".
        reminder.scheduleExpiryReminder(now + 6 * 86400 + 43200, 1);
        reminder.scheduleExpiryReminder(now + 2 * 86400 + 43200, 1);
        reminder.scheduleExpiryReminder(now + 12 * 3600, 1);
        reminder.scheduleExpiryReminder(now - 1800, 2);
        // The id is the days followed by the user id; the alarm goes off that many ms from now.
        List<Integer> ids = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : new ArrayList<>(alarms.getScheduledAlarms())) {
            // The shadow clock does not move while the loop runs, so this difference is exactly
            // the id that was used as the delay.
            ids.add((int) (alarm.triggerAtTime - SystemClock.elapsedRealtime()));
            assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.type);
            alarms.fireAlarm(alarm);
        }
        Collections.sort(ids);
        assertEquals("[11, 12, 31, 71]", ids.toString());
        ShadowLooper.idleMainLooper();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Each id is different, so none of the four notifications replaces another.
        assertEquals(4, shadowOf(nm).size());
        // Pairs of notification id and the exact text expected for it.
        String[] texts = {"71", "Your licence is going to expire in 7 days", "31", "Your licence is going to expire  in 3 days",
            "11", "Your licence is going to expire  tomorrow", "12", "Your licence is going to expire  today"};
        for (int i = 0; i < texts.length; i += 2) {
            Notification n = shadowOf(nm).getNotification(Integer.parseInt(texts[i]));
            assertEquals("Expiry Reminder", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
            assertEquals(texts[i + 1], n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        }
    }
}
