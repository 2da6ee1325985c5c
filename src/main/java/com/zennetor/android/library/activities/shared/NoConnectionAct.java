/*
 * Shown while the device is offline. It listens for connectivity broadcasts; when a connection is
 * found or the user touches the screen, it restarts the app settings load and closes. If it is
 * left any other way, onPause sends the user to the home activity with a flag asking the app to
 * close, then finishes regardless.
 */
package com.zennetor.android.library.activities.shared;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.MotionEvent;

import com.zennetor.android.library.HSNShopApp2;

import app.settings.AppSettingsManager;

import resources.LayoutIds;

import logging.Logger;

import app.device.DeviceFlags;

public class NoConnectionAct extends Activity
{
	/**
	 * Stays true unless a reconnect or a touch closes the screen; onPause uses it to choose
	 * between returning and closing the app.
	 */
	private boolean retryPrevious = true;
	
	/**
	 * Registered in onCreate and unregistered in onDestroy.
	 */
	private BroadcastReceiver connectivityReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent) 
		{
			final String action = intent.getAction();
			
			// CONNECTIVITY_ACTION is a sticky broadcast, so one can arrive right after
			// registering; onNetworkRestored re-checks connectivity before acting.
			if(action.equals(ConnectivityManager.CONNECTIVITY_ACTION))
			{
				NoConnectionAct.this.onNetworkRestored();
			}
		}
	};
	
	@Override
	public void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		Logger.info("NoConnectionAct", "NO CONNECTION ACT");
		setContentView(LayoutIds.noConnection);
		registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		unregisterReceiver(connectivityReceiver);
	}
	
	private void onNetworkRestored()
	{
		// The broadcast also fires on loss of connection, so only an actual connection leads to a
		// retry.
		if (DeviceFlags.hasConnection())
		{
			Logger.info("NoConnectionAct", "NO CONNECTION ACT! Network Found, Retry Previous Act!");
			this.retryPrevious = false;
			AppSettingsManager.restartLoad();
			this.finish();
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Any touch event is taken as a request to retry.
		Logger.info("NoConnectionAct", "NO CONNECTION ACT! Retry Previous Act!");
		this.retryPrevious = false;
		AppSettingsManager.restartLoad();
		this.finish();
		return true;
	}

	@Override
	public void onPause()
	{
		super.onPause();
		if(retryPrevious)
		{
			Logger.info("NoConnectionAct", "NO CONNECTION ACT! CLOSE APP!");
			try{
				int flags = Intent.FLAG_ACTIVITY_CLEAR_TOP;
				String extraFlagName = "INTENT_BOOLEAN_CLOSE_APP";
				HSNShopApp2 application = (HSNShopApp2) this.getApplicationContext();
				// Each guard protects the next lookup; any missing piece logs and skips the
				// redirect.
				if(application != null && application.createComponentBuilder() != null && application.createComponentBuilder().getHomeActivity() != null)
				{
					Intent newIntent = new Intent(this, application.createComponentBuilder().getHomeActivity());
					// CLEAR_TOP removes the activities above the home activity in this task.
					newIntent.setFlags(flags);
					newIntent.putExtra(extraFlagName, true);
					startActivity(newIntent);
				}
				else
				{
					Logger.info("NoConnectionAct", "Could not get HomeActivity, application context or listener was null.");
				}
			} catch (Exception e) {
				Logger.info("NoConnectionAct", "Exception while trying to close the app: "+e.getMessage());
			}
		}
		// Finishes whether or not a retry was requested, so this screen never stays in the back
		// stack.
		this.finish();
	}
}
