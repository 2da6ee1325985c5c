package com.zennetor.android.library.models.products;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import logging.Logger;

/**
 * The Class ProductPrice.
 * 
 */
public class ProductPrice implements Parcelable {
	
	/** The Constant LOG_TAG. */
	/////////////////////////////////////////////////////////////////////////
	// Constants
	////////////////////////////////////////////////////////////////////////
	public static final String LOG_TAG = "ProductPrice";
	
	/** The Constant PRODUCT_PRICE_CLASS. */
	// Element Name Constants
	public static final String PRODUCT_PRICE_CLASS = "Class";
	
	/** The Constant PRODUCT_PRICE_LABEL. */
	public static final String PRODUCT_PRICE_LABEL = "Label";
	
	/** The Constant PRODUCT_PRICE_MAX_PRICE. */
	public static final String PRODUCT_PRICE_MAX_PRICE = "MaxPrice";
	
	/** The Constant PRODUCT_PRICE_MIN_PRICE. */
	public static final String PRODUCT_PRICE_MIN_PRICE = "MinPrice";
	
	/** The Constant PRODUCT_PRICE_PRICE. */
	public static final String PRODUCT_PRICE_PRICE = "Price";

	/////////////////////////////////////////////////////////////////////////
	// Members
	////////////////////////////////////////////////////////////////////////
	private String _class;
	private String _label;
	/**
	 * Prices stay 0.0 when absent from the JSON, so a missing price cannot be told apart from a
	 * real zero.
	 */
	private double _maxPrice;
	private double _minPrice;
	private double _price;
	
	/////////////////////////////////////////////////////////////////////////
	// Constructors
	////////////////////////////////////////////////////////////////////////
	
	/**
	 * Instantiates a new product price.
	 */
	public ProductPrice() { }
	
	/**
	 * Instantiates a new product price.
	 *
	 * @param in the parcel
	 */
	public ProductPrice(Parcel in) { 
		readFromParcel(in);
	}
		
	/////////////////////////////////////////////////////////////////////////
	// Accessors
	////////////////////////////////////////////////////////////////////////
	
	/**
	 * Gets the label.
	 *
	 * @return the label
	 */
	public String getLabel() {
		return _label;
	}
	
	/**
	 * Gets the max price.
	 *
	 * @return the max price
	 */
	public double getMaxPrice() {
		return _maxPrice;
	}
	
	/**
	 * Gets the min price.
	 *
	 * @return the min price
	 */
	public double getMinPrice() {
		return _minPrice;
	}
	
	/**
	 * Gets the price.
	 *
	 * @return the price
	 */
	public double getPrice() {
		return _price;
	}
	
	/**
	 * Gets the str class.
	 *
	 * @return the str class
	 */
	public String getStrClass() {
		return _class;
	}
	
	/////////////////////////////////////////////////////////////////////////
	// Public Methods
	////////////////////////////////////////////////////////////////////////
	
	/**
	 * Parses the json.
	 *
	 * @param jsonObj the json obj
	 * @return the product price
	 */
	public static ProductPrice parseJSON(JSONObject jsonObj){
		// Always returns an object, even when parsing fails partway.
		ProductPrice productPrice = new ProductPrice();
		
		// One try covers all keys, read in the order label, min, max, price, class. For example, a
		// non-numeric MinPrice throws and leaves max, price and class at 0.0 or null. Nothing here
		// checks that min is at most max; values are stored as given.
		try {

			if(!jsonObj.isNull(PRODUCT_PRICE_LABEL))
				productPrice.setLabel(jsonObj.getString(PRODUCT_PRICE_LABEL));

			// JSON null or an absent key skips the setter, so the field keeps its default.
			if(!jsonObj.isNull(PRODUCT_PRICE_MIN_PRICE))
				productPrice.setMinPrice(jsonObj.getDouble(PRODUCT_PRICE_MIN_PRICE));

			if(!jsonObj.isNull(PRODUCT_PRICE_MAX_PRICE))
				productPrice.setMaxPrice(jsonObj.getDouble(PRODUCT_PRICE_MAX_PRICE));

			if(!jsonObj.isNull(PRODUCT_PRICE_PRICE))
				productPrice.setPrice(jsonObj.getDouble(PRODUCT_PRICE_PRICE));
			
			if(!jsonObj.isNull(PRODUCT_PRICE_CLASS))
				productPrice.setStrClass(jsonObj.getString(PRODUCT_PRICE_CLASS));
			
		}
		catch(JSONException ex) {
			Logger.logException(LOG_TAG, ex);
		}
		
		return productPrice;
	}
	
	/**
	 * Sets the label.
	 *
	 * @param label the new label
	 */
	public void setLabel(String label) {
		this._label = label;
	}
	
	/**
	 * Sets the max price.
	 *
	 * @param maxPrice the new max price
	 */
	public void setMaxPrice(double maxPrice) {
		this._maxPrice = maxPrice;
	}
	
	/**
	 * Sets the min price.
	 *
	 * @param minPrice the new min price
	 */
	public void setMinPrice(double minPrice) {
		this._minPrice = minPrice;
	}
	
	/**
	 * Sets the price.
	 *
	 * @param price the new price
	 */
	public void setPrice(double price) {
		this._price = price;
	}
	
	/**
	 * Sets the str class.
	 *
	 * @param strClass the new str class
	 */
	public void setStrClass(String strClass) {
		this._class = strClass;
	}
	
	/////////////////////////////////////////////////////////////////////////
	// Parcel Interface
	////////////////////////////////////////////////////////////////////////
	
	/* (non-Javadoc)
	 * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
	 */
	@Override
	public void writeToParcel(Parcel out, int flags) {
		// The write order must match readFromParcel exactly: class, label, max, min, price. The
		// three doubles have the same type, so a mismatched order would not fail. It would
		// silently swap values, for example max 20.0 read back as min.
		out.writeString(_class);
		out.writeString(_label);
		out.writeDouble(_maxPrice);
		out.writeDouble(_minPrice);
		out.writeDouble(_price);
	}
	
	/* (non-Javadoc)
	 * @see android.os.Parcelable#describeContents()
	 */
	@Override
	public int describeContents(){
		// No file descriptors are written, so no flags are reported.
		return 0;
	}
	
	/**
	 * Read from parcel.
	 *
	 * @param in the parcel
	 */
	private void readFromParcel(Parcel in) {
		// Reads in the same order writeToParcel wrote. Keep the two methods in step whenever a
		// field is added.
		_class = in.readString();
		_label = in.readString();
		_maxPrice = in.readDouble();
		_minPrice = in.readDouble();
		_price = in.readDouble();
	}

	/** The Constant CREATOR. */
	public static final Parcelable.Creator<ProductPrice> CREATOR = 
		new Parcelable.Creator<ProductPrice>() {
			// Android requires this static CREATOR to rebuild the object from a Parcel.
			public ProductPrice createFromParcel(Parcel in) { return new ProductPrice(in); }			
			public ProductPrice[] newArray(int size) { return new ProductPrice[size]; }
		};
}
