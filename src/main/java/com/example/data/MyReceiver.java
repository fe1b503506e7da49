/*
 * Posts a single notification whose tap opens MainActivity and which is removed once tapped. On
 * Android O and later it first creates the reminder channel and attaches the notification to it,
 * because from that release a notification must belong to a channel to be shown.
 */
package com.example.data;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.VellaLia.fitness.MainActivity;
import com.VellaLia.fitness.R;

/**
 * The daily alarm that SetReminderActivity sets arrives here and posts a reminder that opens the
 * main menu.
 */
public class MyReceiver extends BroadcastReceiver {
	private static final String CHANNEL_ID = "reminder";

	@Override
	public void onReceive(Context context, Intent intent) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		PendingIntent openApp = PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class), 0);
		Notification.Builder builder = new Notification.Builder(context).setSmallIcon(R.drawable.ic_reminder)
				.setContentTitle(context.getString(R.string.app_name))
				.setContentText(context.getString(R.string.reminder_text)).setContentIntent(openApp)
				.setAutoCancel(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// Creating a channel whose id already exists adds no second channel, so this can run
			// on every alarm.
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
					context.getString(R.string.reminder), NotificationManager.IMPORTANCE_DEFAULT));
			builder.setChannelId(CHANNEL_ID);
		}
		// The notification id is fixed at 0, so a new reminder replaces one that is still showing
		// instead of adding another.
		manager.notify(0, builder.build());
	}
}
