/*
 * Holds a titled list of server environment items, seeded with six named URLs, and derives two
 * parallel string arrays from them: display entries (title, a newline, then the URL) and each
 * entry's position as a string. The arrays are rebuilt only by updateEntries, so after setItems
 * they stay stale until it is called again. updateEntries also stamps each item with the
 * Environment parsed from its title.
 */
package com.zennetor.android.library.models.settings.enviroment;

import com.zennetor.android.library.enumerator.Environment;

import java.util.ArrayList;

public class Server
{
	private   String[]          mEntries = null;
	private   String[]          mIndexes = null;

	private   ArrayList<Item>   mItems;
	private   String            mTitle;


	public Server()
	{
		mItems = new ArrayList<Item>(); 

		mItems.add(new Item("PROD", "https://www.shop.example"));
		mItems.add(new Item("QA1", "https://qa1.shop.example"));
		mItems.add(new Item("QA4", "https://qa4.shop.example"));
		mItems.add(new Item("ALPHA", "https://alpha.shop.example"));
		mItems.add(new Item("LOCAL", "https://wwwlocal.shop.example"));
		mItems.add(new Item("LAB", "https://www.shoplab.example"));
		
		mTitle = "API Server";
		
		updateEntries();
	}

	public String[] getEntries()
	{
		return mEntries;
	}

	public String[] getIndexes()
	{
		return mIndexes;
	}

	public ArrayList<Item> getItems()
	{
		return mItems;
	}

	public String getTitle()
	{
		return mTitle;
	}

	public void setItems(ArrayList<Item> items)
	{
		mItems = items;
	}

	public void setTitle(String title)
	{
		mTitle = title;
	}

	public void updateEntries()
	{
		mEntries = new String[mItems.size()];
		mIndexes = new String[mItems.size()];

		int i = 0;
		for(Item item : mItems)
		{
			mEntries[i] = String.format("%s\n %s", item.getTitle(), item.getUrl());
			item.setEnvironment(Environment.fromString(item.getTitle()));
			// Index strings are plain positions, so the third item gets "2"; they line up with
			// mEntries by position.
			mIndexes[i] = String.valueOf(i);
			++i;
		}
	}
}
