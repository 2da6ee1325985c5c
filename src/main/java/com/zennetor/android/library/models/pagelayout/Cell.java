package com.zennetor.android.library.models.pagelayout;

import com.google.gson.annotations.SerializedName;

/**
 * One cell of a page layout: its type ("grid", "noresultsgrid", "widget", ...), its size in grid
 * units and the widget it shows.
 */
public class Cell {
	@SerializedName("Type")
	private String _type;
	@SerializedName("Height")
	private int _height;
	@SerializedName("Width")
	private int _width;
	@SerializedName("Widget")
	private Widget _widget;

	public String getType() {
		return _type;
	}

	public void setType(String type) {
		this._type = type;
	}

	public int getHeight() {
		return _height;
	}

	public int getWidth() {
		return _width;
	}

	public Widget getWidget() {
		return _widget;
	}

	public void setWidget(Widget widget) {
		this._widget = widget;
	}
}
