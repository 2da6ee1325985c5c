/*
 * Gson-mapped filter with a name, a type, a position and a list of FilterItem entries. Its only
 * constructor copies another Filter, which GridFilters.createCopy relies on.
 */
package com.zennetor.android.library.models.pagelayout;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Filter {
	@SerializedName("FilterItems")
	private List<FilterItem> _filterItems = new ArrayList<FilterItem>();
	@SerializedName("FilterName")
	private String _filterName;
	@SerializedName("FilterType")
	private String _filterType;
	@SerializedName("Position")
	private int _position;

	public Filter(Filter filter) {
		_filterType = filter.getFilterType();
		_filterName = filter.getFilterName();
		_position = filter.getPosition();

		if (filter.getFilterItems() != null) {
			for (FilterItem item : filter.getFilterItems()) {
				// Each entry is a new FilterItem built from the source item, so the copy's list
				// holds none of the source's item objects.
				_filterItems.add(new FilterItem(item));
			}
		}
	}

	public List<FilterItem> getFilterItems() {
		return _filterItems;
	}

	public String getFilterName() {
		return _filterName;
	}

	public String getFilterType() {
		return _filterType;
	}

	public int getPosition() {
		return _position;
	}

	public void setFilterItems(List<FilterItem> _filterItems) {
		this._filterItems = _filterItems;
	}

	public void setFilterName(String _filterName) {
		this._filterName = _filterName;
	}

	public void setFilterType(String _filterType) {
		this._filterType = _filterType;
	}

	public void setPosition(int position) {
		_position = position;
	}
}
