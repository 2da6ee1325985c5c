/*
 * Turns one JSON menu entry into a MenuSection. It copies each present string field, parses the
 * SubMenu array entry by entry through SubMenu.parseJSON, and stamps the caller's isLessman flag
 * on the result. The string fields also carry Gson SerializedName keys that match the keys
 * parseJSON reads, so Gson would map them from the same names. The two top-level flags are never
 * read from JSON here and stay false unless a setter changes them.
 */
package com.zennetor.android.library.models.navigation;

import com.google.gson.annotations.SerializedName;
import com.zennetor.android.library.exceptions.DataException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import logging.Logger;

public final class MenuSection {
	public static final String LOG_TAG = "MenuLayoutMenuSection";
	@SerializedName("CmTag")
	private String _cmTag;
	@SerializedName("DisplayType")
	private String _displayType;
	@SerializedName("ImageUrl")
	private String _imageUrl;
	/**
	 * Not from the JSON payload; parseJSON copies it from the caller's argument.
	 */
	private boolean _isLessman;
	private boolean _isTopLevelMenu;
	private boolean _isTopLevelMenuLessman;
	@SerializedName("Link")
	private String _link;
	@SerializedName("Name")
	private String _name;
	@SerializedName("SubMenu")
	ArrayList<SubMenu> _subMenus;
	@SerializedName("Type")
	private String _type;

	private static final String JSON_CM_TAG = "CmTag";
	private static final String JSON_DISPLAY_TYPE = "DisplayType";
	private static final String JSON_IMAGE_URL = "ImageUrl";
	private static final String JSON_LINK = "Link";
	private static final String JSON_NAME = "Name";
	private static final String JSON_SUBMENU = "SubMenu";
	private static final String JSON_TYPE = "Type";

	public static MenuSection parseJSON(JSONObject json, boolean isLessman)
			throws DataException {
		MenuSection menuSection = new MenuSection();
		try {
			// Each field is set only when its key exists and is not JSON null; otherwise it keeps
			// its default of null.
			if (!json.isNull(JSON_NAME)) {
				menuSection.setName(json.getString(JSON_NAME));
			}
			if (!json.isNull(JSON_LINK)) {
				menuSection.setLink(json.getString(JSON_LINK));
			}
			if (!json.isNull(JSON_IMAGE_URL)) {
				menuSection.setImageUrl(json.getString(JSON_IMAGE_URL));
			}
			if (!json.isNull(JSON_TYPE)) {
				menuSection.setType(json.getString(JSON_TYPE));
			}
			if (!json.isNull(JSON_DISPLAY_TYPE)) {
				menuSection.setDisplayType(json.getString(JSON_DISPLAY_TYPE));
			}

			if (!json.isNull(JSON_CM_TAG)) {
				menuSection.setCmTag(json.getString(JSON_CM_TAG));
			}

			ArrayList<SubMenu> subMenus = new ArrayList<SubMenu>();
			if (!json.isNull(JSON_SUBMENU)) {
				// A SubMenu value that is not an array, or an element that is not an object,
				// throws JSONException, which becomes DataException. A DataException from
				// SubMenu.parseJSON passes straight through, so one bad entry fails the whole
				// section.
				JSONArray subMenusJSON = json.getJSONArray(JSON_SUBMENU);
				int count = subMenusJSON.length();
				for (int i = 0; i < count; i++) {
					subMenus.add(SubMenu.parseJSON(subMenusJSON
							.getJSONObject(i)));
				}
			}

			menuSection.setSubMenus(subMenus);
			menuSection.setIsLessman(isLessman);

		} catch (JSONException ex) {
			Logger.error(LOG_TAG, ex);
			throw new DataException(ex);
		}

		return menuSection;
	}

	public String getCmTag() {
		return _cmTag;
	}

	public String getDisplayType() {
		return _displayType;
	}

	public String getImageUrl() {
		return _imageUrl;
	}

	public boolean getIsLessman() {
		return _isLessman;
	}

	public boolean getIsTopLevelMenu() {
		return _isTopLevelMenu;
	}

	public boolean getIsTopLevelMenuLessman() {
		return _isTopLevelMenuLessman;
	}

	public String getLink() {
		return _link;
	}

	public String getName() {
		return _name;
	}

	public ArrayList<SubMenu> getSubMenu() {
		return _subMenus;
	}

	public String getType() {
		return _type;
	}

	public void setCmTag(String cmTag) {
		this._cmTag = cmTag;
	}

	public void setDisplayType(String displayType) {
		this._displayType = displayType;
	}

	public void setImageUrl(String imageUrl) {
		this._imageUrl = imageUrl;
	}

	/**
	 * Takes a Boolean but stores a primitive, so passing null throws NullPointerException on
	 * unboxing.
	 */
	public void setIsLessman(Boolean isLessman) {
		this._isLessman = isLessman;
	}

	public void setIsTopLevelMenu(Boolean isTopLevelMenu) {
		this._isTopLevelMenu = isTopLevelMenu;
	}

	public void setIsTopLevelMenuLessman(Boolean isTopLevelMenuLessman) {
		this._isTopLevelMenuLessman = isTopLevelMenuLessman;
	}

	public void setLink(String link) {
		this._link = link;
	}

	public void setName(String name) {
		this._name = name;
	}

	public void setSubMenus(ArrayList<SubMenu> subMenu) {
		this._subMenus = subMenu;
	}

	public void setType(String type) {
		this._type = type;
	}
}
