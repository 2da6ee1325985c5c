package com.zennetor.android.library.models.pagelayout;

import com.google.gson.annotations.SerializedName;

/**
 * One level of the category path of a page or product.
 */
public class CategoryChain {
	@SerializedName("Id")
	private String _id;
	@SerializedName("Name")
	private String _name;

	public CategoryChain(CategoryChain chain) {
		this._id = chain.getId();
		this._name = chain.getName();
	}

	public String getId() {
		return _id;
	}

	public String getName() {
		return _name;
	}
}
