/*
 * Gson-mapped set of filters and category chains. createCopy returns a new GridFilters whose lists
 * hold new Filter and CategoryChain objects built from this one's.
 */
package com.zennetor.android.library.models.pagelayout;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GridFilters {
	@SerializedName("CategoryChain")
	private List<CategoryChain> mCategoryChains = new ArrayList<CategoryChain>();
	@SerializedName("Filters")
	private List<Filter> mFilters = new ArrayList<Filter>();

	/**
	 * Both lists must be non-null. Each new list is presized to the source size and keeps its
	 * order, so adding or removing entries on the copy leaves this instance's lists untouched.
	 */
	public GridFilters createCopy() {
		GridFilters copy = new GridFilters();

		List<Filter> filters = new ArrayList<Filter>(getFilters().size());
		for (Filter filter : getFilters()) {
			filters.add(new Filter(filter));
		}
		copy.setFilters(filters);

		List<CategoryChain> categoryChains = new ArrayList<CategoryChain>(
				getCategoryChains().size());
		for (CategoryChain chain : getCategoryChains()) {
			categoryChains.add(new CategoryChain(chain));
		}
		copy.setCategoryChains(categoryChains);

		return copy;
	}

	public List<CategoryChain> getCategoryChains() {
		return mCategoryChains;
	}

	public List<Filter> getFilters() {
		return mFilters;
	}

	public void setCategoryChains(List<CategoryChain> mCategoryChains) {
		this.mCategoryChains = mCategoryChains;
	}

	public void setFilters(List<Filter> mFilters) {
		this.mFilters = mFilters;
	}
}
