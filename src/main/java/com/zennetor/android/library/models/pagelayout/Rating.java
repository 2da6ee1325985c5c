/*
 * Holds a product's average rating and rating count, read by Gson from "Average" and "Count"; a
 * missing key leaves the primitive field at 0.
 */
package com.zennetor.android.library.models.pagelayout;

import com.google.gson.annotations.SerializedName;

public class Rating {
	public static final String LOG_TAG = "PageLayoutRating";
	
	@SerializedName("Average")
	private double _average;
	
	@SerializedName("Count")
	private int _count;
	
	public double getAverage() {
		return _average;
	}
	
	public int getCount() {
		return _count;
	}

	public void setAverage(double value) {
		_average = value;
	}
	
	public void setCount(int value) {
		_count = value;
	}
}
