/*
 * Models a page layout that Gson fills from the "CategoryChain" and "Layout" keys, plus search,
 * sort, promo and intent state set by callers. checkGridAndProducts walks the cells once and
 * caches several facts: whether there is a grid or a promo, the product count, the grid cell's
 * index and a lone product's identity. The getters for those facts run it on first use, guarded by
 * _checkedForProducts. Since the flag is never cleared, calling setLayout after a scan leaves the
 * cached facts describing the earlier layout.
 */
package com.zennetor.android.library.models.pagelayout;

import android.content.Intent;

import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;
import com.zennetor.android.library.enumerator.ProductGridSortType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.util.StringUtils;

import logging.Logger;

public class PageLayout
{
	public static final String LOG_TAG = "PageLayout";
	
	@SerializedName("CategoryChain")
	private List<CategoryChain> _categoryChain = new ArrayList<CategoryChain>();
	
	@SerializedName("Layout")
	private Layout _layout;
	
	/**
	 * Set even when the scan throws and never cleared, so the lazy getters scan at most once.
	 */
	private boolean _checkedForProducts = false;
	private boolean _hasGrid = false;
	private boolean _hasGridPromo;
	private boolean _hasProducts = false;
	/**
	 * Only read by getProductWidgets, and only when _hasProducts is true.
	 */
	private int _gridCellIndex;
	private int _productCount;
	private int _singleProductIdentity;
	private boolean _isNoResultGrid = false;
	private boolean _isSearchRequest = false;
	private boolean isSearchRedirect = false;
	private ProductGridSortType _productGridSortType;
	private Intent _pageLayoutIntent;
	private String _promoId;
	private String _searchTerm;
	private String _refinement;
	private String coreMetricSearchValue;
	
	/**
	 * Returns the widget of the first cell, in cell order, whose widget type equals type ignoring
	 * case, or null when none matches.
	 */
	private Widget getWidget(String type){

		
		for(Cell cell :_layout.getCells()){
				
			if (cell.getWidget() != null){
				
				if (type.equalsIgnoreCase(cell.getWidget().getType())){
					return cell.getWidget();
				}
			}
		}
		return null;
	}
	public void checkGridAndProducts()
	{
		try {
			if (this.getLayout() != null && this.getLayout().getCells() != null){
				Iterator<Cell> iterator = this.getLayout().getCells().iterator();
				int i = 0;
				while (iterator.hasNext()) {
					Cell cell = iterator.next();
					// Only the first cell can mark a grid promo, and only when its widget is of
					// type blankhtml with a link whose URI is non-empty.
					if (i == 0 && cell.getWidget() != null && cell.getWidget().getType() != null && cell.getWidget().getType().equalsIgnoreCase("blankhtml") && cell.getWidget().getLink() != null)
					{
						//check for link
						if (!StringUtils.isNullOrEmpty(cell.getWidget().getLink().getUri()))
							_hasGridPromo = true;
					}
					
					// Each grid or noresultsgrid cell overwrites the recorded index, so with
					// several grids and none holding products the index ends at the last one.
					if (cell.getType().equalsIgnoreCase("grid") || cell.getType().equalsIgnoreCase("noresultsgrid")){
						_hasGrid = true;
						_gridCellIndex = i;
						
						if(cell.getType().equalsIgnoreCase("noresultsgrid")){
							_isNoResultGrid = true;
						}
						
						if (cell.getWidget() != null && cell.getWidget().getProductWidgets() != null)
						{
							if (cell.getWidget().getTotalProductCount() > 0) {
								_hasProducts = true;
								_productCount = cell.getWidget().getTotalProductCount();
								// A count of exactly 1 stores the first product's identity;
								// otherwise _singleProductIdentity stays 0.
								if (cell.getWidget().getTotalProductCount()==1  ){
									_singleProductIdentity = cell.getWidget().getProductWidgets().get(0).getIdentity();
								}
									// Stopping here fixes the index on the first grid whose widget
									// reports products. For example, cells [promo, grid(0),
									// grid(5)] give index 2 and count 5.
									break;
							}
						}
					}
					i++;
				}
			}															
		} catch(JsonSyntaxException ex){
			Logger.logError(LOG_TAG, "Json Syntax error", ex);
		} catch (Exception ex){
			Logger.logException(LOG_TAG,ex);
		}
		// Runs even after an exception, so a failed scan is not retried and keeps whatever flags
		// it set before failing.
		_checkedForProducts = true;
	}
	public List<CategoryChain> getCategoryChain()
	{
		return _categoryChain;
	}

	
	public String getCoreMetricSearchValue(){
		return coreMetricSearchValue;
	}

	/**
	 * Unlike the scan, this does not require a non-empty link URI, so it can return a widget while
	 * getHasGridPromo is false.
	 */
	public Widget getGridPromo()
	{
		if (this._layout != null && this._layout.getCells() != null && this._layout.getCells().size() > 0){
			Cell cell = this._layout.getCells().get(0);
			if (cell != null && cell.getWidget() != null && "BlankHtml".equalsIgnoreCase(cell.getWidget().getType())){
				return cell.getWidget();
			}
		}
		return null;
	}

	public boolean getHasGrid() {
		if (!_checkedForProducts){
			checkGridAndProducts();
		}
		
		return _hasGrid;
	}
	
	public boolean getHasGridPromo()
	{
		if (!_checkedForProducts){
			checkGridAndProducts();
		}
		
		return _hasGridPromo;
	}

	public boolean getHasProducts() {
		if (!_checkedForProducts){
			checkGridAndProducts();
		}
		
		return _hasProducts;
	}

	/**
	 * Does not trigger the scan, so it stays false until another derived getter or
	 * checkGridAndProducts runs, or until set_isNoResultGrid is called.
	 */
	public boolean getIsNoResultsGrid() {
		return _isNoResultGrid;
	}
	
	public boolean getIsSearchRequest() {
		return _isSearchRequest;
	}
	public Layout getLayout() {
		return _layout;
	}
	
	public Intent getPageLayoutIntent() {
		if (_pageLayoutIntent == null){
			_pageLayoutIntent = new Intent();
		}
		return _pageLayoutIntent;
	}
	
	public int getProductCount() {
		if (!_checkedForProducts){
			checkGridAndProducts();
		}
		
		return _productCount;
	}
	
	public ProductGridSortType getProductGridSortType(){
		return _productGridSortType;
	}
	
	/**
	 * Returns the product list of the grid cell cached by the scan, or null when no grid reported
	 * a positive product count.
	 */
	public ArrayList<ProductWidget> getProductWidgets(){
		if (!_checkedForProducts){
			checkGridAndProducts();
		}
		
		if (_hasProducts){
			return getLayout().getCells().get(_gridCellIndex).getWidget().getProductWidgets();
		} else {
			return null;
		}
	}
	
	public String getPromoId(){
		return _promoId;
	}
	
	public String getRefinement(){
		return _refinement;
	}
	
	public Widget getSearchRedirectWidget(){
		return getWidget("SearchRedirect");
	}
	
	public String getSearchTerm(){
		return _searchTerm;
	}

	public int getSingleProductIdentity()
	{
		if (!_checkedForProducts)
		{
			checkGridAndProducts();
		}
		return _singleProductIdentity;
	}
	
	public boolean isSearchRedirect(){
		return isSearchRedirect;
	}

	public void setCategoryChain(List<CategoryChain> categoryChain)
	{
		_categoryChain = categoryChain;
	}

	public void setCoreMetricSearchValue(String coreMetricSearchVal){
		this.coreMetricSearchValue = coreMetricSearchVal;
	}

	/**
	 * The scan only ever sets the promo flag to true, so a false set here before the first scan
	 * can be overwritten by it.
	 */
	public void setHasGridPromo(boolean hasPromo)
	{
		_hasGridPromo = hasPromo;
	}
	public void setIsSearchRedirect(boolean isSearchRedirect){
		this.isSearchRedirect = isSearchRedirect;
	}
	
	public void setIsSearchRequest(Boolean b)
	{
		_isSearchRequest = b;	
	}
	public void setLayout(Layout layout) {
		_layout = layout;
	}
	public void set_isNoResultGrid(Boolean b)
	{
		_isNoResultGrid = b;	
	}
	
	public void setPageLayoutIntent(Intent value)
	{
		_pageLayoutIntent = value;
	}
	
	public void setProductGridSortType(ProductGridSortType value){
		_productGridSortType = value;
	}
	
	public void setPromoId(String value){
		_promoId = value;
	}
	public void setRefinement(String value){
		_refinement = value;
	}
	public void setSearchTerm(String value){
		_searchTerm = value;
	}
}
