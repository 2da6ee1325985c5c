/*
 * Gson maps a JSON reply's "success" flag and "errors" string array into these read-only fields;
 * an absent key leaves its field null.
 */
package com.zennetor.android.library.models.privatesale;

import com.google.gson.annotations.SerializedName;

public class GrabEmailResult {
	@SerializedName("errors")
	private String[] mErrors;

	@SerializedName("success")
	private Boolean mSuccess;

	public String[] getErrors() {
		return mErrors;
	}

	public Boolean getSuccess() {
		return mSuccess;
	}
}
