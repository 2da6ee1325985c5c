/*
 * Shows the live video fragment in a fragment container with the action bar hidden.
 */
package com.zennetor.android.library.activities.phone;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;

import com.zennetor.android.library.activities.BaseActivity;

import resources.LayoutIds;
import resources.ViewIds;
import app.fragment.LiveTvFragment;

public class VideoActivity extends BaseActivity {

	@Override
	protected void initContent() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(LayoutIds.act_fragment_container);

		ActionBar actionBar = getSupportActionBar();
		// getSupportActionBar returns null when the theme has no action bar.
		if (actionBar != null) {
			actionBar.hide();
		}

		// Skipped on recreation, because the fragment manager restores the existing fragment.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().replace(ViewIds.content_container, LiveTvFragment.newInstance(), "live_video").commit();
		}
	}
}
