/*
 * Holds a named group of BreadBoxLink entries and moves it across Android parcels. writeToParcel
 * writes the name, then the links as a parcelable array, and the Parcel constructor, called from
 * CREATOR, reads them back in that order.
 */
package com.zennetor.android.library.models.pagelayout;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The group name and the links both cross a parcel.
 */
public class BrandGroup implements Parcelable {
	@SerializedName("GroupName")
	private String _groupName;
	@SerializedName("Links")
	private ArrayList<BreadBoxLink> _links;

	public static final Parcelable.Creator<BrandGroup> CREATOR = new Parcelable.Creator<BrandGroup>() {
		public BrandGroup createFromParcel(Parcel in) {
			return new BrandGroup(in);
		}

		public BrandGroup[] newArray(int size) {
			return new BrandGroup[size];
		}
	};

	public BrandGroup() {
	}

	public BrandGroup(Parcel in) {
		readFromParcel(in);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Requires _links to be non-null, since its size sets the length of the typed array that
	 * toArray fills.
	 */
	private Parcelable[] getBreadBoxLinkArray() {
		BreadBoxLink[] links = new BreadBoxLink[_links.size()];
		return _links.toArray(links);
	}

	public String getGroupName() {
		return _groupName;
	}

	public ArrayList<BreadBoxLink> getLinks() {
		return _links;
	}

	private void readFromParcel(Parcel in) {
		_groupName = in.readString();
		Parcelable[] parcelables = in
				.readParcelableArray(BreadBoxLink.class.getClassLoader());
		// The read array is typed Parcelable[], so it is copied into a BreadBoxLink[]; an element
		// of another type would throw ArrayStoreException.
		BreadBoxLink[] breadBoxLinks = Arrays.copyOf(parcelables,
				parcelables.length, BreadBoxLink[].class);

		// Wrapped in a new ArrayList because Arrays.asList is fixed-size, so later adds to
		// getLinks() work.
		_links = new ArrayList<BreadBoxLink>(Arrays.asList(breadBoxLinks));
	}

	public void setGroupName(String groupName) {
		this._groupName = groupName;
	}

	public void setLinks(ArrayList<BreadBoxLink> links) {
		this._links = links;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Must write exactly what readFromParcel reads: the group name, then a parcelable array.
		dest.writeString(_groupName);
		dest.writeParcelableArray(getBreadBoxLinkArray(), flags);
	}
}
