/*
 * Describes one URL override entry read from JSON: the URL it applies to, a link type, and
 * optional navigation, sort and term values. parseJSON fills it only when both url and type are
 * present. It upper-cases the URL, so lookups in a map keyed on it must also use upper case.
 */
package com.zennetor.android.library.models.settings;

import com.zennetor.android.library.enumerator.CMSLinkType;

import org.json.JSONException;
import org.json.JSONObject;

import logging.Logger;

public class UrlOverride
{
	private static final String JSON_NAV = "nav";
	private static final String JSON_NAV_URL = "navUrl";
	private static final String JSON_OVERRIDES = "overrides";
	private static final String JSON_SORT = "sort";
	private static final String JSON_TERM = "term";
	private static final String JSON_TYPE = "type";
	private static final String JSON_URL = "url";

	public static final String LOG_TAG = "Override";

	CMSLinkType _cmsLinkType;

	String _nav;

	String _navUrl;

	String _sort;

	String _term;

	String _url;

	/**
	 * Always returns an object. When url or type is missing or null, every field stays null, which
	 * AppSettings uses to discard the entry. A JSONException is logged and the partly filled
	 * object is returned.
	 */
	public static UrlOverride parseJSON(JSONObject json)
	{
		UrlOverride o = new UrlOverride();
		try
		{
			if (!json.isNull(JSON_URL) && !json.isNull(JSON_TYPE))
			{
				// Upper-cased so that, for example, "/sale" and "/SALE" both map to the key
				// "/SALE".
				o.setUrl(json.getString(JSON_URL).toUpperCase());
				o.setType(CMSLinkType.fromString(json.getString(JSON_TYPE)));

				if (!json.isNull(JSON_NAV))
				{
					o.setNav(json.getString(JSON_NAV));
				}

				if (!json.isNull(JSON_SORT))
				{
					o.setSort(json.getString(JSON_SORT));
				}

				if (!json.isNull(JSON_TERM))
				{
					o.setTerm(json.getString(JSON_TERM));
				}

				if (!json.isNull(JSON_NAV_URL))
				{
					o.setNavUrl(json.getString(JSON_NAV_URL));
				}
			}
		}
		catch (JSONException ex)
		{
			Logger.logException(LOG_TAG, ex);
		}
		return o;
	}

	public String getNav(){
		return _nav;
	}
	
	public String getNavUrl(){
		return _navUrl;
	}
	
	public String getSort(){
		return _sort;
	}
	
	public String getTerm(){
		return _term;
	}

	public CMSLinkType getType(){
		return _cmsLinkType;
	}

	public String getUrl(){
		return _url;
	}
	
	public void setNav(String value){
		_nav = value;
	}
	
	public void setNavUrl(String value){
		_navUrl = value;
	}

	public void setSort(String value){
		_sort = value;
	}
	
	public void setTerm(String value){
		_term = value;
	}
	
	public void setType(CMSLinkType value){
		_cmsLinkType = value;
	}
	
	public void setUrl(String value){
		_url = value;
	}
}
