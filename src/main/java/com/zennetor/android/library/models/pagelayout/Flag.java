/*
 * Gson-mapped flag with a name, a class name, and sold-out and today's-special markers.
 */
package com.zennetor.android.library.models.pagelayout;

import com.google.gson.annotations.SerializedName;

public class Flag {
	@SerializedName("ClassName")
	private String _className;
	/**
	 * Boxed Boolean, so it stays null when the JSON omits it, and callers that unbox it must check
	 * for null first; the same holds for _isTodaysSpecial.
	 */
	@SerializedName("IsSoldOut")
	private Boolean _isSoldOut;
	@SerializedName("IsTodaysSpecial")
	private Boolean _isTodaysSpecial;
	@SerializedName("Name")
	private String _name;

	public String getClassName() {
		return _className;
	}

	public Boolean getIsSoldOut() {
		return _isSoldOut;
	}

	public Boolean getIsTodaysSpecial() {
		return _isTodaysSpecial;
	}

	public String getName() {
		return _name;
	}

	public void setClassName(String className) {
		this._className = className;
	}

	public void setIsSoldOut(Boolean isSoldOut) {
		this._isSoldOut = isSoldOut;
	}

	public void setIsTodaysSpecial(Boolean isTodaysSpecial) {
		this._isTodaysSpecial = isTodaysSpecial;
	}

	public void setName(String name) {
		this._name = name;
	}
}
