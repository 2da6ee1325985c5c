/*
 * Pairs a product id with a variant id, read by Gson from the keys ProductId and VariantId. Both
 * are boxed and stay null when their key is absent.
 */
package com.zennetor.android.library.models.favorites;

import com.google.gson.annotations.SerializedName;

public class FavoriteProduct {
	@SerializedName("ProductId")
	private Integer _productId;
	@SerializedName("VariantId")
	private Integer _variantId;
	
	public Integer getProductId() {
		return _productId;
	}
	
	public Integer getVariantId() {
		return _variantId;
	}
	
	public void setProductId(Integer value) {
		_productId = value;
	}
	
	public void setVariantId(Integer value) {
		_variantId = value;
	}
}
