/*
 * Holds one product image: strings and a Boolean read from JSON by parseJSON, plus a failure
 * counter, a selection flag and an int set by setWebPID, none of which parseJSON touches. Each
 * JSON key is read only when present and not null. All reads sit inside one try block that logs a
 * JSONException and returns the partly filled object.
 */
package com.zennetor.android.library.models.products;

import org.json.JSONException;
import org.json.JSONObject;

import logging.Logger;

public class ProductDetailImage {

	public static final String LOG_TAG = "ProductDetailImageModel";

	// JSON Keys
	private static final String JSON_DESCRIPTION = "Description";
	private static final String JSON_THUMBNAIL_URL = "ThumbnailUrl";
	private static final String JSON_URL = "Url";
	private static final String JSON_ZOOM_URLS = "JsonZoomUrls";
	private static final String JSON_PLUS_SIZE_PRODUCT_IMAGE_URL = "PlusSizeProductImageUrl";
	private static final String JSON_PLUS_SIZE_ZOOM_URLS = "JsonPlusSizeZoomUrls";
	private static final String JSON_IS_DEFAULT = "IsDefault";
	private static final String JSON_NAME = "Name";
	private static final String JSON_PLUS_NAME = "PlusName";

	private String _description;
	private String _thunmbNailUrl;
	private String _url;
	/**
	 * Both zoom URL fields hold the strings that getString returns for JsonZoomUrls and
	 * JsonPlusSizeZoomUrls; nothing here parses them further.
	 */
	private String _jsonZoomUrls;
	private String _plusSizeProductImageUrl;
	private String _jsonPlusSizeZoomUrls;
	/**
	 * Stays null when IsDefault is absent, so callers must check for null before unboxing it.
	 */
	private Boolean _isDefault;
	private String _name;
	private String _plusName;
	private int _webPID;
	/**
	 * Counts calls to setImageFailedLoad. It only grows, and no method here resets it.
	 */
	private int _imageFailCount = 0;
	private boolean _isSelected = false;

	// Static Parse Model Bind method
	public static ProductDetailImage parseJSON(JSONObject obj) {
		ProductDetailImage modelClass = new ProductDetailImage();

		try {

			if (!obj.isNull(JSON_DESCRIPTION))
				modelClass.setDescription(obj.getString(JSON_DESCRIPTION));

			if (!obj.isNull(JSON_THUMBNAIL_URL))
				modelClass.setThunmbNailUrl(obj.getString(JSON_THUMBNAIL_URL));

			if (!obj.isNull(JSON_URL))
				modelClass.setUrl(obj.getString(JSON_URL));

			if (!obj.isNull(JSON_ZOOM_URLS))
				modelClass.setJsonZoomUrls(obj.getString(JSON_ZOOM_URLS));

			if (!obj.isNull(JSON_PLUS_SIZE_PRODUCT_IMAGE_URL))
				modelClass.setPlusSizeProductImageUrl(obj
						.getString(JSON_PLUS_SIZE_PRODUCT_IMAGE_URL));

			if (!obj.isNull(JSON_PLUS_SIZE_ZOOM_URLS))
				modelClass.setJsonPlusSizeZoomUrls(obj
						.getString(JSON_PLUS_SIZE_ZOOM_URLS));

			if (!obj.isNull(JSON_IS_DEFAULT))
				modelClass.setIsDefault(obj.getBoolean(JSON_IS_DEFAULT));

			if (!obj.isNull(JSON_NAME))
				modelClass.setName(obj.getString(JSON_NAME));

			if (!obj.isNull(JSON_PLUS_NAME))
				modelClass.setPlusName(obj.getString(JSON_PLUS_NAME));

		} catch (JSONException jEx) {
			Logger.logError(LOG_TAG, jEx);
		}

		return modelClass;
	}

	// Getters & Setters
	public String getDescription() {
		return _description;
	}

	public boolean getImageFailedLoad() {
		// True from the third recorded failure on. After two calls to setImageFailedLoad this is
		// false (2 >= 3 fails); after a third call it is true.
		return _imageFailCount >= 3;
	}

	public Boolean getIsDefault() {
		return _isDefault;
	}

	public boolean getIsSeleceted() {
		return _isSelected;
	}

	public String getJsonPlusSizeZoomUrls() {
		return _jsonPlusSizeZoomUrls;
	}

	public String getJsonZoomUrls() {
		return _jsonZoomUrls;
	}

	public String getName() {
		return _name;
	}

	public String getPlusName() {
		return _plusName;
	}

	public String getPlusSizeProductImageUrl() {
		return _plusSizeProductImageUrl;
	}

	public String getThunmbNailUrl() {
		return _thunmbNailUrl;
	}

	public String getUrl() {
		return _url;
	}

	public int getWebPID() {
		return _webPID;
	}

	public void setDescription(String argDescription) {
		_description = argDescription;
	}

	/**
	 * Takes no argument; each call adds one to the count that getImageFailedLoad checks.
	 */
	public void setImageFailedLoad() {
		_imageFailCount++;
	}

	public void setIsDefault(Boolean argIsDefault) {
		_isDefault = argIsDefault;
	}

	public void setIsSeleceted(boolean argIsSelected) {
		_isSelected = argIsSelected;
	}

	public void setJsonPlusSizeZoomUrls(String argJsonPlusSizeZoomUrls) {
		_jsonPlusSizeZoomUrls = argJsonPlusSizeZoomUrls;
	}

	public void setJsonZoomUrls(String argJsonZoomUrls) {
		_jsonZoomUrls = argJsonZoomUrls;
	}

	public void setName(String argName) {
		_name = argName;
	}

	public void setPlusName(String argPlusName) {
		_plusName = argPlusName;
	}

	public void setPlusSizeProductImageUrl(String argPlusSizeProductImageUrl) {
		_plusSizeProductImageUrl = argPlusSizeProductImageUrl;
	}

	public void setThunmbNailUrl(String argThunmbNailUrl) {
		_thunmbNailUrl = argThunmbNailUrl;
	}

	public void setUrl(String argUrl) {
		_url = argUrl;
	}

	public void setWebPID(int argWebPID) {
		_webPID = argWebPID;
	}

}
