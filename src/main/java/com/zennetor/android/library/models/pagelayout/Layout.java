/*
 * Gson-mapped page layout. It holds identifiers such as application, category, id and slug;
 * display values such as grid width and page theme; the list of Cell entries; and a Link under the
 * JSON key Next. Everything is read and replaced through plain getters and setters, with no
 * parsing or checks of its own.
 */
package com.zennetor.android.library.models.pagelayout;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Layout {
	public static final String LOG_TAG = "Layout";
	@SerializedName("ApplicationId")
	private String _applicationId;
	/**
	 * Integer wrapper, as is _gridWidth, so a value missing from the JSON stays null; unboxing it
	 * to int without a check throws NullPointerException.
	 */
	@SerializedName("BriefNumber")
	private Integer _briefNumber;
	@SerializedName("CategoryId")
	private String _categoryId;
	/**
	 * Starts empty so getCells on a new Layout returns a list, not null; setCells replaces the
	 * list reference rather than copying it.
	 */
	@SerializedName("Cells")
	private List<Cell> _cellLayouts = new ArrayList<Cell>();
	@SerializedName("GridWidth")
	private Integer _gridWidth;
	@SerializedName("Id")
	private String _id;
	/**
	 * The field name differs from its JSON key Next and from the getNext and setNext accessors; it
	 * holds a single Link.
	 */
	@SerializedName("Next")
	private Link _nextLayouts;
	@SerializedName("PageTheme")
	private String _pageTheme;
	/**
	 * Kept as the raw string from the JSON; no date parsing happens here.
	 */
	@SerializedName("PreviewDate")
	private String _previewDate;
	@SerializedName("Slug")
	private String _slug;
	@SerializedName("StoreFront")
	private String _storeFront;
	@SerializedName("TaxonomyName")
	private String _taxonomyName;

	public Layout() {
	}

	public String getApplicationId() {
		return this._applicationId;
	}

	public Integer getBriefNumber() {
		return _briefNumber;
	}

	public String getCategoryId() {
		return this._categoryId;
	}

	public List<Cell> getCells() {
		return this._cellLayouts;
	}

	public Integer getGridWidth() {
		return this._gridWidth;
	}

	public String getId() {
		return this._id;
	}

	public Link getNext() {
		return this._nextLayouts;
	}

	public String getPageTheme() {
		return this._pageTheme;
	}

	public String getPreviewDate() {
		return this._previewDate;
	}

	public String getSlug() {
		return this._slug;
	}

	public String getStoreFront() {
		return this._storeFront;
	}

	public String getTaxonomyName() {
		return this._taxonomyName;
	}

	public void setApplicationId(String applicationId) {
		this._applicationId = applicationId;
	}

	public void setBriefNumber(Integer briefNumber) {
		this._briefNumber = briefNumber;
	}

	public void setCategoryId(String categoryId) {
		this._categoryId = categoryId;
	}

	public void setCells(List<Cell> cells) {
		this._cellLayouts = cells;
	}

	public void setGridWidth(Integer gridWidth) {
		this._gridWidth = gridWidth;
	}

	public void setId(String id) {
		this._id = id;
	}

	public void setNext(Link next) {
		this._nextLayouts = next;
	}

	public void setPageTheme(String pageTheme) {
		this._pageTheme = pageTheme;
	}

	public void setPreviewDate(String previewDate) {
		this._previewDate = previewDate;
	}

	public void setSlug(String slug) {
		this._slug = slug;
	}

	public void setStoreFront(String storeFront) {
		this._storeFront = storeFront;
	}

	public void setTaxonomyName(String taxonomyName) {
		this._taxonomyName = taxonomyName;
	}
}
