/*
 * Holds a product's two price tiers as strings, read by Gson from the "Tier1" and "Tier2" keys and
 * otherwise changed only through setters.
 */
package com.zennetor.android.library.models.pagelayout;

import com.google.gson.annotations.SerializedName;

public class Price {
	public static final String LOG_TAG = "PageLayoutPrice";
	
	@SerializedName("Tier1")
	private String _tier1;

	@SerializedName("Tier2")
	private String _tier2;
	
	public String getTier1() {
		return _tier1;
	}
	
	public String getTier2() {
		return _tier2;
	}
	
	public void setTier1(String value) {
		_tier1 = value;
	}
	
	public void setTier2(String value) {
		_tier2 = value;
	}
}
