/*
 * Holds a product's review summary: an average rating, two counts, and review and rating data kept
 * as raw strings. It is built either from a JSON object through parseJSON or from an Android
 * Parcel through CREATOR. parseJSON copies only the keys that are present and not null, so other
 * fields keep their defaults. writeToParcel and readFromParcel must keep the same field order.
 */
package com.zennetor.android.library.models.products;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import logging.Logger;

public class ReviewInfo implements Parcelable {

	public static final String LOG_TAG = "ReviewInfo";

	private static final String REVIEW_INFO_AVERAGE_RATING = "AverageRating";
	private static final String REVIEW_INFO_COUNT = "Count";
	private static final String JSON_TOTAL_COUNT = "TotalCount";
	private static final String REVIEW_INFO_REVIEWS = "Reviews";
	private static final String REVIEW_INFO_REVIEW_RATINGS = "ReviewRatings";

	private double _averageRating;
	private int _count;
	private int _totalCount;
	private String _reviews;
	private String _reviewRatings;

	/**
	 * parseJSON never sets this field, so it stays 0 unless setPage is called or a parcel supplies
	 * it.
	 */
	private int _page;
	
	public ReviewInfo() {
		
	}

	/**
	 * Keys are read in this order: AverageRating, Count, ReviewRatings, Reviews, TotalCount. A
	 * JSONException, for example a non-numeric Count, is logged and stops parsing at that key.
	 * Fields read before it stay set, and later ones keep 0 or null. The object is still returned,
	 * never null.
	 */
	public static ReviewInfo parseJSON(JSONObject json) {
		ReviewInfo ret = new ReviewInfo();

		try {
			if (!json.isNull(REVIEW_INFO_AVERAGE_RATING))
				ret.setAverageRating(json.getDouble(REVIEW_INFO_AVERAGE_RATING));
			
			if (!json.isNull(REVIEW_INFO_COUNT))
				ret.setCount(json.getInt(REVIEW_INFO_COUNT));
			
			if (!json.isNull(REVIEW_INFO_REVIEW_RATINGS))
				ret.setReviewRatings(json.getString(REVIEW_INFO_REVIEW_RATINGS));
			
			if (!json.isNull(REVIEW_INFO_REVIEWS))
				ret.setReviews(json.getString(REVIEW_INFO_REVIEWS));
			
			if (!json.isNull(JSON_TOTAL_COUNT))
				ret.setTotalCount(json.getInt(JSON_TOTAL_COUNT));
			
		} catch (JSONException x) {
			Logger.logException(LOG_TAG, x);
		}
		
		return ret;
	}
	
	public ReviewInfo(android.os.Parcel parcel)
	{
		readFromParcel(parcel);
	}

	/**
	 * Reads a double, int, int, string, string and int in exactly the order writeToParcel writes
	 * them. Changing one method without the other misaligns every later field.
	 */
	private void readFromParcel(android.os.Parcel parcel){
		_averageRating = parcel.readDouble();
		_count = parcel.readInt();
		_totalCount = parcel.readInt();
		_reviews = parcel.readString();
		_reviewRatings = parcel.readString();
		_page = parcel.readInt();
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	public double getAverageRating() {
		return _averageRating;
	}

	public int getCount() {
		return _count;
	}

	public int getPage() {
		return _page;
	}

	public String getReviewRatings() {
		return _reviewRatings;
	}

	public String getReviews() {
		return _reviews;
	}

	public int getTotalCount() {
		return _totalCount;
	}

	public void setAverageRating(double averageRating) {
		_averageRating = averageRating;
	}

	public void setCount(int count) {
		_count = count;
	}

	public void setPage(int page) {
		_page = page;
	}

	public void setReviewRatings(String reviewRatings) {
		_reviewRatings = reviewRatings;
	}

	public void setReviews(String reviews) {
		_reviews = reviews;
	}

	public void setTotalCount(int totalCount) {
		_totalCount = totalCount;
	}

	@Override
	public void writeToParcel(android.os.Parcel dest, int flags) {
		dest.writeDouble(_averageRating);
		dest.writeInt(_count);
		dest.writeInt(_totalCount);
		dest.writeString(_reviews);
		dest.writeString(_reviewRatings);
		dest.writeInt(_page);
	}

	/**
	 * Parcelable requires this creator for unmarshalling; it passes the Parcel to the constructor.
	 */
	public static final Parcelable.Creator<ReviewInfo> CREATOR = new Parcelable.Creator<ReviewInfo>()
	{
		@Override
		public ReviewInfo createFromParcel(Parcel source)
		{
			return new ReviewInfo(source);
		}

		@Override
		public ReviewInfo[] newArray(int size)
		{
			return new ReviewInfo[size];
		}
	};
}
