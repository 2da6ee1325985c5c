/*
 * Holds one product flag read from JSON: an id, a priority, a label and the CarouselFlagEnum
 * derived from that label. parseJSON fills the fields, and the Parcelable code carries the same
 * four fields across Android components. compareTo sorts flags by the enum's value, not by
 * priority.
 */
package com.zennetor.android.library.models.products;

import android.os.Parcel;
import android.os.Parcelable;

import com.zennetor.android.library.enumerator.CarouselFlagEnum;

import org.json.JSONException;
import org.json.JSONObject;

import logging.Logger;

public class ProductFlag implements Parcelable, Comparable<ProductFlag> {

	public static final String LOG_TAG = "ProductFlag";

	public static final String PRODUCT_FLAG_ID = "Id";
	public static final String PRODUCT_FLAG_PRIORITY = "Priority";
	public static final String PRODUCT_FLAG_LABEL = "Label";

	private int _id;
	private int _priority;
	private String _label;
	/**
	 * Null when the JSON has no label, since it is derived only from the label or set through its
	 * setter.
	 */
	private CarouselFlagEnum _productFlagEnum;

	public ProductFlag() {

	}

	public static ProductFlag parseJSON(JSONObject obj) {
		ProductFlag modelClass = new ProductFlag();
		try {

			if (!obj.isNull(PRODUCT_FLAG_ID))
				modelClass.setId(obj.getInt(PRODUCT_FLAG_ID));

			if (!obj.isNull(PRODUCT_FLAG_LABEL)) {
				modelClass.setLabel(obj.getString(PRODUCT_FLAG_LABEL));
				// The label is normalised before lookup by removing every space and apostrophe;
				// for example, "Top Rated" is looked up as "TopRated".
				modelClass.setProductFlagEnum(CarouselFlagEnum
						.fromString(modelClass.getLabel()
								.replace(" ", "")
								.replace("'", "")));
			}

			// Priority is read last and stored, but compareTo does not use it.
			if (!obj.isNull(PRODUCT_FLAG_PRIORITY))
				modelClass.setPriority(obj.getInt(PRODUCT_FLAG_PRIORITY));
		} catch (JSONException jEx) {
			Logger.logError(LOG_TAG, jEx);
		}

		return modelClass;
	}

	public int getId() {
		return _id;
	}

	public String getLabel() {
		return _label;
	}

	public int getPriority() {
		return _priority;
	}

	public CarouselFlagEnum getProductFlagEnum() {
		return _productFlagEnum;
	}

	public void setId(int argId) {
		_id = argId;
	}

	public void setLabel(String argLabel) {
		_label = argLabel;
	}

	public void setPriority(int argPriority) {
		_priority = argPriority;
	}

	public void setProductFlagEnum(CarouselFlagEnum argProductFlagEnum) {
		_productFlagEnum = argProductFlagEnum;
	}

	// Parcelable Code
	public static final Parcelable.Creator<ProductFlag> CREATOR = new Parcelable.Creator<ProductFlag>() {
		@Override
		public ProductFlag createFromParcel(Parcel arg0) {
			return new ProductFlag(arg0);
		}

		@Override
		public ProductFlag[] newArray(int arg0) {
			return new ProductFlag[arg0];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	public ProductFlag(Parcel in) {
		readFromParcel(in);
	}

	/**
	 * Reads in the order writeToParcel writes: id, label, priority, flag enum. Only these four
	 * fields travel in the parcel.
	 */
	private void readFromParcel(Parcel in) {
		_id = in.readInt();
		_label = in.readString();
		_priority = in.readInt();
		_productFlagEnum = (CarouselFlagEnum) in.readSerializable();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(_id);
		dest.writeString(_label);
		dest.writeInt(_priority);
		// The enum is written as a Serializable, so readFromParcel casts it back; a null enum
		// comes back as null.
		dest.writeSerializable(_productFlagEnum);
	}

	// Orders flags by the value of their CarouselFlagEnum
	@Override
	public int compareTo(ProductFlag another) {
		// Explicit comparisons avoid the int overflow that subtracting the values could cause.
		// Both flags must hold a non-null CarouselFlagEnum.
		if (this._productFlagEnum.getValue() < another.getProductFlagEnum()
				.getValue()) {
			// Negative when this flag's enum value is smaller, so an ascending sort puts it first.
			// Equal values give 0 whatever the id, label or priority.
			return -1;
		} else if (this._productFlagEnum.getValue() > another
				.getProductFlagEnum().getValue()) {
			return 1;
		} else {
			return 0;
		}
	}

}
