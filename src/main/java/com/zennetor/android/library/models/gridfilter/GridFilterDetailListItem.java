package com.zennetor.android.library.models.gridfilter;

import android.graphics.Bitmap;

/**
 * Holds one selectable row of a grid filter detail list: its label, id, refinement string,
 * optional color bitmap, list position, and child and selection flags.
 */
public class GridFilterDetailListItem {
	private Bitmap mColorImage;
	private String mDisplayName;
	/**
	 * Both flags are boxed but start false. If either is set to null, its getter returns null, and
	 * toggleSelected throws while unboxing.
	 */
	private Boolean mIsChild = false;
	private Boolean mIsSelected = false;
	private String mId;
	private String mRefinement;
	private int mPosition;
	
	public Bitmap getColorImage() {
		return mColorImage;
	}
	
	public String getDisplayName() {
		return mDisplayName;
	}
	
	public String getId() {
		return mId;
	}
	
	public Boolean getIsChild() {
		return mIsChild;
	}
	
	public Boolean getIsSelected() {
		return mIsSelected;
	}
	
	public int getPosition() {
		return mPosition;
	}
	
	public String getRefinement() {
		return mRefinement;
	}
	
	public void setColorImage(Bitmap value) {
		mColorImage = value;
	}
	
	public void setDisplayName(String value) {
		mDisplayName = value;
	}
	
	public void setId(String value) {
		mId = value;
	}
	
	public void setIsChild(Boolean value) {
		mIsChild = value;
	}
	
	public void setIsSelected(Boolean value) {
		mIsSelected = value;
	}
	
	public void setPosition(int value) {
		mPosition = value;
	}
	
	public void setRefinement(String value) {
		mRefinement = value;
	}
	
	public void toggleSelected() {
		// Negates the stored flag in place, so callers need not read it before flipping it.
		mIsSelected = !mIsSelected;
	}

}
