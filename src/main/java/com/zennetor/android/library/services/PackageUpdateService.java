/*
 * Handles package broadcasts passed in as intents on the IntentService worker thread, logging
 * added, replaced and removed events. Only a replace does more: it clears all WebView cookies,
 * resets the debug flags, schedules cache-file cleanup and clears the file cache. Actions are
 * compared ignoring case, and a null action throws, which is caught and logged.
 */
package com.zennetor.android.library.services;

import android.app.IntentService;
import android.content.Intent;
import android.webkit.CookieManager;

import app.util.CacheFileHelper;

import cache.FileCache;

import logging.Logger;

import config.DebugFlags;

public class PackageUpdateService extends IntentService
{
	public PackageUpdateService()
	{
		super("PackageUpdateService");
	}

	@Override
	protected void onHandleIntent(Intent intent)
	{
		try
		{
			if(intent.getAction().equalsIgnoreCase("android.intent.action.PACKAGE_ADDED"))
			{
				Logger.logInfo("PackageUpdateService", "Package Install/Added");
			}
			else if(intent.getAction().equalsIgnoreCase("android.intent.action.PACKAGE_REPLACED"))
			{
				Logger.logInfo("PackageUpdateService", "Package Replaced");

				CookieManager.getInstance().removeAllCookie();

				DebugFlags.resetFlags();
				CacheFileHelper.create(getApplicationContext()).scheduleCleanup();
				new FileCache(getApplicationContext()).clear();
			}
			else if(intent.getAction().equalsIgnoreCase("android.intent.action.PACKAGE_REMOVED"))
			{
				Logger.logInfo("PackageUpdateService", "Package Removed");
			}
		}
		catch(Exception ex)
		{
			Logger.logException("PackageUpdateService", ex);
		}
	}
}
