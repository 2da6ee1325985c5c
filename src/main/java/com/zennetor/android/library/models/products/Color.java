/*
 * Builds a colour record of four strings (name, swatch name, image name, image URL) from an
 * org.json object. Each field starts null and is set only when its key is present and not JSON
 * null.
 */
package com.zennetor.android.library.models.products;

import org.json.JSONException;
import org.json.JSONObject;

import logging.Logger;

public class Color {

	// Tag for Log
	public static final String LOG_TAG = "Color";

	// JSON keys
	private static final String JSON_NAME = "Name";
	private static final String JSON_SWATCH_NAME = "SwatchName";
	private static final String JSON_IMAGE_NAME = "ImageName";
	private static final String JSON_IMAGE_URL = "ImageUrl";

	// Member vars
	private String _name;
	private String _swatchName;
	private String _imageName;
	private String _imageUrl;

	// Static Parse Model Bind method
	public static Color parseJSON(JSONObject obj) {
		Color modelClass = new Color();

		try {

			// The reads run in one try block. A JSONException is logged under LOG_TAG, and the
			// object is returned with whatever fields were set before it. parseJSON never returns
			// null.
			if (!obj.isNull(JSON_NAME))
				modelClass.setName(obj.getString(JSON_NAME));

			if (!obj.isNull(JSON_SWATCH_NAME))
				modelClass.setSwatchName(obj.getString(JSON_SWATCH_NAME));

			if (!obj.isNull(JSON_IMAGE_NAME))
				modelClass.setImageName(obj.getString(JSON_IMAGE_NAME));

			if (!obj.isNull(JSON_IMAGE_URL))
				modelClass.setImageUrl(obj.getString(JSON_IMAGE_URL));

		} catch (JSONException jEx) {
			Logger.logError(LOG_TAG, jEx);
		}

		return modelClass;
	}

	public String getImageName() {
		return _imageName;
	}

	public String getImageUrl() {
		return _imageUrl;
	}

	public String getName() {
		return _name;
	}

	public String getSwatchName() {
		return _swatchName;
	}

	public void setImageName(String imageName) {
		_imageName = imageName;
	}

	public void setImageUrl(String imageUrl) {
		_imageUrl = imageUrl;
	}

	public void setName(String name) {
		_name = name;
	}

	public void setSwatchName(String swatchName) {
		_swatchName = swatchName;
	}
}
