/*
 * Hosts a ProductGridListFragment in the fragment container, adding it only on first creation.
 * Each new intent makes the existing fragment load results again and shows the action bar again.
 */
package com.zennetor.android.library.activities.shared.productgrid;

import android.content.Intent;
import android.os.Bundle;

import com.zennetor.android.library.activities.BaseActivity;

import resources.LayoutIds;
import resources.ViewIds;
import logging.Logger;

/**
 * Contains a {@link ProductGridListFragment}.
 */
public class ProductGridListActivity extends BaseActivity {
	private final String logTag = "ProductGridListAct";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.contentLayout);
		
		if(getSupportActionBar() != null){
			getSupportActionBar().show();
		}

		// A recreated activity gets its fragment back from saved state, so a new one is added only
		// here.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().replace(ViewIds.fragmentContainer, ProductGridListFragment.create(), "Product_Grid").commit();
		}
	}

	@Override
	protected void initContent() {
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		try {
			ProductGridListFragment fragment = (ProductGridListFragment) getSupportFragmentManager().findFragmentById(ViewIds.fragmentContainer);
			// The cast assumes the container holds a ProductGridListFragment; any exception here
			// is caught and logged.
			fragment.loadResults();
			if (getSupportActionBar() != null) {
				getSupportActionBar().show();
			}
		} catch (Exception e) {
			Logger.logError(logTag, e);
		}
	}
}
