package com.zennetor.android.library.models.gridfilter;

import com.zennetor.android.library.enumerator.GridFilterListItemType;

/**
 * Describes one row of a grid filter list: its label, row type, position, child flag and two
 * selection strings, each set and read separately.
 */
public class GridFilterListItem {
	private String mDisplayName;
	private GridFilterListItemType mProductGridListItemType;
	private String mSelectedItems;
	/**
	 * Stored as a primitive, so isChild() boxes it and the setter unboxes its Boolean argument.
	 * Passing null to that setter throws a NullPointerException.
	 */
	private boolean mIsChild;
	private String mSelectedValues;
	private int mPosition;

	public String getDisplayName() {
		return this.mDisplayName;
	}

	public int getPosition() {
		return mPosition;
	}

	public GridFilterListItemType getProductGridListItemType() {
		return this.mProductGridListItemType;
	}

	public String getSelectedItems() {
		return this.mSelectedItems;
	}

	public String getSelectedValues() {
		return this.mSelectedValues;
	}

	public Boolean isChild() {
		return this.mIsChild;
	}

	public void setDisplayName(String value) {
		mDisplayName = value;
	}

	public void setPosition(int value) {
		mPosition = value;
	}

	public void setProductGridListItemType(GridFilterListItemType value) {
		mProductGridListItemType = value;
	}

	public void setSelectedItems(String value) {
		mSelectedItems = value;
	}

	public void setSelectedValues(String value) {
		mSelectedValues = value;
	}

	/**
	 * Shares its name with the getter but takes a value: isChild() reads the flag and
	 * isChild(value) writes it.
	 */
	public void isChild(Boolean value) {
		mIsChild = value;
	}
}
