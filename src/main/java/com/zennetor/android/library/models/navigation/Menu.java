package com.zennetor.android.library.models.navigation;

import com.zennetor.android.library.exceptions.DataException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import logging.Logger;

public class Menu {
	public static final String LOG_TAG = "MenuLayoutMenu";
	/**
	 * Per instance, so each Menu instance keeps its own list; setMenuSections on one
	 * instance does not change what getMenuSections returns on the others.
	 */
	private ArrayList<MenuSection> _menuSections;

	/**
	 * Parses the array elements in order into MenuSections. One bad element makes the whole call
	 * fail with DataException, so a partial list is never returned.
	 */
	public static ArrayList<MenuSection> parseJSON(JSONArray jsonArray,
			boolean isLessman) throws DataException {
		try {
			ArrayList<MenuSection> sections = new ArrayList<MenuSection>();

			int count = jsonArray.length();
			for (int i = 0; i < count; i++) {
				MenuSection section = MenuSection.parseJSON(
						jsonArray.getJSONObject(i), isLessman);
				sections.add(section);
			}

			return sections;
		} catch (JSONException ex) {
			Logger.error(Menu.LOG_TAG, ex);
			throw new DataException(ex);
		}
	}

	public ArrayList<MenuSection> getMenuSections() {
		return this._menuSections;
	}

	public void setMenuSections(ArrayList<MenuSection> menuSections) {
		this._menuSections = menuSections;
	}
}
