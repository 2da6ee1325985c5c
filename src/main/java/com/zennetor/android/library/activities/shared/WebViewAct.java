/*
 * Hosts one WebFragment in the fragment container. onCreate adds it on first creation, and
 * onIntentReceived either swaps a fresh WebFragment in or forwards web-view links to the one
 * already shown. onKeyDown lets that fragment consume the back key before the default handling
 * runs.
 */
package com.zennetor.android.library.activities.shared;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.zennetor.android.library.activities.BaseActivity;

import app.fragment.WebFragment;
import intents.IntentParams;
import resources.LayoutIds;
import resources.ViewIds;
import logging.Logger;

public class WebViewAct extends BaseActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.contentLayout);
		// A recreated activity gets its fragment back from saved state, so a new one is added only
		// on first creation.
		if(savedInstanceState == null){
			String tag = "webview";
			getSupportFragmentManager()
					.beginTransaction()
					.replace(ViewIds.fragmentContainer, WebFragment.newInstance(), tag)
					.commit();
		}
	}

	@Override
	protected void initContent() {
	}

	@Override
	protected void onIntentReceived(Intent intent) {
		try {
			String tag = "webview";
			// A fragment of any other class is replaced with a fresh WebFragment, and the new
			// intent is not forwarded in that case.
			if (getSupportFragmentManager().findFragmentById(ViewIds.fragmentContainer).getClass() != WebFragment.class) {
				getSupportFragmentManager().beginTransaction().replace(ViewIds.fragmentContainer, WebFragment.newInstance(), tag).commit();
			} else {
				WebFragment fragment = (WebFragment) getSupportFragmentManager().findFragmentById(ViewIds.fragmentContainer);
				if (fragment != null) {
					IntentParams intentParams = new IntentParams(intent);
					// Only WebViewLink intents reach the fragment; other link types do nothing.
					switch (intentParams.getLinkType()) {
						case WebViewLink:
							Logger.logInfo("WebViewDialogAct", "onHandleNewIntent");
							fragment.handleNewIntent(getIntent());
							break;
					}
				}
			}
		} catch (Exception e) {
			Logger.logError("WebViewAct", e);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			try {
				Fragment fragment = getSupportFragmentManager().findFragmentById(ViewIds.fragmentContainer);
				if (fragment != null && fragment instanceof WebFragment) {
					// The key is consumed only when the fragment reports it handled the back
					// press; otherwise the activity's default handling runs.
					if(((WebFragment)fragment).handleBackPress())
						return true;
				}
			} catch (Exception e) {
				Logger.logError("webview", e);
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
