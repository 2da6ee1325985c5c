/*
 * Represents one product entry of a widget's "Products" list, filled by Gson from the annotated
 * keys and exposed through plain getters and setters. Two unannotated fields carry client-side
 * state: a selection flag and a count of failed image loads. setImageFailedLoad raises that count,
 * and getImageFailedLoad compares it with a limit of three.
 */
package com.zennetor.android.library.models.pagelayout;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ProductWidget {

	public static final String LOG_TAG = "PageLayoutCallout";

	@SerializedName("Brand")
	private Brand _brand;

	@SerializedName("Callouts")
	private ArrayList<Callout> _callouts;

	@SerializedName("Categories")
	private ArrayList<CategoryChain> _categories;
	
	/**
	 * Boxed like Identity, so callers of getIsAlcoholFlag must allow for null when the key is
	 * missing.
	 */
	@SerializedName("IsAlcohol")
	private Boolean _isAlcohol;

	@SerializedName("Flag")
	private Flag _flag;

	@SerializedName("Flexpay")
	private String _flexpay;

	/**
	 * Boxed, so an absent key reads as null rather than 0; PageLayout copies it into an int when a
	 * grid reports exactly one product.
	 */
	@SerializedName("Identity")
	private Integer _identity;
	
	@SerializedName("ImageLink")
	private Link _imageLink;

	@SerializedName("MoreColors")
	private String _moreColors;

	@SerializedName("Note")
	private String _note;

	@SerializedName("Pricing")
	private Price _price;

	@SerializedName("ProductLink")
	private Link _productLink;

	@SerializedName("Rating")
	private Rating _rating;

	@SerializedName("Sharing")
	private Link _sharing;

	@SerializedName("TagLine")
	private String _tagLine;

	@SerializedName("TopLine")
	private String _topLine;

	private boolean _isSelected = false;
	/**
	 * Counts failed image loads; nothing in this class decrements or resets it.
	 */
	private int _imageFailCount = 0;

	public Brand getBrand() {
		return _brand;
	}

	public ArrayList<Callout> getCallouts() {
		return _callouts;
	}

	public ArrayList<CategoryChain> getCategories() {
		return _categories;
	}

	public Flag getFlag() {
		return _flag;
	}

	public String getFlexpay() {
		return _flexpay;
	}

	public Integer getIdentity() {
		return _identity;
	}

	/**
	 * True from the third recorded failure on: after two calls to setImageFailedLoad it is false,
	 * after three it is true.
	 */
	public boolean getImageFailedLoad() {
		return (_imageFailCount >= 3);
	}

	public Link getImageLink() {
		return _imageLink;
	}
	
	public Boolean getIsAlcoholFlag()
	{
		return _isAlcohol;
	}

	public boolean getIsSelected() {
		return _isSelected;
	}
	
	public String getMoreColors() {
		return _moreColors;
	}

	public String getNote() {
		return _note;
	}

	public Price getPrice() {
		return _price;
	}

	public Link getProductLink() {
		return _productLink;
	}

	public Rating getRating() {
		return _rating;
	}
	
	public Link getSharing() {
		return _sharing;
	}

	public String getTagLine() {
		return _tagLine;
	}

	public String getTopLine() {
		return _topLine;
	}

	public void setBrand(Brand value) {
		_brand = value;
	}

	public void setCallouts(ArrayList<Callout> value) {
		_callouts = value;
	}

	public void setCategories(ArrayList<CategoryChain> value) {
		_categories = value;
	}

	public void setFlag(Flag value) {
		_flag = value;
	}

	public void setFlexpay(String value) {
		_flexpay = value;
	}

	public void setIdentity(Integer value) {
		_identity = value;
	}

	/**
	 * Takes no argument; each call adds one failure, and the result flips getImageFailedLoad only
	 * when the count reaches 3.
	 */
	public void setImageFailedLoad() {
		_imageFailCount += 1;
	}

	public void setImageLink(Link value) {
		_imageLink = value;
	}

	public void setIsAlcohol(Boolean value) {
		_isAlcohol = value;
	}

	public void setIsSelected(boolean value) {
		_isSelected = value;
	}

	public void setMoreColors(String value) {
		_moreColors = value;
	}

	public void setNote(String value) {
		_note = value;
	}

	public void setPrice(Price value) {
		_price = value;
	}

	public void setProductLink(Link value) {
		_productLink = value;
	}

	public void setRating(Rating value) {
		_rating = value;
	}

	public void setSharing(Link value) {
		_sharing = value;
	}

	public void setTagLine(String value) {
		_tagLine = value;
	}

	public void setTopLine(String value) {
		_topLine = value;
	}
}
