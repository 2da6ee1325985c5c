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
		
		if(s1() != null){
			s1().a();
		}

		// Only on a fresh start. After recreation the restored fragment is kept.
		if (savedInstanceState == null) {
			getSupportFragmentManager().n().o(ViewIds.fragmentContainer, ProductGridListFragment.create(), "Product_Grid").g();
		}
	}

	@Override
	protected void initContent() {
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		// Any exception here is only logged. The new intent is then dropped rather than crashing
		// the activity.
		try {
			ProductGridListFragment fragment = (ProductGridListFragment) getSupportFragmentManager().findFragmentById(ViewIds.fragmentContainer);
			if (fragment.loadResults() && s1() != null) {
				s1().a();
			}
		} catch (Exception e) {
			Logger.logError(logTag, e);
		}
	}
}
