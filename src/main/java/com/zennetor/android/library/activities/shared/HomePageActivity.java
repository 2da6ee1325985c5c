/*
 * Hosts the home page layout fragment in a container. The fragment is added only on first
 * creation, because after a recreation the fragment manager restores it. A task posted to the main
 * looper then requests the notification permission, but only if the activity is still alive.
 */
package com.zennetor.android.library.activities.shared;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.zennetor.android.library.activities.BaseActivity;

import app.fragment.HomePageLayoutFragment;

import resources.LayoutIds;
import resources.ViewIds;

import permissions.PermissionRequester;

public class HomePageActivity extends BaseActivity {

	/* (non-Javadoc)
	 * @see com.zennetor.android.library.activities.BaseActivity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.fragmentHost);

		if(savedInstanceState == null)
		{
			// Tagged "pagelayout" so it can be found by tag later.
			getSupportFragmentManager().beginTransaction().replace(ViewIds.fragmentContainer, HomePageLayoutFragment.newInstance(), "pagelayout").commit();
		}

		HomePageActivity self = this;
		// Posting defers the request until onCreate has returned. By then the activity may be
		// finishing or destroyed, which requestPermissionIfActive checks.
		new Handler(Looper.getMainLooper()).post(() -> self.requestPermissionIfActive());
	}

	private void requestPermissionIfActive()
	{
		if (!this.isFinishing() && !this.isDestroyed())
		{
			requestNotificationPermission();
		}
	}

	private void requestNotificationPermission() {
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
			// lower than TIRAMISU doesn't need this permission
			return;
		}

		PermissionRequester permissionRequester = new PermissionRequester(this);
		// POST_NOTIFICATIONS is a runtime permission from API 33 (TIRAMISU) onward.
		permissionRequester.requestPermission(Manifest.permission.POST_NOTIFICATIONS);
	}

	/* (non-Javadoc)
	 * @see com.zennetor.android.library.activities.BaseActivity#initContent()
	 */
	@Override
	protected void initContent() 
	{
	}
}
