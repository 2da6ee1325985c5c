/*
 * Saves the current AlarmCache contents through ProgramAlarmStore on an IntentService worker
 * thread; the intent's contents are not read.
 */
package com.zennetor.android.library.services;

import android.app.IntentService;
import android.content.Intent;

import app.request.retry.ProgramAlarmStore;

import service.alarm.AlarmCache;

public class SavePGAlarmsService extends IntentService
{
	public SavePGAlarmsService()
	{
		super("SavePGAlarmsService");
	}

	@Override
	protected void onHandleIntent(Intent intent)
	{
		ProgramAlarmStore store = new ProgramAlarmStore();
		store.saveAlarms(AlarmCache.getCache());
	}
}
