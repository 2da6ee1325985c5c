/*
 * Holds one product image's metadata read from a JSON object, plus two client-side fields, a
 * selection flag and a load-failure count, that parseJSON does not set. parseJSON builds a fresh
 * instance and copies each key that is present and non-null through its setter, in a fixed order.
 * A JSONException stops the copying, so later keys keep their defaults, but the partly filled
 * object is still returned. The other methods only read or write single fields.
 */
package com.zennetor.android.library.models.products;

import org.json.JSONException;
import org.json.JSONObject;

import logging.Logger;

public class ProductImage {
	/////////////////////////////////////////////////////////////////////////
	// Constants
	////////////////////////////////////////////////////////////////////////
	private static final String LOG_TAG = "ProductImage";
	
	// Element Name Constants
	private static final String PRODUCT_IMAGE_DEFAULT_FL = "DefaultFL";
	private static final String PRODUCT_IMAGE_NAME = "Name";
	private static final String PRODUCT_IMAGE_RESOLUTION = "Resolution";
	private static final String PRODUCT_IMAGE_TYPE = "Type";
	private static final String PRODUCT_IMAGE_VARIANT_CD = "VariantCD";
	private static final String PRODUCT_IAMGE_VARIANT_TYPE = "VariantType";
	private static final String PRODUCT_IMAGE_WEB_PID = "WebPID";
	private static final String PRODUCT_IMAGE_PLUS_NAME = "PlusName";
	private static final String PRODUCT_IMAGE_PLUS_URL = "PlusUrl";
	private static final String PRODUCT_IMAGE_IS_DEFAULT = "IsDefault";
	private static final String PRODUCT_IMAGE_URL = "Url";

	/////////////////////////////////////////////////////////////////////////
	// Members
	////////////////////////////////////////////////////////////////////////
	private boolean _isSelected;
	/**
	 * Number of failed load attempts, which getImageFailedLoad compares against a threshold of 3.
	 */
	private int _imageFailCount;
	private boolean _defaultFL;
	private String _name;
	private int _resolution;
	private int _type;
	private String _variantCD;
	private String _variantType;
	private int _webPID;
	private String _plusImageName;
	private String _plusUrl;
	private boolean _isDefault;
	private String _url;
	
	/////////////////////////////////////////////////////////////////////////
	// Constructors
	////////////////////////////////////////////////////////////////////////
	public ProductImage() {
		// Both values match Java's field defaults. Every other field stays null, 0 or false until
		// a setter or parseJSON assigns it.
		_isSelected = false;
		_imageFailCount = 0;
    }

	/////////////////////////////////////////////////////////////////////////
	// Accessors
	////////////////////////////////////////////////////////////////////////
	public boolean getDefaultFL() {
		return _defaultFL; 
	}
	
	public boolean getImageFailedLoad() {
		// Uses 3 or more rather than exactly 3. For example, a count of 2 gives false, and 3 or 7
		// give true.
		return _imageFailCount >=3;
	}
	
	public boolean getIsDefault() {
		return _isDefault;
	}

	public boolean getIsSeleceted() {
		return _isSelected;
	}
	
	public String getName() {
		return _name;
	}
	
	public String getPlusName() {
		return _plusImageName;
	}
	
	public String getPlusUrl() {
		return _plusUrl;
	}
	
	public int getResolution() {
		return _resolution;
	}
	
	public int getType() {
		return _type;
	}
	
	public String getUrl() {
		return _url;
	}
	
	public String getVariantCD() {
		return _variantCD;
	}
	
	public String getVariantType() {
		return _variantType;
	}
	
	public int getWebPID() {
		return _webPID;
	}
	
	public void setDefaultFL(boolean df) {
		_defaultFL = df;
	}
	
	public void setIsDefault(boolean id) {
		_isDefault = id;
	}
	
	public void setIsSeleceted(boolean isSelected) {
		_isSelected = isSelected;
	}
	
	public void setName(String name) {
		_name = name;
	}
	
	public void setPlusName(String plusName) {
		_plusImageName = plusName;
	}
	
	public void setPlusUrl(String plusUrl) {
		_plusUrl = plusUrl;
	}
	
	public void setResolution(int resolution) {
		_resolution = resolution;
	}
	
	public void setType(int type) {
		_type = type;
	}
	
	public void setUrl(String url) {
		_url = url;
	}
	
	public void setVariantCD(String variantCD) {
		_variantCD = variantCD;
	}
	
	public void setVariantType(String variantType) {
		_variantType = variantType;
	}
	
	public void setWebPID(int webPID) {
		_webPID = webPID;
	}
	
	/////////////////////////////////////////////////////////////////////////
	// Methods
	////////////////////////////////////////////////////////////////////////
	public static ProductImage parseJSON(JSONObject jsonObj){
		ProductImage productImage = new ProductImage();
		
		// One try block covers every key, so the first bad value aborts all the assignments after
		// it, not just its own.
		try {
			// isNull is true both when the key is absent and when it maps to JSON null, so either
			// case skips the setter and leaves the default.
			if(!jsonObj.isNull(PRODUCT_IMAGE_DEFAULT_FL))
				productImage.setDefaultFL(jsonObj.getBoolean(PRODUCT_IMAGE_DEFAULT_FL));
			
			if(!jsonObj.isNull(PRODUCT_IMAGE_NAME))
				productImage.setName(jsonObj.getString(PRODUCT_IMAGE_NAME));

			if(!jsonObj.isNull(PRODUCT_IMAGE_RESOLUTION))
				productImage.setResolution(jsonObj.getInt(PRODUCT_IMAGE_RESOLUTION));

			if(!jsonObj.isNull(PRODUCT_IMAGE_TYPE))
				productImage.setType(jsonObj.getInt(PRODUCT_IMAGE_TYPE));

			if(!jsonObj.isNull(PRODUCT_IMAGE_VARIANT_CD))
				productImage.setVariantCD(jsonObj.getString(PRODUCT_IMAGE_VARIANT_CD));

			if(!jsonObj.isNull(PRODUCT_IAMGE_VARIANT_TYPE))
				productImage.setVariantType(jsonObj.getString(PRODUCT_IAMGE_VARIANT_TYPE));

			if(!jsonObj.isNull(PRODUCT_IMAGE_WEB_PID))
				productImage.setWebPID(jsonObj.getInt(PRODUCT_IMAGE_WEB_PID));
			
			if(!jsonObj.isNull(PRODUCT_IMAGE_PLUS_NAME))
				productImage.setPlusName(jsonObj.getString(PRODUCT_IMAGE_PLUS_NAME));
			
			if(!jsonObj.isNull(PRODUCT_IMAGE_PLUS_URL))
				productImage.setPlusUrl(jsonObj.getString(PRODUCT_IMAGE_PLUS_URL));
			
			if(!jsonObj.isNull(PRODUCT_IMAGE_IS_DEFAULT))
				productImage.setIsDefault(jsonObj.getBoolean(PRODUCT_IMAGE_IS_DEFAULT));

			if (!jsonObj.isNull(PRODUCT_IMAGE_URL))
				productImage.setUrl(jsonObj.getString(PRODUCT_IMAGE_URL));
		} 
		catch(JSONException ex) {
			// The exception is only logged and not rethrown, so callers cannot tell a partial
			// parse from a complete one.
			Logger.logException(LOG_TAG, ex);
		}
		
		// Always returns a non-null object, even when parsing failed on the first key.
		return productImage;
	}
}
