/*
 * Builds a brand record (id, parent id, name, level) from an org.json object and exposes it
 * through plain getters and setters. parseJSON checks each key with isNull first, so a missing or
 * JSON-null key leaves that field at its default: 0 for the ints, null for the name.
 */
package com.zennetor.android.library.models.products;

import org.json.JSONException;
import org.json.JSONObject;

import logging.Logger;

public class Brand {

	public static final String LOG_TAG = "Brand";

	// JSON keys
	public static final String BRAND_BRANDID = "BrandID";
	public static final String BRAND_PARENTID = "ParentID";
	public static final String BRAND_LEVEL = "Level";
	public static final String BRAND_NAME = "Name";

	// Data members
	private int _brandID;
	private int _parentID;
	private String _name;
	private int _level;

	// Static Parse Model Bind method
	public static Brand parseJSON(JSONObject obj) {
		Brand modelClass = new Brand();

		try {

			// All reads share one try block. A value that getInt cannot read as an int stops
			// parsing at that key, and the exception is logged under LOG_TAG. Fields read earlier
			// keep their values, later ones keep their defaults, and the partly filled Brand is
			// still returned.
			if (!obj.isNull(BRAND_BRANDID))
				modelClass.setBrandID(obj.getInt(BRAND_BRANDID));

			if (!obj.isNull(BRAND_PARENTID))
				modelClass.setParentID(obj.getInt(BRAND_PARENTID));

			if (!obj.isNull(BRAND_NAME))
				modelClass.setName(obj.getString(BRAND_NAME));

			if (!obj.isNull(BRAND_LEVEL))
				modelClass.setLevel(obj.getInt(BRAND_LEVEL));

		} catch (JSONException jEx) {
			Logger.logError(LOG_TAG, jEx);
		}

		return modelClass;
	}

	public int getBrandID() {
		return _brandID;
	}

	public int getLevel() {
		return _level;
	}

	public String getName() {
		return _name;
	}

	public int getParentID() {
		return _parentID;
	}

	public void setBrandID(int argBrandID) {
		_brandID = argBrandID;
	}

	public void setLevel(int argLevel) {
		_level = argLevel;
	}

	public void setName(String argName) {
		_name = argName;
	}

	public void setParentID(int argParentID) {
		_parentID = argParentID;
	}

}
