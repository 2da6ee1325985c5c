/*
 * Parses one JSON sub-menu entry into a SubMenu, copying name, link, type, tag, product count and
 * the WapLink value when each key is present and not null. Errors from org.json are logged and
 * wrapped in DataException. Two fields are not filled by parseJSON: IsFeatured, which only Gson or
 * setIsFeatured sets, and the add-feature-details flag, which callers toggle.
 */
package com.zennetor.android.library.models.navigation;

import com.google.gson.annotations.SerializedName;
import com.zennetor.android.library.exceptions.DataException;

import org.json.JSONException;
import org.json.JSONObject;

import logging.Logger;

public class SubMenu {
	public static final String LOG_TAG = "MenuLayoutSubMenu";
	private static final String JSON_CMTAG = "CmTag";
	private static final String JSON_LINK = "Link";
	private static final String JSON_NAME = "Name";
	private static final String JSON_PRODUCT_COUNT = "ProductCount";
	private static final String JSON_TYPE = "Type";
	private static final String JSON_WAP_LINK = "WapLink";
	@SerializedName("CmTag")
	private String _cmtag;
	@SerializedName("IsFeatured")
	private boolean _isFeatured;
	@SerializedName("Link")
	private String _link;
	@SerializedName("Name")
	private String _name;
	/**
	 * Has no SerializedName and is filled only by parseJSON or the setter; stays 0 when
	 * ProductCount is absent or null.
	 */
	private int _productCount;
	@SerializedName("Type")
	private String _type;
	@SerializedName("WapLink")
	private String _wapLink;
	/**
	 * Local state, not part of the JSON; the constructor starts it at false.
	 */
	private boolean _addFeatureDetails;

	public SubMenu() {
		super();

		this._addFeatureDetails = false;
	}

	public static SubMenu parseJSON(JSONObject json) throws DataException {
		SubMenu subMenu = new SubMenu();
		try {
			if (!json.isNull(JSON_NAME)) {
				subMenu.setName(json.getString(JSON_NAME));
			}
			if (!json.isNull(JSON_LINK))
				subMenu.setLink(json.getString(JSON_LINK));
			if (!json.isNull(JSON_TYPE))
				subMenu.setType(json.getString(JSON_TYPE));
			if (!json.isNull(JSON_CMTAG))
				subMenu.setCmTag(json.getString(JSON_CMTAG));
			// getInt throws JSONException when the value cannot be read as an int, which fails the
			// whole entry as DataException.
			if (!json.isNull(JSON_PRODUCT_COUNT))
				subMenu.setProductCount(json.getInt(JSON_PRODUCT_COUNT));
			if (!json.isNull(JSON_WAP_LINK))
				subMenu.setWapLink(json.getString(JSON_WAP_LINK));

		} catch (JSONException ex) {
			Logger.error(LOG_TAG, ex);
			throw new DataException(ex);
		}

		return subMenu;
	}

	public boolean getAddFeatureDetails() {
		return _addFeatureDetails;
	}

	public String getCmTag() {
		return _cmtag;
	}

	public boolean getIsFeatured() {
		return _isFeatured;
	}

	public String getLink() {
		return _link;
	}

	public String getName() {
		return _name;
	}

	public int getProductCount() {
		return _productCount;
	}

	public String getType() {
		return _type;
	}

	public String getWapLink() {
		return _wapLink;
	}

	/**
	 * Passing a null Boolean throws NullPointerException when it is unboxed into the primitive
	 * field; the same holds for setIsFeatured.
	 */
	public void setAddFeatureDetails(Boolean addFeatureDetails) {
		this._addFeatureDetails = addFeatureDetails;
	}

	public void setCmTag(String cmTag) {
		this._cmtag = cmTag;
	}

	public void setIsFeatured(Boolean isFeatured) {
		this._isFeatured = isFeatured;
	}

	public void setLink(String link) {
		this._link = link;
	}

	public void setName(String name) {
		this._name = name;
	}

	public void setProductCount(int productCount) {
		this._productCount = productCount;
	}

	public void setType(String type) {
		this._type = type;
	}

	public void setWapLink(String wapLink) {
		this._wapLink = wapLink;
	}
}
