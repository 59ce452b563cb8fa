/*
 * When the broadcast arrives, it starts a background refresh of the event feed if the network is
 * up. It then posts one notification for the first of today's events held in memory. The refresh
 * runs on the AsyncTask thread pool and onReceive does not wait for it, so the today check reads
 * the lists as they stood. Any exception is logged and no notification is posted.
 */
package com.jalvofen.tamilpage.Manager;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.jalvofen.tamilpage.Activities.ActivityEventDetails;
import com.jalvofen.tamilpage.Database.AsyncJsonReadTask;
import com.jalvofen.tamilpage.Database.Model.EventFullDetails;
import com.jalvofen.tamilpage.R;
import com.jalvofen.tamilpage.Utility.StaticVariables;
import com.jalvofen.tamilpage.Utility.UtilNetwork;

import java.util.List;

public class CustomAlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        try{
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            //Update data online
            if(UtilNetwork.isNetworkAvailable(context)) {
                AsyncJsonReadTask eventsTask = new AsyncJsonReadTask();
                eventsTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StaticVariables.EventsURL);
            }

            //Check if there are any today events
            if(DataManager.getTodayEvents().size() > 0){
                List<EventFullDetails> todayEvent = DataManager.getTodayEvents();

                Intent notificationIntent = new Intent(context, ActivityEventDetails.class);
                // Upcoming events are sorted by schedule date, so index 0 is the earliest of
                // today's entries; any others get no notification.
                EventFullDetails event = todayEvent.get(0);
                notificationIntent.putExtra(StaticVariables.FragmentParameterEventID, event.getEventDetails().getPost_id());

                // Masking to the low 28 bits keeps the request code a non-negative int (0 to
                // 268435455) and makes it vary between calls, so each PendingIntent carries its
                // own event ID extra.
                PendingIntent contentIntent = PendingIntent.getActivity(context, (int) (System.currentTimeMillis() & 0xfffffff), notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                NotificationCompat.Builder mNotifyBuilder = new NotificationCompat.Builder(context)
                        .setContentTitle(event.getEventDetails().getPost_title())
                        .setContentText(event.getAddress())
                        .setTicker("Tamil Business Directory - Today Events")
                        .setSmallIcon(R.drawable.tamilpage_postition)
                        .setContentIntent(contentIntent)
                        .setDefaults(Notification.DEFAULT_SOUND)
                        .setAutoCancel(true);
                // The fixed ID 1 makes a new notification replace the previous one instead of
                // stacking.
                notificationManager.notify(1, mNotifyBuilder.build());
            }
        }catch(Exception e){
            Log.i("date", "error == " + e.getMessage());
        }
    }
}
