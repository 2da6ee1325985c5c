/*
 * Shows a program reminder notification when an alarm broadcast arrives, reading the title, show
 * range, start time and notification id from the intent extras. On Android O and later it first
 * registers the notification channel, then builds an auto-cancelling notification that opens
 * PGAlarmHandleActivity. It then drops the alarm for that start time from AlarmCache and starts
 * saving the remaining alarms. Any exception, including one from missing extras, is logged and
 * nothing more is done.
 */
package com.zennetor.android.library.receivers;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Build;

import com.zennetor.android.library.activities.shared.PGAlarmHandleActivity;

import androidx.core.app.NotificationCompat;

import app.util.StringUtils;

import resources.AppConstants;

import logging.Logger;

import service.alarm.AlarmCache;

public class PGAlarmReceiver extends BroadcastReceiver
{
	private int getNotificationIcon() 
	{
		return AppConstants.notificationIcon;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		try
		{
			BaseBundle bundle = intent.getExtras();

			String title = bundle.getString("ALARM:PG::TITLE");
			if(StringUtils.isNullOrEmpty(title))
				title = "Shop Live";

			String startTime           = bundle.getString("ALARM:PG::STARTTIME");
			// A title of "Morning Show" and a range of "9-10 AM" give "Reminder: Watch Morning
			// Show 9-10 AM".
			String reminderMessageText = String.format("Reminder: Watch %s %s", title, bundle.getString("ALARM:PG::SHOWRANGE"));

			// Channels exist only from API 26; creating the channel again with the same id on each
			// alarm does not add a second one.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
				((NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(
					new NotificationChannel("ALARM:PG", "Program reminders", NotificationManager.IMPORTANCE_DEFAULT));

			NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "ALARM:PG")
				.setSmallIcon(getNotificationIcon())
				.setContentTitle("Shop")
				.setStyle(new NotificationCompat.BigTextStyle().bigText(reminderMessageText))
				.setContentText(reminderMessageText)
				.setAutoCancel(true);

			Intent alarmIntent = new Intent(context, PGAlarmHandleActivity.class);
			PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, alarmIntent, PendingIntent.FLAG_IMMUTABLE);
			builder.setContentIntent(pendingIntent);

			NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
			// A missing id reads as 0, and notifications that share an id replace one another.
			notificationManager.notify(bundle.getInt("ALARM:PG::NOTIFYID"), builder.build());

			// The cache entry is keyed by start time and is removed before the save, so the saved
			// set no longer holds this alarm.
			AlarmCache.removeFromCache(startTime);
			AlarmCache.startSavePgAlarms();
		}
		catch(Exception ex)
		{
			Logger.logException("PGAlarmReceiver", ex);
		}
	}
}
