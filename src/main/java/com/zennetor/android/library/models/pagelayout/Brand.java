/*
 * Gson fills both private fields from the JSON keys Id and Name; with no setters, the fields are
 * read-only afterward.
 */
package com.zennetor.android.library.models.pagelayout;

import com.google.gson.annotations.SerializedName;

/**
 * The brand of a product widget.
 */
public class Brand {
	@SerializedName("Id")
	private String _id;
	@SerializedName("Name")
	private String _name;

	public String getId() {
		return _id;
	}

	public String getName() {
		return _name;
	}
}
