/*
 * Maps each storefront environment to a numeric code and a base URL. Static blocks fill two lookup
 * tables from values() at class load, so a code or URL can be turned back into a constant, with
 * PROD as the fallback for anything unmatched.
 */
package com.zennetor.android.library.enumerator;

import android.util.SparseArray;

import java.util.HashMap;
import java.util.Map;

public enum HSNEnvironment {
	
	PROD(0, "http://www.storefront.example"),
	QA1(1, "http://qa1.storefront.example"),
	QA4(2, "http://qa4.storefront.example"),
	ALPHA(3, "http://alpha.storefront.example"),
	LOCAL(4, "http://wwwlocal.storefront.example"),
	LAB(5, "http://www.storefrontlab.example");

	private final int value;
    private final String string;
    
    /**
     * Keyed by toString(), which is the URL, not the constant name.
     */
    private static final Map<String, HSNEnvironment> stringToEnum = new HashMap<String, HSNEnvironment>();
    private static final SparseArray<HSNEnvironment> intToTypeSparseArray = new SparseArray<HSNEnvironment>();
    
    static {
	    for (HSNEnvironment baseEnum : values()) {
	        stringToEnum.put(baseEnum.toString(), baseEnum);
	    }
    }
    
    static
    {
        for(HSNEnvironment type : values())
        {
        	intToTypeSparseArray.put(type.value, type);
        }        
    }
    
    private HSNEnvironment(int value, String string) {
    	this.value = value;
        this.string = string;
    }
    
    public int getValue() {
        return value;
    }

    /**
     * Returns the base URL rather than name(), so stringToEnum lookups expect URLs.
     */
    public final String toString() {
        return string;
    }
    
    /**
     * fromString("QA4") yields PROD because keys are URLs; null also misses and yields PROD.
     */
    public static HSNEnvironment fromString(String value) {
    	
    	HSNEnvironment enumToReturn = stringToEnum.get(value);
    	
    	if (enumToReturn == null)
    	{
    		enumToReturn = PROD;
    	}

        return enumToReturn;
    }
    
    /**
     * fromInt(2) yields QA4; an unused code such as 9 yields PROD.
     */
    public static HSNEnvironment fromInt(int value) {
    	
    	HSNEnvironment enumToReturn = intToTypeSparseArray.get(value);
    	
    	if (enumToReturn == null)
    	{
    		enumToReturn = PROD;
    	}

        return enumToReturn;
    }
}
