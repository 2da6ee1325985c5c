/*
 * Gson-mapped link that pairs a Type string with a Uri string; Layout holds one under its Next
 * key.
 */
package com.zennetor.android.library.models.pagelayout;

import com.google.gson.annotations.SerializedName;

public class Link {
	public static final String LOG_TAG = "PageLayoutLink";
	@SerializedName("Type")
	private String _type;
	@SerializedName("Uri")
	private String _uri;

	public Link() {
	}

	public String getType() {
		return _type;
	}

	public String getUri() {
		return _uri;
	}

	public void setType(String type) {
		this._type = type;
	}

	public void setUri(String uri) {
		this._uri = uri;
	}
}
