/*
 * Gson fills this read-only pair from JSON: an email address and a Boolean for the
 * showEmailCapture key. Each field stays null when its key is absent.
 */
package com.zennetor.android.library.models.privatesale;

import com.google.gson.annotations.SerializedName;

public class ShowEmailPrompt {
	@SerializedName("emailAddress")
	private String emailAddress;
	@SerializedName("showEmailCapture")
	private Boolean showEmailCapture;

	public String getEmailAddress() {
		return emailAddress;
	}

	public Boolean getShowEmailCapture() {
		return showEmailCapture;
	}
}
