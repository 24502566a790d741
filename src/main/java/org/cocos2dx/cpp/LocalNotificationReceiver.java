/*
 * Turns a broadcast carrying a notification id and a message into a posted notification. Tapping
 * it reopens AppActivity. On Android O and later it first registers a channel, since notifications
 * there are not shown without one.
 */
package org.cocos2dx.cpp;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import org.cocos2dx.jamms.north.pole.R;

/**
 * Fired by the alarm that AppActivity.push sets: posts the pushed message as a notification under
 * its id, opening the game when tapped.
 */
public class LocalNotificationReceiver extends BroadcastReceiver {
    private static final String CHANNEL_ID = "local_push";

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing id falls back to 0, so alarms sent without one share notification slot 0 and
        // replace each other.
        int id = intent.getIntExtra("notification_id", 0);
        String message = intent.getStringExtra("message");
        String appName = context.getString(R.string.app_name);

        // The id is also the request code, so each id keeps its own PendingIntent;
        // FLAG_UPDATE_CURRENT refreshes an existing one for the same id.
        PendingIntent contentIntent = PendingIntent.getActivity(context, id,
                new Intent(context, AppActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
        Notification.Builder builder = new Notification.Builder(context)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(appName)
                .setContentText(message)
                .setContentIntent(contentIntent)
                .setAutoCancel(true);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, appName, NotificationManager.IMPORTANCE_DEFAULT));
            builder.setChannelId(CHANNEL_ID);
        }
        manager.notify(id, builder.build());
    }
}
