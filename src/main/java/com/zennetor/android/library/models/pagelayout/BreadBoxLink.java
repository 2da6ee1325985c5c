/*
 * Carries a bread-box link that Gson reads from the page data and lets it travel between Android
 * components as a Parcelable, whose write and read sides must stay in step.
 */
package com.zennetor.android.library.models.pagelayout;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A named link of a bread box (departments, brands, shop-by lists), with the number of products
 * behind it when the page gives one.
 */
public class BreadBoxLink implements Parcelable {
	@SerializedName("LinkName")
	private String _linkName;
	@SerializedName("Link")
	private String _link;
	@SerializedName("ProductCount")
	private Integer _productCount;

	public static final Parcelable.Creator<BreadBoxLink> CREATOR = new Parcelable.Creator<BreadBoxLink>() {
		@Override
		public BreadBoxLink createFromParcel(Parcel in) {
			return new BreadBoxLink(in);
		}

		@Override
		public BreadBoxLink[] newArray(int size) {
			return new BreadBoxLink[size];
		}
	};

	/**
	 * Reads the fields in the same order that writeToParcel writes them; changing the order on one
	 * side alone would put each value in the wrong field.
	 */
	private BreadBoxLink(Parcel in) {
		_linkName = in.readString();
		_link = in.readString();
		_productCount = (Integer) in.readValue(Integer.class.getClassLoader());
	}

	public String getLinkName() {
		return _linkName;
	}

	public String getLink() {
		return _link;
	}

	public Integer getProductCount() {
		return _productCount;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(_linkName);
		dest.writeString(_link);
		// writeValue, paired with readValue when reading, keeps a missing count as null, which
		// writeInt could not.
		dest.writeValue(_productCount);
	}
}
