/*
 * Holds a refinement and a term as a pair of strings. It is built directly, from JSON by
 * parseJSON, or from a Parcel through the CREATOR, and is written back to a Parcel for passing
 * between Android components.
 */
package com.zennetor.android.library.models.refinements;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import logging.Logger;

public class RestInfo implements Parcelable {
	// The tag for logging informaiton
	public static final String LOG_TAG = "RestInfo";
	
	// JSON keys for rest info
	public static final String REST_INFO_REFINEMENT = "Refinement";
	public static final String REST_INFO_TERM = "Term";
	
	private String _refinement;
	private String _term;
	
	public RestInfo(String refinement, String term){
		this._refinement = refinement;
		this._term = term;
	}
	
	public static final Parcelable.Creator<RestInfo> CREATOR = new Parcelable.Creator<RestInfo>() {
		public RestInfo createFromParcel(Parcel in) {
			return new RestInfo(in);
		}

		public RestInfo[] newArray(int size) {
			return new RestInfo[size];
		}
	};
	 
	public RestInfo(Parcel in) {
		readFromParcel(in);
	}
	 
	public RestInfo() {
	}
	
	/**
	 * Absent or JSON-null keys leave their field null. On a JSONException the error is logged and
	 * the partly filled object is returned, so callers never get null.
	 */
	public static RestInfo parseJSON(JSONObject json){
		RestInfo apiResponse = new RestInfo();
		try
		{
			if(!json.isNull(REST_INFO_REFINEMENT))
			{
				apiResponse.setRefinement(json.getString(REST_INFO_REFINEMENT));
			}
			if(!json.isNull(REST_INFO_TERM))
			{
				apiResponse.setTerm(json.getString(REST_INFO_TERM));
			}
		}
		catch (JSONException e)
		{
			Logger.error(LOG_TAG, e);
		}	
		
		return apiResponse;
	}
	
		
	public int describeContents() {
		return 0;
	}

	public String getRefinement() {
		return _refinement;
	}

	public String getTerm() {
		return _term;
	}

	public void setRefinement(String refinement) {
		this._refinement = refinement;
	}

	public void setTerm(String term) {
		this._term = term;
	}

	
	
	/**
	 * Refinement is written before term, and readFromParcel must read them in that same order.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this._refinement);
		dest.writeString(this._term);
	}
	
	private void readFromParcel(Parcel in) {
		this._refinement = in.readString();
		this._term = in.readString();
	}

}
