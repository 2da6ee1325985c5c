package com.zennetor.android.library.models.pagelayout;

import com.google.gson.annotations.SerializedName;

/**
 * One value of a grid filter: its id, display name, optional image (Base64) and refinement path,
 * and whether it is selected.
 */
public class FilterItem {
	@SerializedName("Id")
	private String _id;
	@SerializedName("Name")
	private String _name;
	@SerializedName("Image")
	private String _image;
	@SerializedName("Refinement")
	private String _refinement;
	@SerializedName("IsSelected")
	private boolean _isSelected;

	public FilterItem(FilterItem item) {
		this._id = item.getId();
		this._name = item.getName();
		this._image = item.getImage();
		this._refinement = item.getRefinement();
		this._isSelected = item.getIsSelected();
	}

	public String getId() {
		return _id;
	}

	public String getName() {
		return _name;
	}

	public String getImage() {
		return _image;
	}

	public String getRefinement() {
		return _refinement;
	}

	public boolean getIsSelected() {
		return _isSelected;
	}

	public void toggleSelected() {
		_isSelected = !_isSelected;
	}
}
