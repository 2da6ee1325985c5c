/*
 * Builds a MenuLayout from a JSON object by reading one menu array: "LessmanMenu" when isLessman
 * is true, "Menu" otherwise. Menu.parseJSON turns that array into MenuSection entries, which go
 * onto a fresh Menu that the layout holds. A JSON error is logged and rethrown as DataException.
 */
package com.zennetor.android.library.models.navigation;

import com.zennetor.android.library.exceptions.DataException;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import logging.Logger;

public class MenuLayout {
	public static final String LOG_TAG = "MenuLayout";
	private static final String JSON_LESSMAN_MENU = "LessmanMenu";
	private static final String JSON_MENU = "Menu";
	private Menu _menu;

	public static MenuLayout parseJSON(JSONObject json, boolean isLessman)
			throws DataException {
		MenuLayout menuLayout = new MenuLayout();
		ArrayList<MenuSection> sections = new ArrayList<MenuSection>();
		try {

			Menu menu = new Menu();

			// An absent or JSON-null key leaves the section list empty, so
			// getMenu().getMenuSections() is non-null after parsing.
			if (isLessman) {
				ArrayList<MenuSection> lessmanMenu = null;

				if (!json.isNull(JSON_LESSMAN_MENU))
					lessmanMenu = Menu.parseJSON(
							json.getJSONArray(JSON_LESSMAN_MENU), isLessman);

				menuLayout.setMenu(menu);
				if (lessmanMenu != null)
					sections.addAll(lessmanMenu);

			} else {
				if (!json.isNull(JSON_MENU)) {
					ArrayList<MenuSection> menuSection = Menu.parseJSON(
							json.getJSONArray(JSON_MENU), isLessman);
					sections.addAll(menuSection);
				}
			}

			menu.setMenuSections(sections);
			menuLayout.setMenu(menu);

		} catch (JSONException ex) {
			Logger.error(LOG_TAG, ex);
			throw new DataException(ex);
		}

		return menuLayout;
	}

	public Menu getMenu() {
		return _menu;
	}

	public void setMenu(Menu menu) {
		_menu = menu;
	}
}
