package com.zennetor.android.library.models.pagelayout;

import com.google.gson.annotations.SerializedName;

/**
 * A page of a product list: a grid widget with its products and the next skip and take.
 */
public class ProductList {
	@SerializedName("Products")
	private Widget _products;

	public Widget getProducts() {
		return _products;
	}
}
