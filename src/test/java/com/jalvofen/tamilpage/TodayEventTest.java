/*
 * Checks the daily alarm. The app schedules a repeating alarm with a one-day interval. Firing it
 * reloads the data and posts a notification for an event taking place today. The notification's
 * intent opens that event's details. The second test runs the alarm receiver with no activity: the
 * event lists fill, and no notification is posted.
 */
package com.jalvofen.tamilpage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.jalvofen.tamilpage.Activities.ActivityEventDetails;
import com.jalvofen.tamilpage.Manager.CustomAlarmReceiver;
import com.jalvofen.tamilpage.Manager.DataManager;
import com.jalvofen.tamilpage.Utility.GlobalVariables;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TodayEventTest extends AppTestBase {
    /**
     * TemporaryFolder gives each test a fresh folder and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Serves a copy of the data in which the Cricket Tournament (203) also takes place today. */
    private void serveWithAnEventToday() throws Exception {
        // Every file in stubs/data is copied into the temporary folder, so the edit below leaves
        // the originals unchanged.
        File data = folder.newFolder("data");
        for (File file : new File("stubs/data").listFiles(File::isFile)) {
            Files.copy(file.toPath(), new File(data, file.getName()).toPath());
        }
        File schedule = new File(data, "event_schedule.json");
        JSONArray rows = new JSONArray(new String(Files.readAllBytes(schedule.toPath()), StandardCharsets.UTF_8));
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // Adds a schedule row that puts event 203 on today's date from 08:00 to 12:00, with today
        // formatted as the other dates are.
        rows.put(new JSONObject().put("schedule_id", "399").put("event_id", "203").put("event_date", today)
                .put("event_enddate", today).put("event_starttime", "08:00:00").put("event_endtime", "12:00:00"));
        Files.write(schedule.toPath(), rows.toString().getBytes(StandardCharsets.UTF_8));
        // Called before launch() in the test, so the first download already reads this copy.
        AppStart.serve(data);
    }

    @Test
    public void theDailyAlarmAnnouncesTodaysEventAndTheNotificationOpensIt() throws Exception {
        serveWithAnEventToday();
        launch();

        AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        // The next scheduled alarm must repeat once a day.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarmManager).getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        // The flag is cleared before the alarm's PendingIntent is sent, so waitFor sees the
        // refresh that this alarm started.
        GlobalVariables.isDataUpdated = false;
        alarm.operation.send();
        AppStart.waitFor(() -> GlobalVariables.isDataUpdated);

        Notification notification = shadowOf(notifications()).getAllNotifications().get(0);
        assertEquals("Cricket Tournament", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // The details activity is built from the intent saved in the notification's content
        // PendingIntent, just as a tap would open it.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        ActivityEventDetails details = Robolectric.buildActivity(ActivityEventDetails.class, open).setup().get();
        assertEquals("Cricket Tournament", ((TextView) details.findViewById(R.id.aed_eventName)).getText().toString());
        // The time comes from the added schedule row, shown in the same start and end format as
        // other events.
        assertEquals("08:00-12:00:00", ((TextView) details.findViewById(R.id.aed_time)).getText().toString());
    }

    @Test
    public void theAlarmsRefreshFillsTheEventListsWithoutAnActivity() {
        // The receiver is called directly with the application context and an empty intent, so no
        // activity exists.
        new CustomAlarmReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent());
        AppStart.waitFor(() -> GlobalVariables.isDataUpdated);

        // Five events are loaded and four of them are upcoming; the second upcoming event belongs
        // to Music & Dance.
        assertEquals(5, GlobalVariables.remoteEventDetails.size());
        assertEquals(4, DataManager.getUpcomingEvents().size());
        assertEquals("Music & Dance, ", DataManager.getUpcomingEvents().get(1).getCategoryString());
        // No notification is posted here; the other test has to add a row for today before one
        // appears.
        assertEquals(0, shadowOf(notifications()).size());
    }
}
