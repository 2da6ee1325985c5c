/*
 * Hosts the account web view fragment and runs sign-in on request. authFlow is created in onCreate
 * and again lazily in startSignInFlow if it is missing. Activity results go to authFlow first. A
 * finished sign-in opens any next-step URL and, on success, reloads customer data and the
 * fragment. Each resume builds a fresh fragment and stores it in webViewFragment.
 */
package com.zennetor.android.library.activities.shared;

import android.content.Intent;
import android.os.Bundle;

import com.zennetor.android.library.activities.BaseAccountActivity;
import com.zennetor.android.library.enumerator.LinkType;
import com.zennetor.android.library.helpers.auth.AuthFlowOrchestrator;
import com.zennetor.android.refresh.shared.CheckoutType;

import app.tracking2.IntentFactory;
import app.tracking2.UrlUtils;
import app.link.LinkHelper;
import resources.LayoutIds;
import resources.ViewIds;
import logging.Logger;
import app.fragment.AccountFragment;

public class AccountViewActivity extends BaseAccountActivity {
	private AuthFlowOrchestrator authFlow;
	private AccountFragment webViewFragment;

	/**
	 * authFlow gets the first chance at the result, and request code 808 refreshes the fragment's
	 * push menu item. Any exception is logged and swallowed, so a result cannot crash the screen.
	 */
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		try {
			Logger.info("AccountViewActivity", "onActivityResult called with requestCode: " + requestCode + ", resultCode: " + resultCode);
			// Check if authFlow is initialized and handle the result
			if (authFlow != null && authFlow.onActivityResult(requestCode, resultCode, data)) {
				return; // Result was handled by authFlow
			}

			if (requestCode == 808) {
				if (webViewFragment != null) {
					webViewFragment.updatePushMenuItem();
					return;
				}
			}
		} catch (Exception e) {
			Logger.logError("AccountView activity", e);
		}

	}

	private void handleSignInResult(AuthFlowOrchestrator.Result result) {
		// The two checks are independent: a next step is opened as a web view link whether or not
		// sign-in succeeded.
		if (result.getNextStep() != null) {
			String url = result.getNextStep().getPath();
			LinkHelper.openLink(this, LinkType.WebViewLink, false, IntentFactory.createUrlIntent(url, false));
		}

		if (result.getSuccess()) {
			loadCustomerData();
			if (webViewFragment != null) {
				webViewFragment.reload();
			}
		}
	}

	public void startSignInFlow() {
		try {
			// Covers a call made before onCreate has created the flow.
			if(authFlow == null) {
				authFlow = new AuthFlowOrchestrator(UrlUtils.toAbsoluteUrl("/"), getApplicationContext());
			}
			authFlow.startSignIn(this, this::handleSignInResult, CheckoutType.Default);
		} catch (Exception e) {
			Logger.logError("AccountView activity startSignInFlow", e);
		}
	}

	@Override
	protected void initContent() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(LayoutIds.act_fragment_container);

		authFlow = new AuthFlowOrchestrator(UrlUtils.toAbsoluteUrl("/"), getApplicationContext());
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Replacing the fragment on every resume means returning from sign-in or another screen
		// shows a freshly loaded account page.
		webViewFragment = AccountFragment.newInstance();
		getSupportFragmentManager().beginTransaction().replace(ViewIds.content_container, webViewFragment, "AccountViewFragment").commit();
	}
}
