/*
 * Holds inventory data from a nested JSON object: a display code, a value and a
 * seconds-to-midnight count. parseJSON fills each field only when its key is present and non-null.
 * On a JSONException it logs and returns the partly filled object.
 */
package com.zennetor.android.library.models.products;

import org.json.JSONException;
import org.json.JSONObject;

import logging.Logger;

public class TSInventroy
{
	public final static String LOG_TAG = "TSInventroy";
	public final static String TSINVENTORY_DISPLAYCODE = "DisplayCode";
	public final static String TSINVENTORY_SECONDSTOMIDNIGHT = "SecondsToMidnight";
	public final static String TSINVENTORY_VALUE = "Value";
	
	private String _displayCode;
	private int _secondsToMidnight;
	private int _value;
	
	public TSInventroy(){}
	
	/**
	 * Reads keys in the order display code, value, seconds. If Value is not a number, the
	 * exception skips SecondsToMidnight, which stays 0, while an already read display code is
	 * kept.
	 */
	public static TSInventroy parseJSON(JSONObject jsonObject)
	{
		TSInventroy item = new TSInventroy();
		try {
			
			if(!jsonObject.isNull(TSINVENTORY_DISPLAYCODE))
			{
				item.setDisplayCode(jsonObject.getString(TSINVENTORY_DISPLAYCODE));
			}
			if(!jsonObject.isNull(TSINVENTORY_VALUE))
			{
				item.setValue(jsonObject.getInt(TSINVENTORY_VALUE));
			}
			if(!jsonObject.isNull(TSINVENTORY_SECONDSTOMIDNIGHT))
			{
				item.setSecondsToMidnight(jsonObject.getInt(TSINVENTORY_SECONDSTOMIDNIGHT));
			}			

		}
		catch (JSONException e) {
			Logger.log(LOG_TAG, e);
		}
		
		return item;
	}
	
	public String getDisplayCode(){ return _displayCode;}
	public int getSecondsToMidnight(){ return _secondsToMidnight;}
	public int getValue(){ return _value;}
	
	public void setDisplayCode(String val) { _displayCode = val;}
	public void setSecondsToMidnight (int val) { _secondsToMidnight = val;}
	public void setValue(int val) { _value = val;}

}
