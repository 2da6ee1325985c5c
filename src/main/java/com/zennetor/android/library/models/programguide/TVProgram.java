/*
 * Models one scheduled program with its times, title and lists of host and guest personalities,
 * read from and written to JSON with the key constants below. parseJSON fills the times, title and
 * lists, and hands each list entry to TVPersonality.parseJSON. toJSON reverses this the same way
 * through TVPersonality.toJSON. compareTo orders programs by start time so lists of them can be
 * sorted chronologically; the times stay as strings and are only parsed during comparison. The
 * selection flag and show range are kept in memory only and take no part in either JSON method.
 */
package com.zennetor.android.library.models.programguide;

import com.google.gson.annotations.SerializedName;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.tracking2.ServerCalendar;

import logging.Logger;

public class TVProgram implements Comparable<TVProgram> {
	// The tag for logging informaiton
	public static final String LOG_TAG = "TvProgram";
		
	// JSON keys for a TV program
	public static final String TV_PROGRAMS = "Shows";
	private static final String TV_PROGRAM_HOSTS = "Hosts";
	private static final String TV_PROGRAM_GUESTS = "Guests";
	private static final String TV_PROGRAM_START_TIME = "StartTime";
	private static final String TV_PROGRAM_END_TIME = "EndTime";
	private static final String TV_PROGRAM_TITLE = "Title";
	
	@SerializedName(TV_PROGRAM_HOSTS)
	private ArrayList<TVPersonality> _hosts;
	
	@SerializedName(TV_PROGRAM_GUESTS)
	private ArrayList<TVPersonality> _guests;
	
	@SerializedName(TV_PROGRAM_START_TIME)
	private String _startTime;
	
	@SerializedName(TV_PROGRAM_END_TIME)
	private String _endTime;
	
	@SerializedName(TV_PROGRAM_TITLE)
	private String _title;
	
	/**
	 * Only Gson fills this; parseJSON and toJSON ignore it, and no accessor reads it.
	 */
	@SerializedName("ShortTitle")
	private String _shortTitle;
	
	private boolean _isSelected = false;
	
	private String _showRange;
	
	/**
	 * Host and guest lists are set even when their keys are missing or null, giving empty lists.
	 * If a JSONException stops parsing early, it is logged and any list not yet reached stays
	 * null.
	 */
	public static TVProgram parseJSON(JSONObject json)
	{
		TVProgram apiResponse = new TVProgram();
		try
		{
			if(!json.isNull(TV_PROGRAM_START_TIME))
			{
				apiResponse.setStartTime(json.getString(TV_PROGRAM_START_TIME));
			}
			if(!json.isNull(TV_PROGRAM_END_TIME))
			{
				apiResponse.setEndTime(json.getString(TV_PROGRAM_END_TIME));
			}
			if(!json.isNull(TV_PROGRAM_TITLE))
			{
				apiResponse.setTitle(json.getString(TV_PROGRAM_TITLE));
			}
			ArrayList<TVPersonality> hosts = new ArrayList<TVPersonality>();
			if(!json.isNull(TV_PROGRAM_HOSTS)) {
				JSONArray hostArray = json.getJSONArray(TV_PROGRAM_HOSTS);
				for(int i = 0; i < hostArray.length(); i++) {
					hosts.add(TVPersonality.parseJSON(hostArray.getJSONObject(i)));
				}
			}
			apiResponse.setHosts(hosts);
			ArrayList<TVPersonality> guests = new ArrayList<TVPersonality>();
			if(!json.isNull(TV_PROGRAM_GUESTS))
			{
				JSONArray guestArray = json.getJSONArray(TV_PROGRAM_GUESTS);
				for(int j = 0; j < guestArray.length(); j++) {
					guests.add(TVPersonality.parseJSON(guestArray.getJSONObject(j)));
				}
			}
			apiResponse.setGuests(guests);
			
		}
		catch (JSONException e)
		{
			Logger.error(LOG_TAG, e);
		}	
		
		return apiResponse;
	}

	public String getEndTime() {
		return _endTime;
	}

	public ArrayList<TVPersonality> getGuests() {
		return _guests;
	}

	public ArrayList<TVPersonality> getHosts() {
		return _hosts;
	}

	public boolean getIsSeleceted() {
		return _isSelected;
	}

	public String getShowRange() {
		return _showRange;
	}

	public String getStartTime() {
		return _startTime;
	}

	public String getTitle() {
		return _title;
	}

	public void setEndTime(String endTime) {
		this._endTime = endTime;
	}

	public void setGuests(ArrayList<TVPersonality> guests) {
		this._guests = guests;
	}

	public void setHosts(ArrayList<TVPersonality> hosts) {
		this._hosts = hosts;
	}

	public void setIsSeleceted(boolean isSelected) {
		this._isSelected = isSelected;
	}

	public void setShowRange(String showRange) {
		this._showRange = showRange;
	}

	public void setStartTime(String startTime) {
		this._startTime = startTime;
	}

	public void setTitle(String title) {
		this._title = title;
	}
	
	
	/**
	 * put with a null value leaves the key out, so unset times or title produce no key. A null
	 * host or guest list is skipped, while an empty one becomes an empty array.
	 */
	public JSONObject toJSON() {
		JSONObject json = new JSONObject();
		
		try {	
			json.put(TV_PROGRAM_START_TIME, this.getStartTime());
			json.put(TV_PROGRAM_END_TIME, this.getEndTime());
			json.put(TV_PROGRAM_TITLE, this.getTitle());
			ArrayList<TVPersonality> hosts = this.getHosts();
			ArrayList<TVPersonality> guests = this.getGuests();
			if(hosts != null) {
				JSONArray hostArray = new JSONArray();
				for(int i = 0; i < hosts.size(); i++) {
					hostArray.put(hosts.get(i).toJSON());
				}
				json.put(TV_PROGRAM_HOSTS, hostArray);
			}
			if(guests != null)
			{
				JSONArray guestArray = new JSONArray();
				for(int j = 0; j < guests.size(); j++) {
					guestArray.put(guests.get(j).toJSON());
				}
				json.put(TV_PROGRAM_GUESTS, guestArray);
			}
		} catch (JSONException e) {
			Logger.error(LOG_TAG, e);
		}
		
		return json;
	}
	
	@Override
	public int compareTo(TVProgram another) {
		// A new formatter per call avoids sharing SimpleDateFormat state between calls. The
		// pattern has no zone, so strings are read in the JVM's default time zone.
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		Date anotherDate = parseStartTime(df, another.getStartTime());
		Date curDate = parseStartTime(df, this.getStartTime());
		// A missing or unreadable start time sorts after a readable one, and such programs
		// compare equal to each other.
		if(curDate == null || anotherDate == null) {
			return curDate == null ? (anotherDate == null ? 0 : 1) : -1;
		}
		Calendar anotherCal = ServerCalendar.getCalendarAt(anotherDate.getTime());
		Calendar myCal = ServerCalendar.getCalendarAt(curDate.getTime());
		
		// For example, a program starting at 09:00:00 compared with one starting at 10:30:00 on
		// the same day returns -1, so sorting puts the earlier show first.
		if(myCal.equals(anotherCal)) {
			return 0;
		}
		else if(myCal.before(anotherCal)) {
			return -1;
		}
		else {
			return 1;
		}
	}
	
	/**
	 * A null string returns null without logging. DateFormat.parse reads only as much of the
	 * string as the pattern needs, so trailing text after the seconds is ignored. A string whose
	 * start does not match is logged and returns null.
	 */
	private static Date parseStartTime(DateFormat df, String startTime) {
		if(startTime == null) {
			return null;
		}
		try {
			return df.parse(startTime);
		}
		catch(ParseException e) {
			Logger.error(LOG_TAG,e);
			return null;
		}
	}
	
	
}
