/*
 * Gson-mapped holder for a callout's Type string, read and replaced through its getter and setter.
 */
package com.zennetor.android.library.models.pagelayout;

import com.google.gson.annotations.SerializedName;

public class Callout {
	public static final String LOG_TAG = "PageLayoutCallout";

	@SerializedName("Type")
	private String _type;

	public String getType() {
		return _type;
	}

	public void setType(String _type) {
		this._type = _type;
	}
}
