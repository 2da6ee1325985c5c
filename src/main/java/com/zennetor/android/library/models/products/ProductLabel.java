package com.zennetor.android.library.models.products;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import logging.Logger;

/**
 * The Class ProductLabel.
 * 
 */
public class ProductLabel implements Parcelable {
	
	/** The Constant LOG_TAG. */
	/////////////////////////////////////////////////////////////////////////
	// Constants
	////////////////////////////////////////////////////////////////////////
	public static final String LOG_TAG = "ProductLabel";
	
	/** The Constant PRODUCT_LABEL_CLASS. */
	// Element Name Constants
	public static final String PRODUCT_LABEL_CLASS = "Class";
	
	/** The Constant PRODUCT_LABEL_TEXT. */
	public static final String PRODUCT_LABEL_TEXT = "Text";

	/////////////////////////////////////////////////////////////////////////
	// Members
	////////////////////////////////////////////////////////////////////////
	private String _class;
	private String _text;
	
	/////////////////////////////////////////////////////////////////////////
	// Constructors
	////////////////////////////////////////////////////////////////////////
	
	/**
	 * Instantiates a new product label.
	 */
	public ProductLabel() { }
	
	/**
	 * Instantiates a new product label.
	 *
	 * @param in the parcel
	 */
	public ProductLabel(Parcel in) {
		readFromParcel(in);
	}
		
	/////////////////////////////////////////////////////////////////////////
	// Accessors
	////////////////////////////////////////////////////////////////////////
	
	/**
	 * Gets the str class.
	 *
	 * @return the str class
	 */
	public String getStrClass() {
		return _class;
	}
	
	/**
	 * Gets the text.
	 *
	 * @return the text
	 */
	public String getText() {
		return _text;
	}

	/////////////////////////////////////////////////////////////////////////
	// Public Methods
	////////////////////////////////////////////////////////////////////////
	
	/**
	 * Parses the json.
	 *
	 * @param jsonObj the json obj
	 * @return the product label
	 */
	public static ProductLabel parseJSON(JSONObject jsonObj){
		// Absent or null keys leave the field null, and a label object is always returned, even
		// when parsing fails.
		ProductLabel productLabel = new ProductLabel();
		
		try {
			// Class is read before Text, so a JSONException on Class also leaves Text null.
			if(!jsonObj.isNull(PRODUCT_LABEL_CLASS))
				productLabel.setStrClass(jsonObj.getString(PRODUCT_LABEL_CLASS));
			
			if(!jsonObj.isNull(PRODUCT_LABEL_TEXT))
				productLabel.setText(jsonObj.getString(PRODUCT_LABEL_TEXT));
		}
		catch(JSONException ex){
			Logger.logException(LOG_TAG, ex);
		}
		
		return productLabel;
	}
	
	/**
	 * Sets the str class.
	 *
	 * @param strClass the new str class
	 */
	public void setStrClass(String strClass) {
		this._class = strClass;
	}
	
	/**
	 * Sets the text.
	 *
	 * @param text the new text
	 */
	public void setText(String text) {
		this._text = text;
	}

	/**
	 * Write to parcel.
	 *
	 * @param out the out
	 */
	/////////////////////////////////////////////////////////////////////////
	// Parcel Interface
	////////////////////////////////////////////////////////////////////////
	/* (non-Javadoc)
	 * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
	 */
	@Override
	public void writeToParcel(Parcel out, int flags) {
		// The write order must match readFromParcel exactly: class, then text. Null strings are
		// written and read back as null.
		out.writeString(_class);
		out.writeString(_text);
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
	 * @param in the in
	 */
	private void readFromParcel(Parcel in) {
		// Reads in the same order writeToParcel wrote. Changing one without the other swaps the
		// two strings.
		_class = in.readString();
		_text = in.readString();
	}

	/** The Constant CREATOR. */
	public static final Parcelable.Creator<ProductLabel> CREATOR = 
		new Parcelable.Creator<ProductLabel>() {		
			// Android requires this static CREATOR to rebuild the object from a Parcel.
			public ProductLabel createFromParcel(Parcel in) { return new ProductLabel(in); }		
			public ProductLabel[] newArray(int size) { return new ProductLabel[size]; }				
		};
}
