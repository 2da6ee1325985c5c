/*
 * Represents one navigation refinement entry with position, naming, id, parent, image, count,
 * title and a nested RestInfo. It is filled from JSON by parseJSON and carried between Android
 * components as a Parcelable. parseJSON hands the nested object to RestInfo.parseJSON.
 * writeToParcel and readFromParcel must list the fields in the same order with the same types,
 * since a Parcel holds no field names. No method turns the item back into JSON.
 */
package com.zennetor.android.library.models.refinements;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import logging.Logger;

public class NavItem implements Parcelable {
	// The tag for logging informaiton
	public static final String LOG_TAG = "NavItem";
	
	// JSON keys for navigation items
	public static final String NAV_ITEM_POSITION = "Position";
	public static final String NAV_ITEM_NAME = "Name";
	public static final String NAV_ITEM_TYPE = "Type";
	public static final String NAV_ITEM_ID = "Id";
	public static final String NAV_ITEM_DIMENSION_ID = "DimensionId";
	public static final String NAV_ITEM_PARENT_ID = "ParentId";
	public static final String NAV_ITEM_IMAGE_NAME = "ImageName";
	public static final String NAV_ITEM_COUNT = "Count";
	public static final String NAV_ITEM_TITILE = "Title";
	public static final String NAV_ITEM_REST_INFO = "RestInfo";
	public static final String NAV_ITEM_IMAGE_URL ="ImageUrl";
	
	private int _position;
	private String _name;
	private String _type;
	private String _id;
	private String _dimensionId;
	private String _parentId;
	private String _imageName;
	private String _imageUrl;
	private int _count;
	private String _title;
	private RestInfo _restInfo;
	
	
	
	/**
	 * Android uses this static creator to rebuild items from a Parcel. createFromParcel goes
	 * through the Parcel constructor, and newArray only allocates an empty array.
	 */
	public static final Parcelable.Creator<NavItem> CREATOR = new Parcelable.Creator<NavItem>() {
		public NavItem createFromParcel(Parcel in) {
			return new NavItem(in);
		}

		public NavItem[] newArray(int size) {
			return new NavItem[size];
		}
	};
	 
	public NavItem(Parcel in) {
		readFromParcel(in);
	}
	 
	public NavItem() {
	}

	/**
	 * Keys that are absent or JSON null keep their defaults: null for strings and 0 for position
	 * and count. Fields are read in order, so a JSONException, such as a position that getInt
	 * cannot turn into a number, stops parsing there. The exception is logged and the item is
	 * returned with only the earlier fields set.
	 */
	public static NavItem parseJSON(JSONObject json){
		NavItem apiResponse = new NavItem();
		try
		{
			if(!json.isNull(NAV_ITEM_POSITION))
			{
				apiResponse.setPostion(json.getInt(NAV_ITEM_POSITION));
			}
			if(!json.isNull(NAV_ITEM_NAME))
			{
				apiResponse.setName(json.getString(NAV_ITEM_NAME));
			}
			if(!json.isNull(NAV_ITEM_TYPE))
			{
				apiResponse.setType(json.getString(NAV_ITEM_TYPE));
			}
			if(!json.isNull(NAV_ITEM_ID))
			{
				apiResponse.setId(json.getString(NAV_ITEM_ID));
			}
			if(!json.isNull(NAV_ITEM_DIMENSION_ID))
			{
				apiResponse.setDimensionId(json.getString(NAV_ITEM_DIMENSION_ID));
			}
			if(!json.isNull(NAV_ITEM_PARENT_ID))
			{
				apiResponse.setParentId(json.getString(NAV_ITEM_PARENT_ID));
			}
			if(!json.isNull(NAV_ITEM_IMAGE_NAME))
			{
				apiResponse.setImageName(json.getString(NAV_ITEM_IMAGE_NAME));
			}
			if(!json.isNull(NAV_ITEM_IMAGE_URL))
			{
				apiResponse.setImageUrl(json.getString(NAV_ITEM_IMAGE_URL));
			}
			if(!json.isNull(NAV_ITEM_COUNT))
			{
				apiResponse.setCount(json.getInt(NAV_ITEM_COUNT));
			}
			if(!json.isNull(NAV_ITEM_TITILE))
			{
				apiResponse.setTitle(json.getString(NAV_ITEM_TITILE));
			}
			if(!json.isNull(NAV_ITEM_REST_INFO))
			{
				// getJSONObject throws if the value is not an object, which lands in the catch
				// below and leaves the rest info null. Errors inside the nested object are caught
				// and logged by RestInfo.parseJSON instead.
				apiResponse.setRestInfo(RestInfo.parseJSON(json.getJSONObject(NAV_ITEM_REST_INFO)));
			}
		}
		catch (JSONException e)
		{
			Logger.error(LOG_TAG, e);
		}	
		return apiResponse;
	}

	/**
	 * Returns 0 because no field is a file descriptor needing special parcel handling.
	 */
	public int describeContents() {
		return 0;
	}

	public int getCount() {
		return _count;
	}

	public String getDimensionId() {
		return _dimensionId;
	}

	public String getId() {
		return _id;
	}

	public String getImageName() {
		return _imageName;
	}

	

	public String getImageUrl() {
		return _imageUrl;
	}

	public String getName() {
		return _name;
	}

	public String getParentId() {
		return _parentId;
	}

	public int getPosition() {
		return _position;
	}

	public RestInfo getRestInfo() {
		return _restInfo;
	}

	public String getTitle() {
		return _title;
	}

	public String getType() {
		return _type;
	}

	public void setCount(int count) {
		this._count = count;
	}

	public void setDimensionId(String dimensionId) {
		this._dimensionId = dimensionId;
	}

	public void setId(String id) {
		this._id = id;
	}

	public void setImageName(String image) {
		this._imageName = image;
	}

	public void setImageUrl(String imageUrl) {
		this._imageUrl = imageUrl;
		
	}

	public void setName(String name) {
		this._name = name;
	}

	public void setParentId(String parentId) {
		this._parentId = parentId;
	}

	public void setPostion(int position) {
		this._position = position;
	}

	public void setRestInfo(RestInfo restInfo) {
		this._restInfo = restInfo;
	}

	public void setTitle(String title) {
		this._title = title;
	}

	public void setType(String type) {
		this._type = type;
	}

	
	/**
	 * Each write must match a read in readFromParcel, one for one and in order. Adding a field
	 * means adding it at the same position in both methods, or every later field is read from the
	 * wrong bytes.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this._position);
		dest.writeString(this._name);
		dest.writeString(this._type);
		dest.writeString(this._id);
		dest.writeString(this._dimensionId);
		dest.writeString(this._parentId);
		dest.writeString(this._imageName);
		dest.writeString(this._imageUrl);
		dest.writeInt(this._count);
		dest.writeString(this._title);
		// writeParcelable records a null marker when there is no rest info, which readParcelable
		// turns back into null.
		dest.writeParcelable(this._restInfo, flags);
	}
	
	private void readFromParcel(Parcel in) {
		this._position = in.readInt();
		this._name = in.readString();
		this._type = in.readString();
		this._id = in.readString();
		this._dimensionId = in.readString();
		this._parentId = in.readString();
		this._imageName = in.readString();
		this._imageUrl = in.readString();
		this._count = in.readInt();
		this._title = in.readString();
		// The RestInfo class loader is passed so the nested parcelable's class can be found when
		// the bytes are unpacked.
		this._restInfo = in.readParcelable(RestInfo.class.getClassLoader());
	}
	
	
	
	
}
