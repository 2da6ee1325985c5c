/*
 * Represents one cell's widget as a single Gson-filled shape shared by every widget kind, with the
 * "Type" key telling them apart. PageLayout reads Type, Link, Products and TotalProductCount from
 * it to find grids, a BlankHtml promo and a SearchRedirect widget, whose redirect fields live here
 * too. Billboards nest further Widget instances of the same class. Three fields carry no
 * annotation and are set by callers through setters: the bread box height, the product list intent
 * and the taxonomy name.
 */
package com.zennetor.android.library.models.pagelayout;

import android.content.Intent;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class Widget
{
	@SerializedName("ShopAll")
	private String _allLink;
	
	/**
	 * Recursive: each billboard is itself a Widget and can carry any of these fields.
	 */
	@SerializedName("Billboards")
	private ArrayList<Widget> _billboards;

	@SerializedName("BrandGroups")
	private ArrayList<BrandGroup> _brandGroups;

	@SerializedName("Filters")
	private ArrayList<Filter> _filters;

	@SerializedName("Link")
	private Link _link;
	
	@SerializedName("Name")
	private String _name;
	
	/**
	 * Boxed, as are NextTake, RedirectId and the bread box height, so an absent value reads as
	 * null rather than 0 and callers must check before unboxing.
	 */
	@SerializedName("NextSkip")
	private Integer _nextSkip;
	
	@SerializedName("NextTake")
	private Integer _nextTake;

	@SerializedName("RedirectId")
	private Integer _redirectId;
	
	@SerializedName("RedirectKey")
	private String _redirectKey;

	@SerializedName("RedirectType")
	private String _redirectType;

	@SerializedName("RedirectUrl")
	private String _redirectUrl;

	/**
	 * Only the grid widget's list is returned by PageLayout.getProductWidgets; PageLayout takes
	 * the first element as the lone product when the total count is 1.
	 */
	@SerializedName("Products")
	private ArrayList<ProductWidget> _productWidgets;

	@SerializedName("Departments")
	private ArrayList<BreadBoxLink> _departments;
	
	@SerializedName("FeaturedLinks")
	private ArrayList<BreadBoxLink> _featuredLinks;

	@SerializedName("ShopByLinks")
	private ArrayList<BreadBoxLink> _shopByLinks;

	@SerializedName("Sort")
	private String _sort;

	@SerializedName("Title")
	private String _title;
	
	/**
	 * Primitive, so a missing key gives 0, which PageLayout treats as no products. PageLayout
	 * relies on this count rather than the Products list size, and nothing here checks that the
	 * two agree.
	 */
	@SerializedName("TotalProductCount")
	private int _totalProductCount;

	/**
	 * Compared ignoring case by PageLayout, so "BlankHtml" and "blankhtml" both match.
	 */
	@SerializedName("Type")
	private String _type;

	private Integer _breadBoxHeight;
	private Intent  _productListIntent;
	private String _taxonomyName;
	
	public String getAllLink() {
		return _allLink;
	}
	
	public ArrayList<Widget> getBillboards() {
		return _billboards;
	}
	
	public ArrayList<BrandGroup> getBrandGroups() {
		return _brandGroups;
	}
	
	public Integer getBreadBoxHeight() {
		return _breadBoxHeight;
	}
	
	public ArrayList<BreadBoxLink> getDepartments() {
		return _departments;
	}
	
	public ArrayList<BreadBoxLink> getFeaturedLinks() {
		return _featuredLinks;
	}

	public ArrayList<Filter> getFilters() {
		return _filters;
	}
	
	public Link getLink() {
		return _link;
	}
	
	public String getName() {
		return _name;
	}

	public Integer getNextSkip() {
		return _nextSkip;
	}

	public Integer getNextTake() {
		return _nextTake;
	}
	
	/**
	 * Lazily creates an empty Intent and keeps it, so repeated calls return the same instance, and
	 * never null unless setProductListIntent stores null.
	 */
	public Intent getProductListIntent(){
		if (_productListIntent == null){
			_productListIntent = new Intent();
		}
		return _productListIntent;
	}

	public ArrayList<ProductWidget> getProductWidgets() {
		return _productWidgets;
	}
	public Integer getRedirectId(){
		return _redirectId;
	}
	
	public String getRedirectKey(){
		return _redirectKey;
		
	}
	public String getRedirectType(){
		return _redirectType;
	}
	
	public String getRedirectUrl(){
		return _redirectUrl;
	}
	
	public ArrayList<BreadBoxLink> getShopByLinks() {
		return _shopByLinks;
	}

	public String getSort(){
		return _sort;
	}
	
	public String getTaxonomyName() {
		return _taxonomyName;
	}
	
	public String getTitle() {
		return _title;
	}
	
	public int getTotalProductCount() {
		return _totalProductCount;
	}

	public String getType() {
		return _type;
	}
	
	public void setAllLink(String value) {
		_allLink = value;
	}
	
	public void setBillboards(ArrayList<Widget> value) {
		_billboards = value;
	}
	
	public void setBrandGroups(ArrayList<BrandGroup> value) {
		_brandGroups = value;
	}

	public void setBreadBoxHeight(Integer value) {
		this._breadBoxHeight = value;	
	}
	
	public void setDepartments(ArrayList<BreadBoxLink> value) {
		_departments = value;
	}
	
	public void setFeaturedLinks(ArrayList<BreadBoxLink> value) {
		_featuredLinks = value;
	}

	public void setFilters(ArrayList<Filter> value) {
		_filters = value;
	}
	
	public void setLink(Link value) {
		_link = value;
	}
	
	public void setName(String value) {
		_name = value;
	}
	
	public void setNextSkip(Integer value) {
		_nextSkip = value;
	}
	
	public void setNextTake(Integer value) {
		_nextTake = value;
	}
	
	public void setProductListIntent(Intent value){
		_productListIntent = value;
	}
	
	public void setProductWidgets(ArrayList<ProductWidget> value) {
		_productWidgets = value;
	}
	
	public void setRedirectId(Integer value){
		_redirectId = value;
	}
	
	public void setRedirectKey(String value){
		_redirectKey = value;
	}
	public void setRedirectType(String value){
		_redirectType = value;
	}
	
	public void setRedirectUrl(String value){
		_redirectUrl = value;
	}
	
	public void setShopByLinks(ArrayList<BreadBoxLink> value) {
		_shopByLinks = value;
	}
	
	public void setSort(String value){
		_sort = value;
	}
	
	public void setTaxonomyName(String value) {
		_taxonomyName = value;
	}
	
	public void setTitle(String value) {
		_title = value;
	}
	
	public void setTotalProductCount(int value) {
		_totalProductCount = value;
	}

	public void setType(String value) {
		_type = value;
	}
}
