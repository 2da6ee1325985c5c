/*
 * Hosts the inbox fragment in a container, adding it only on first creation so a restored fragment
 * is not replaced. Each resume asks the current fragment to refresh, including the first resume
 * after creation.
 */
package com.zennetor.android.library.activities.shared;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.zennetor.android.library.activities.BaseActivity;

import app.fragment.InboxFragment;

import resources.LayoutIds;
import resources.ViewIds;

import logging.Logger;

public class InboxActivity extends BaseActivity
{
	/* (non-Javadoc)
	 * @see com.zennetor.android.library.activities.BaseActivity#initContent()
	 */
	@Override
	protected void initContent()
	{
		// NO-OP.
	}
	
	/* (non-Javadoc)
	 * @see com.zennetor.android.library.activities.BaseActivity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(LayoutIds.fragmentHost);
		
		if(savedInstanceState == null)
		{
			getSupportFragmentManager().beginTransaction().replace(ViewIds.fragmentContainer, InboxFragment.create(), "MessageInbox").commit();
		}
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();

		try
		{
			// Looks the fragment up by container so it also finds one restored after recreation.
			Fragment inboxFragment = getSupportFragmentManager().findFragmentById(ViewIds.fragmentContainer);

			if(inboxFragment != null && inboxFragment instanceof InboxFragment)
			{
				((InboxFragment)inboxFragment).refresh();
			}
		}
		catch(Exception e)
		{
			// Refresh failures are logged and swallowed, so a bad inbox load does not stop the
			// activity resuming.
			Logger.error("InboxActivity", e);
		}
	}
}
