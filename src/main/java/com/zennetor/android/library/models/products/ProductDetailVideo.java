/*
 * Holds one product video's data, filled by parseJSON from an org.json object: several URLs, a
 * YouTube id, runtimes, size, DistTypeId, an inline flag, analytic strings and a label. Keys are
 * read in declaration order, each only when present and not JSON null. All reads share one try
 * block, so the first value of the wrong type ends parsing and the fields set before it are kept.
 */
package com.zennetor.android.library.models.products;

import org.json.JSONException;
import org.json.JSONObject;

import logging.Logger;

public class ProductDetailVideo {

	public static final String LOG_TAG = "ProductDetailVideoModel";

	// JSON Keys
	private static final String JSON_THUMBNAIL_URL = "ThumbnailUrl";
	private static final String JSON_IOS_URL = "IosUrl";
	private static final String JSON_ANDROID_URL = "AndroidUrl";
	private static final String JSON_YOU_TUBE_VIDEO_ID = "YouTubeVideoId";
	private static final String JSON_IOS_RUNTIME = "IosRuntime";
	private static final String JSON_RTMP_URL = "RtmpUrl";
	private static final String JSON_HTTP_URL = "HttpUrl";
	private static final String JSON_HTTP_RUNTIME = "HttpRuntime";
	private static final String JSON_FLV_RUNTIME = "FlvRuntime";
	private static final String JSON_DIST_TYPE_ID = "DistTypeId";
	private static final String JSON_IS_INLINE_VIDEO = "IsInlineVideo";
	private static final String JSON_HEIGHT = "Height";
	private static final String JSON_WIDTH = "Width";
	private static final String JSON_ANALYTIC_NAME = "AnalyticName";
	private static final String JSON_ANALYTIC_CAT = "AnalyticCat";
	private static final String JSON_LABEL = "Label";

	// Member vars
	private String _thumbNailUrl;
	private String _iosUrl;
	private String _androidUrl;
	private String _youTubeVideoId;
	/**
	 * Runtimes, DistTypeId, Height and Width are ints, so 0 means either a real zero or a missing
	 * key, and the parsed object cannot tell these apart.
	 */
	private int _iosRuntime;
	private String _rtmpUrl;
	private String _httpUrl;
	private int _httpRuntime;
	private int _flvRuntime;
	private int _distTypeId;
	/**
	 * Boolean rather than boolean, so an absent IsInlineVideo key leaves null; unboxing it without
	 * a check throws NullPointerException.
	 */
	private Boolean _isInlineVideo;
	private int _height;
	private int _width;
	private String _analyticName;
	private String _analyticCat;
	private String _label;

	// Static Parse Model Bind method
	public static ProductDetailVideo parseJSON(JSONObject obj) {
		ProductDetailVideo modelClass = new ProductDetailVideo();

		try {

			if (!obj.isNull(JSON_THUMBNAIL_URL))
				modelClass.setThumbNailUrl(obj.getString(JSON_THUMBNAIL_URL));

			if (!obj.isNull(JSON_IOS_URL))
				modelClass.setIosUrl(obj.getString(JSON_IOS_URL));

			if (!obj.isNull(JSON_ANDROID_URL))
				modelClass.setAndroidUrl(obj.getString(JSON_ANDROID_URL));

			if (!obj.isNull(JSON_YOU_TUBE_VIDEO_ID))
				modelClass.setYouTubeVideoId(obj
						.getString(JSON_YOU_TUBE_VIDEO_ID));

			// getInt throws JSONException when the value cannot be read as an int, and parsing
			// ends there. For example, a bad IosRuntime leaves RtmpUrl through Label unset even
			// when they are present.
			if (!obj.isNull(JSON_IOS_RUNTIME))
				modelClass.setIosRuntime(obj.getInt(JSON_IOS_RUNTIME));

			if (!obj.isNull(JSON_RTMP_URL))
				modelClass.setRtmpUrl(obj.getString(JSON_RTMP_URL));

			if (!obj.isNull(JSON_HTTP_URL))
				modelClass.setHttpUrl(obj.getString(JSON_HTTP_URL));

			if (!obj.isNull(JSON_HTTP_RUNTIME))
				modelClass.setHttpRuntime(obj.getInt(JSON_HTTP_RUNTIME));

			if (!obj.isNull(JSON_FLV_RUNTIME))
				modelClass.setFlvRuntime(obj.getInt(JSON_FLV_RUNTIME));

			if (!obj.isNull(JSON_DIST_TYPE_ID))
				modelClass.setDistTypeId(obj.getInt(JSON_DIST_TYPE_ID));

			// getBoolean likewise throws on a value it cannot read as a boolean, which leaves
			// Height onwards unset.
			if (!obj.isNull(JSON_IS_INLINE_VIDEO))
				modelClass.setIsInlineVideo(obj.getBoolean(JSON_IS_INLINE_VIDEO));

			if (!obj.isNull(JSON_HEIGHT))
				modelClass.setHeight(obj.getInt(JSON_HEIGHT));

			if (!obj.isNull(JSON_WIDTH))
				modelClass.setWidth(obj.getInt(JSON_WIDTH));

			if (!obj.isNull(JSON_ANALYTIC_NAME))
				modelClass.setAnalyticName(obj.getString(JSON_ANALYTIC_NAME));

			if (!obj.isNull(JSON_ANALYTIC_CAT))
				modelClass.setAnalyticCat(obj.getString(JSON_ANALYTIC_CAT));

			if (!obj.isNull(JSON_LABEL))
				modelClass.setLabel(obj.getString(JSON_LABEL));

		} catch (JSONException jEx) {
			// The exception is logged, not rethrown, so callers always get an object and cannot
			// tell a partial parse from a full one.
			Logger.logError(LOG_TAG, jEx);
		}

		return modelClass;
	}

	public String getAnalyticCat() {
		return _analyticCat;
	}

	public String getAnalyticName() {
		return _analyticName;
	}

	public String getAndroidUrl() {
		return _androidUrl;
	}

	public int getDistTypeId() {
		return _distTypeId;
	}

	public int getFlvRuntime() {
		return _flvRuntime;
	}

	public int getHeight() {
		return _height;
	}

	public int getHttpRuntime() {
		return _httpRuntime;
	}

	public String getHttpUrl() {
		return _httpUrl;
	}

	public int getIosRuntime() {
		return _iosRuntime;
	}

	public String getIosUrl() {
		return _iosUrl;
	}

	public Boolean getIsInlineVideo() {
		return _isInlineVideo;
	}

	public String getLabel() {
		return _label;
	}

	public String getRtmpUrl() {
		return _rtmpUrl;
	}

	public String getThumbNailUrl() {
		return _thumbNailUrl;
	}

	public int getWidth() {
		return _width;
	}

	public String getYouTubeVideoId() {
		return _youTubeVideoId;
	}

	public void setAnalyticCat(String argAnalyticCat) {
		_analyticCat = argAnalyticCat;
	}

	public void setAnalyticName(String argAnalyticName) {
		_analyticName = argAnalyticName;
	}

	public void setAndroidUrl(String argAndroidUrl) {
		_androidUrl = argAndroidUrl;
	}

	public void setDistTypeId(int argDistTypeId) {
		_distTypeId = argDistTypeId;
	}

	public void setFlvRuntime(int argFlvRuntime) {
		_flvRuntime = argFlvRuntime;
	}

	public void setHeight(int argHeight) {
		_height = argHeight;
	}

	public void setHttpRuntime(int argHttpRuntime) {
		_httpRuntime = argHttpRuntime;
	}

	public void setHttpUrl(String argHttpUrl) {
		_httpUrl = argHttpUrl;
	}

	public void setIosRuntime(int argIosRuntime) {
		_iosRuntime = argIosRuntime;
	}

	public void setIosUrl(String argIosUrl) {
		_iosUrl = argIosUrl;
	}

	public void setIsInlineVideo(Boolean argIsInlineVideo) {
		_isInlineVideo = argIsInlineVideo;
	}

	public void setLabel(String argLabel) {
		_label = argLabel;
	}

	public void setRtmpUrl(String argRtmpUrl) {
		_rtmpUrl = argRtmpUrl;
	}

	public void setThumbNailUrl(String argThumbNailUrl) {
		_thumbNailUrl = argThumbNailUrl;
	}

	public void setWidth(int argWidth) {
		_width = argWidth;
	}

	public void setYouTubeVideoId(String argYouTubeVideoId) {
		_youTubeVideoId = argYouTubeVideoId;
	}

}
