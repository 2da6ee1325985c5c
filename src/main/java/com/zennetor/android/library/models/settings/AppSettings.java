/*
 * Turns a settings JSON object into an object of typed values, and supplies a fixed fallback for
 * most values the JSON leaves out. parseJSON copies each key that is present and non-null through
 * its setter. Absent keys leave their fields null, or 0 for the session timeout, and the getters
 * then substitute defaults when the value is read. The overrides array is parsed with
 * UrlOverride.parseJSON into a map keyed by each entry's upper-cased URL. A parse failure is
 * logged rather than thrown, which leaves the object partly filled.
 */
package com.zennetor.android.library.models.settings;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import logging.Logger;

public class AppSettings
{
	private static final String JSON_ANDROID_CURRENT_VERSION = "AndroidCurrentVersion";
	private static final String JSON_ANDROID_MIN_VERSION = "AndroidMinVersion";
	private static final String JSON_ANDROID_REVIEW_PROMPT = "AndroidReviewPrompt";
	private static final String JSON_BROWSE_API_APP_ID = "BrowseApiAppId";
	private static final String JSON_CACHE_BUSTER = "CacheBuster";
	private static final String JSON_DEBUG_LOG_EMAIL = "SendDebugLogEmail";
	private static final String JSON_HSN2_VIDEO_URL = "HSN2VideoURL";
	private static final String JSON_HSN_VIDEO_URL = "HSNVideoURL";
	private static final String JSON_KINDLE_CURRENT_VERSION = "KindleCurrentVersion";
	private static final String JSON_KINDLE_MIN_VERSION = "KindleMinVersion";
	private static final String JSON_KINDLE_REVIEW_PROMPT = "KindleReviewPrompt";
	private static final String JSON_MIN_VERSION_MESSAGE = "MinVersionMessage";
	private static final String JSON_NEW_VERSION_MESSAGE = "NewVersionMessage";
	private static final String JSON_SPLASH_SCREEN_OVERRIDE = "SplashScreenOverride";
	private static final String JSON_CORE_METRICS_CLIENT_ID = "CoreMetricsClientID";
	private static final String JSON_LESSMAN_TAXONOMY_IDS = "LessmanTaxonomyIds";
	private static final String JSON_LESSMAN_ENABLED = "LessmanExperienceEnabled";
	private static final String JSON_SESSION_TIMEOUT = "SessionTimeout";
	private static final String JSON_KINDLE_MODELS = "KindleModels";
	private static final String JSON_GAP_OVERRIDES = "overrides";

	private static final String LOG_TAG = "AppSettings";
	

	/**
	 * Never returns null and never throws JSONException. A malformed value, such as a non-numeric
	 * SessionTimeout or a non-boolean LessmanExperienceEnabled, stops parsing at that key. The
	 * fields already set are kept, and the rest stay unset so their getters fall back to defaults.
	 */
	public static AppSettings parseJSON(JSONObject json)
	{
		AppSettings v = new AppSettings();
		
		try
		{
			// isNull is true both for a missing key and for an explicit JSON null, so either case
			// leaves the field null and its getter's default in force.
			if (!json.isNull(JSON_CACHE_BUSTER))
				v.setCacheBuster(json.getString(JSON_CACHE_BUSTER));
			if (!json.isNull(JSON_SPLASH_SCREEN_OVERRIDE))
				v.setSplashScreenOverride(json.getString(JSON_SPLASH_SCREEN_OVERRIDE));
			if (!json.isNull(JSON_NEW_VERSION_MESSAGE))
				v.setNewVersionMessage(json.getString(JSON_NEW_VERSION_MESSAGE));
			if(!json.isNull(JSON_MIN_VERSION_MESSAGE))
				v.setMinVersionMessage(json.getString(JSON_MIN_VERSION_MESSAGE));
			if(!json.isNull(JSON_ANDROID_CURRENT_VERSION))
				v.setAndroidCurrentVersion(json.getString(JSON_ANDROID_CURRENT_VERSION));
			if (!json.isNull(JSON_ANDROID_MIN_VERSION))
				v.setAndroidMinVersion(json.getString(JSON_ANDROID_MIN_VERSION));
			if (!json.isNull(JSON_ANDROID_REVIEW_PROMPT))
				v.setAndroidReviewPrompt(json.getString(JSON_ANDROID_REVIEW_PROMPT));
			if (!json.isNull(JSON_KINDLE_CURRENT_VERSION))
				v.setKindleCurrentVersion(json.getString(JSON_KINDLE_CURRENT_VERSION));
			if (!json.isNull(JSON_KINDLE_MIN_VERSION))
				v.setKindleMinVersion(json.getString(JSON_KINDLE_MIN_VERSION));
			if (!json.isNull(JSON_KINDLE_REVIEW_PROMPT))
				v.setKindleReviewPrompt(json.getString(JSON_KINDLE_REVIEW_PROMPT));
			if (!json.isNull(JSON_DEBUG_LOG_EMAIL))
				v.setSendDebugLogEmail(json.getString(JSON_DEBUG_LOG_EMAIL));
			if (!json.isNull(JSON_HSN_VIDEO_URL))
				v.setHsnVideoUrl(json.getString(JSON_HSN_VIDEO_URL));
			if (!json.isNull(JSON_HSN2_VIDEO_URL))
				v.setHsn2VideoUrl(json.getString(JSON_HSN2_VIDEO_URL));
			if (!json.isNull(JSON_BROWSE_API_APP_ID))
				v.setBrowseApiAppId(json.getString(JSON_BROWSE_API_APP_ID));
			if (!json.isNull(JSON_CORE_METRICS_CLIENT_ID))
				v.setCoreMetricsClientID(json.getString(JSON_CORE_METRICS_CLIENT_ID));
			if (!json.isNull(JSON_LESSMAN_ENABLED))
				v.setLessmanExperienceEnabled(json.getBoolean(JSON_LESSMAN_ENABLED));
			if (!json.isNull(JSON_LESSMAN_TAXONOMY_IDS))
				v.setLessmanTaxonomyIds(json.getString(JSON_LESSMAN_TAXONOMY_IDS));
			if (!json.isNull(JSON_SESSION_TIMEOUT))
				v.setSessionTimeout(json.getInt(JSON_SESSION_TIMEOUT));
			if (!json.isNull(JSON_KINDLE_MODELS))
				v.setKindleModels(json.getString(JSON_KINDLE_MODELS));
			
			// The map is built locally and stored only after the whole array is read. If any
			// earlier key or any array entry throws, setMissingGAPOverrides is never reached and
			// getMissingGAPOverrides returns null rather than an empty map. With no overrides key
			// at all, the stored map is empty.
			Map<String,UrlOverride> overrides = new HashMap<String,UrlOverride>();
			if (!json.isNull(JSON_GAP_OVERRIDES))
			{
				JSONArray array = json.getJSONArray(JSON_GAP_OVERRIDES);
				for (int i = 0; i < array.length(); i++)
				{
					UrlOverride ug = UrlOverride.parseJSON(array.getJSONObject(i));
					// UrlOverride.parseJSON leaves the URL null when an entry lacks url or type,
					// so such entries are dropped. Keys are the upper-cased URLs, and a later
					// entry with the same URL replaces an earlier one: for example, "/a" followed
					// by "/A" keeps only the second.
					if (ug != null && ug.getUrl() != null)
						overrides.put(ug.getUrl(), ug);
				}
			}
			v.setMissingGAPOverrides(overrides);
		}
		catch (JSONException ex)
		{
			Logger.logException(LOG_TAG, ex);
		}
		
		return v;
	}
	
	private String mAndroidCurrentVersion;
	private String mAndroidMinVersion;
	private String mAndroidReviewPrompt;
	private String mBrowseApiAppId;
	private String mCacheBuster;
	private String mHsn2VideoUrl;
	private String mHsnVideoUrl;
	private String mKindleCurrentVersion;
	private String mKindleMinVersion;
	private String mKindleReviewPrompt;
	private String mMinVersionMessage;
	private String mNewVersionMessage;
	private String mSendDebugLogEmail;
	private String mSplashScreenOverride;
	private String mCoreMetricsClientID;
	private String mLessmanTaxonomyIds;
	/**
	 * Boxed so that an absent key stays null, which the getter reports as false.
	 */
	private Boolean mLessmanExperienceEnabled;
	/**
	 * 0 means unset, and the getter treats any value of 0 or less as unset.
	 */
	private int mSessionTimeout;
	private String mKindleModels;
	/**
	 * Null until parseJSON reaches the overrides step or a caller sets it.
	 */
	private Map<String,UrlOverride> mOverrides = null;
	
	
	public String getAndroidCurrentVersion()
	{
		return mAndroidCurrentVersion == null ? "" : mAndroidCurrentVersion;
	}
	
	public String getAndroidMinVersion()
	{
		return mAndroidMinVersion == null ? "" : mAndroidMinVersion;
	}
	
	public String getAndroidReviewPrompt()
	{
		return mAndroidReviewPrompt == null ? "" : mAndroidReviewPrompt;
	}
	
	public String getBrowseApiAppId()
	{
		// Falls back to a fixed ID when the key was absent. An empty string from the JSON is
		// returned as is, because only null triggers a default here and in the other getters.
		return mBrowseApiAppId == null ? "3" : mBrowseApiAppId;
	}
	
	public String getCacheBuster()
	{
		return mCacheBuster == null ? "" : mCacheBuster;
	}
	
	public String getHsn2VideoUrl()
	{
		return mHsn2VideoUrl == null ? "http://stream.example/live01/_definst_/smil:channel2_mobile.smil/playlist.m3u8" : mHsn2VideoUrl;
	}
	
	public String getHsnVideoUrl()
	{
		return mHsnVideoUrl == null ? "http://stream.example/live01/_definst_/smil:channel1_mobile.smil/playlist.m3u8" : mHsnVideoUrl;
	}
	
	public String getKindleCurrentVersion()
	{
		return mKindleCurrentVersion == null ? "" : mKindleCurrentVersion;
	}
	
	public String getKindleMinVersion()
	{
		return mKindleMinVersion == null ? "" : mKindleMinVersion;
	}
	
	public String getKindleReviewPrompt()
	{
		// Unlike getAndroidReviewPrompt, this returns null rather than an empty string when the
		// value was never set, so callers must check for null.
		return mKindleReviewPrompt == null ? null : mKindleReviewPrompt;
	}
	
	public String getMinVersionMessage()
	{
		return mMinVersionMessage == null ? "Your version of the Example Shop App is no longer supported. To continue, you need the newest version. Would you like to download it now?" : mMinVersionMessage;
	}
	
	public String getNewVersionMessage()
	{
		return mNewVersionMessage == null ? "A newer version of the Example Shop app is available. Would you like to download it now?" : mNewVersionMessage;
	}
	
	public String getSendDebugLogEmail()
	{
		return mSendDebugLogEmail == null ? "debuglog@shop.example" : mSendDebugLogEmail;
	}
	
	public String getSplashScreenOverride()
	{
		return mSplashScreenOverride == null ? "" : mSplashScreenOverride;
	}
	
	public String getCoreMetricsClientID()
	{
		return mCoreMetricsClientID == null ? "YOUR_CORE_METRICS_CLIENT_ID" : mCoreMetricsClientID;
	}

	public String getLessmanTaxonomyIds(){
		// The default is a comma-separated list, and a JSON value replaces the whole list rather
		// than adding to it.
		return mLessmanTaxonomyIds == null ? "129,HF-129,HF0035,HF0085,HF0086,HF0087,HF0088,HF0089,HF0090,HF0091,HF0092,HF0093,HF0095,HF0096,HF0097,HF0098,HF0099,HF0101,HF0102,HF0103,HF0104,HF0105,HF0203" : mLessmanTaxonomyIds;
	}

	public Boolean getLessmanExperienceEnabled(){
		// Returns false both for an absent key and for an explicit false.
		return mLessmanExperienceEnabled == null ? Boolean.FALSE : mLessmanExperienceEnabled;
	}

	public int getSessionTimeout(){
		// For example, unset (0) or -5 gives 15, while 30 gives 30.
		return mSessionTimeout <= 0 ? 15 : mSessionTimeout;
	}

	public String getKindleModels()
	{
		// The default is a pipe-separated list of model codes, and a JSON value replaces it
		// entirely.
		return mKindleModels == null ? "KFOT|KFTT|KFJWI|KFJWA|KFSOWI|KFTHWA|KFTHWI|KFAPWA|KFAPWI|KFARWI|KFASWI|KFSAWA|KFSAWI|KFTBWI|KFMEWI|KFFOWI" : mKindleModels;
	}

	public Map<String,UrlOverride> getMissingGAPOverrides(){
		// May return null (see parseJSON). The returned map is the stored instance itself, so
		// changes to it change these settings.
		return mOverrides == null ? null : mOverrides;
	}

	public void setAndroidCurrentVersion(String version)
	{
		mAndroidCurrentVersion = version;
	}
	
	public void setAndroidMinVersion(String version)
	{
		mAndroidMinVersion = version;
	}
	
	public void setAndroidReviewPrompt(String value)
	{
		mAndroidReviewPrompt = value;
	}
	
	public void setBrowseApiAppId(String value)
	{
		mBrowseApiAppId = value;
	}
	
	public void setCacheBuster(String cacheBuster)
	{
		mCacheBuster = cacheBuster;
	}
	
	public void setHsn2VideoUrl(String url)
	{
		mHsn2VideoUrl = url;
	}
	
	public void setHsnVideoUrl(String url)
	{
		mHsnVideoUrl = url;
	}
	
	public void setKindleCurrentVersion(String version)
	{
		mKindleCurrentVersion = version;
	}
	
	public void setKindleMinVersion(String version)
	{
		mKindleMinVersion = version;
	}
	
	public void setKindleReviewPrompt(String value)
	{
		mKindleReviewPrompt = value;
	}
	
	public void setMinVersionMessage(String message)
	{
		mMinVersionMessage = message;
	}
	
	public void setNewVersionMessage(String message)
	{
		mNewVersionMessage = message;
	}
	
	public void setSendDebugLogEmail(String value)
	{
		mSendDebugLogEmail = value;
	}
	
	public void setSplashScreenOverride(String value)
	{
		mSplashScreenOverride = value;
	}
	
	public void setCoreMetricsClientID(String value) { mCoreMetricsClientID = value; }
	
	public void setLessmanTaxonomyIds(String lessmanTaxonomyIds) { mLessmanTaxonomyIds = lessmanTaxonomyIds; }
	
	public void setLessmanExperienceEnabled(Boolean lessmanExperienceEnabled){ mLessmanExperienceEnabled = lessmanExperienceEnabled; }
	
	/**
	 * Any value of 0 or less is accepted here but read back as 15.
	 */
	public void setSessionTimeout(int sessionTimeout){ mSessionTimeout = sessionTimeout; }
	
	public void setKindleModels(String kindleModels) { mKindleModels = kindleModels; }

	/**
	 * Keeps the given map reference without copying it. Passing null makes getMissingGAPOverrides
	 * return null.
	 */
	public void setMissingGAPOverrides(Map<String,UrlOverride> overrides){ mOverrides = overrides; }
}
