/*
 * Holds one search suggestion as a mutable bean with the suggestion text, an image URL, a type
 * string and a category flag.
 */
package com.zennetor.android.library.models;

public class SuggestiveSearchResult {

	/**
	 * The three strings start empty rather than null, so each getter returns an empty string until
	 * its setter runs.
	 */
	private String _result = "";
	private String _imageUrl = "";
	private String _type = "";
	private boolean _isCategory = false;
	
	public String getImageUrl() {
		return _imageUrl;
	}
	
	public boolean getIsCategory() {
		return _isCategory;
	}
	
	public String getResult() {
		return _result;
	}
	
	public String getType() {
		return _type;
	}
	
	public void setImageUrl(String value) {
		_imageUrl = value;
	}
	
	public void setIsCategory(boolean value) {
		_isCategory = value;
	}	
	
	public void setResult(String value) {
		_result = value;
	}
	
	public void setType(String value) {
		_type = value;
	}
}
