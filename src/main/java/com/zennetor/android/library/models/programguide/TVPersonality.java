/*
 * Holds one TV personality as an id and a name, built from a JSON object by parseJSON and turned
 * back into one by toJSON; the Gson annotations map both fields to the same JSON keys for
 * Gson-based parsing.
 */
package com.zennetor.android.library.models.programguide;

import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.StringUtils;

import logging.Logger;

public class TVPersonality {
	// The tag for logging informaiton
	public static final String LOG_TAG = "TvPersonality";
	
	// JSON keys for a TV personality
	public static final String TV_PERSONALITY_ID = "Id";
	public static final String TV_PERSONALITY_NAME = "Name";

	
	
	@SerializedName(TV_PERSONALITY_ID)
	private String _id;
	
	@SerializedName(TV_PERSONALITY_NAME)
	private String _name;

	
	/**
	 * Keys that are absent or hold JSON null leave the field null. If a JSONException is thrown,
	 * it is logged and the partly filled object is still returned, so callers never get null.
	 */
	public static TVPersonality parseJSON(JSONObject json){
		TVPersonality apiResponse = new TVPersonality();
		try
		{
			if(!json.isNull(TV_PERSONALITY_ID))
			{
				apiResponse.setId(json.getString(TV_PERSONALITY_ID));
			}
			if(!json.isNull(TV_PERSONALITY_NAME))
			{
				apiResponse.setName(json.getString(TV_PERSONALITY_NAME));
			}
		}
		catch (JSONException e)
		{
			Logger.error(LOG_TAG, e);
		}
		
		return apiResponse;
	}

	public String getId() {
		return _id;
	}

	public String getName() {
		return _name;
	}

	public void setId(String id) {
		this._id = id;
	}

	public void setName(String name) {
		this._name = name;
	}	
	
	/**
	 * A field for which StringUtils.isNullOrEmpty is true gets no key, so a personality with
	 * neither value yields an empty object.
	 */
	public JSONObject toJSON() {
		JSONObject json = new JSONObject();
		
		try {	
			if(!StringUtils.isNullOrEmpty(this.getId()))
				json.put(TV_PERSONALITY_ID, this.getId());
			if(!StringUtils.isNullOrEmpty(this.getName()))
				json.put(TV_PERSONALITY_NAME, this.getName());
		} catch (JSONException e) {
			Logger.error(LOG_TAG, e);
		}
		
		return json;
	}
}
