/*
 * Holds a user's favorite brand ids and favorite products as Gson-mapped lists, with a lookup that
 * checks whether a product and variant pair is already a favorite.
 */
package com.zennetor.android.library.models.favorites;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class Favorites {
	@SerializedName("FavoriteBrands")
	private List<Integer> _favoriteBrands = new ArrayList<Integer>();
	@SerializedName("FavoriteProducts")
	private List<FavoriteProduct> _favoriteProducts = new ArrayList<FavoriteProduct>();
	
	public boolean containsProduct(Integer productId, Integer variantId) {
		// Scans the list linearly and matches both ids with Objects.equals. A null variantId
		// therefore matches only entries whose variant is also null.
		for(FavoriteProduct product : _favoriteProducts) {
			if(	Objects.equals(product.getProductId(), productId) && 
				Objects.equals(product.getVariantId(), variantId)) {
				return true;
			}
		}
		return false;
	}
	
	public List<Integer> getFavoriteBrands() {
		// Returns the stored list itself, so a caller's changes to it alter this object.
		return _favoriteBrands;
	}
	
	public List<FavoriteProduct> getFavoriteProducts() {
		return _favoriteProducts;
	}
	
	public void setFavoriteBrands(List<Integer> value) {
		_favoriteBrands = value;
	}
	
	public void setFavoriteProducts(List<FavoriteProduct> value) {
		_favoriteProducts = value;
	}
}
