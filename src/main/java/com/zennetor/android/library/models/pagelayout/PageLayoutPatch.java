package com.zennetor.android.library.models.pagelayout;

import android.view.View;

/**
 * The view built for one layout cell, with the cell's size in grid units.
 */
public class PageLayoutPatch {
	private View _view;
	private int _height;
	private int _width;

	public View getView() {
		return _view;
	}

	public void setView(View view) {
		this._view = view;
	}

	public int getHeight() {
		return _height;
	}

	public void setHeight(int height) {
		this._height = height;
	}

	public int getWidth() {
		return _width;
	}

	public void setWidth(int width) {
		this._width = width;
	}
}
