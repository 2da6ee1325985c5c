/*
 * Builds a product model from one JSON object and holds it. The static parseJSON copies each
 * present, non-null key into its field through the setters. It then assembles lists: sorted
 * product flags, brands, colors, and a product image list that starts with the default image and
 * adds one image per color whose image name differs. The default image name and URL getters fall
 * back to the plain image name and URL. After parsing, callers set and read the image loading
 * state: data, size, loading, selected and fail count.
 */
package com.zennetor.android.library.models.products;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.StringUtils;

import logging.Logger;

public class SimpleProduct
{
	public static final String LOG_TAG = "SimpleProduct";
	/**
	 * Key names looked up in the incoming JSON object; changing a value changes which key
	 * parseJSON reads.
	 */
	private static final String JSON_COLORS = "Colors";
	private static final String JSON_VIDEOS = "Videos";
	
	/**
	 * These keys are read from the same object as the SIMPLE_PRODUCT keys; the prefix does not
	 * mean a nested object.
	 */
	private static final String PROMO_PRODUCT_TDOFLAG = "TdoFL";
	private static final String PROMO_PRODUCT_TSINVENTORY = "TSInventory";
	private static final String PROMO_PRODUCT_PRODUCTTSNAME = "ProductTsName";
	
	private static final String SIMPLE_PRODUCT_WEBPID = "WebPID";
	private static final String SIMPLE_PRODUCT_AUTOSHIPCHARGE = "AutoShipCharge";	
	private static final String SIMPLE_PRODUCT_WEBID = "WebID";
	private static final String SIMPLE_PRODUCT_CLEARANCE = "Clearance";
	private static final String SIMPLE_PRODUCT_CUSTOMERPICK = "CustomerPick";
	private static final String SIMPLE_PRODUCT_FLEXPAYCD = "FlexpayCD";
	private static final String SIMPLE_PRODUCT_FREESHIPPING = "FreeShipping";
	private static final String SIMPLE_PRODUCT_IMAGENAME = "ImageName";	
	private static final String SIMPLE_PRODUCT_MATRIXID = "MatrixID";
	private static final String SIMPLE_PRODUCT_MATRIXITEMSCOUNT = "MatrixItemsCount";
	private static final String SIMPLE_PRODUCT_MERCHZONES = "MerchZones";
	private static final String SIMPLE_PRODUCT_MORECOLOR = "MoreColor";	
	private static final String SIMPLE_PRODUCT_NEWTHISWEEK = "NewThisWeek";
	private static final String SIMPLE_PRODUCT_NOIMAGEFL = "NoImageFL";
	private static final String SIMPLE_PRODUCT_PRODUCTNAME = "ProductName";
	private static final String SIMPLE_PRODUCT_QUANTITY = "Quantity";
	private static final String SIMPLE_PRODUCT_RECENTLYONAIR ="RecentlyOnAir";
	private static final String SIMPLE_PRODUCT_DEFAULT_IMAGE_URL = "DefaultImageUrl";
	private static final String SIMPLE_PRODUCT_IMAGE_URL = "ImageUrl";
	private static final String SIMPLE_PRODUCT_SALEFLAG ="SaleFlag";
	private static final String SIMPLE_PRODUCT_SHIPPINGANDHANDLING = "ShippingAndHandling";
	private static final String SIMPLE_PRODUCT_SOLDOUT = "SoldOut";
	private static final String SIMPLE_PRODUCT_STYLE = "Style";
	private static final String SIMPLE_PRODUCT_SUGGESTEDVARIANT = "SuggestedVariant";
	private static final String SIMPLE_PRODUCT_SUGGESTIVESEARCHITEMS = "SuggestiveSearchItems";
	private static final String SIMPLE_PRODUCT_SUPPLEMENTS = "Supplements";
	private static final String SIMPLE_PRODUCT_TS = "TS";
	private static final String SIMPLE_PRODUCT_WEBCATID = "WebCatID";
	private static final String SIMPLE_PRODUCT_WEBMID = "WebMID";
	private static final String SIMPLE_PRODUCT_YOU_SAVE = "YouSave";
	private static final String SIMPLE_PRODUCT_MSRP = "Msrp";
	private static final String SIMPLE_PRODUCT_PAYMENT_OPTIONS = "PaymentOptions";
	private static final String SIMPLE_PRODUCT_PRODUCTFLAGS = "ProductFlags";
	private static final String SIMPLE_PRODUCT_SPECIALTYPELABEL = "SpecialTypeLabel";
	private static final String SIMPLE_PRODUCT_TIER1 = "Tier1";
	private static final String SIMPLE_PRODUCT_TIER2 = "Tier2";
	private static final String SIMPLE_PRODUCT_DEFAULTIMAGENAME = "DefaultImageName";
	private static final String SIMPLE_PRODUCT_BRANDS = "Brands";
	private static final String SIMPLE_PRODUCT_REVIEWINFO = "ReviewInfo";
	
	//IMAGE DATA
	private String _json;
	private String _imageUrl;
	private byte[] _imageData;
	private int _imageSize;
	private boolean _isSelected = false;
	public String _style;
	private boolean _isLoading;
	private String _headerImage;
	/**
	 * Raised only by setImageFailedLoad and never lowered here, so once getImageFailedLoad turns
	 * true it stays true for this instance.
	 */
	private int _imageFailCount = 0;
	
	/**
	 * A null or empty value means getDefaultImageUrl falls back to _imageUrl and stores that
	 * fallback here.
	 */
	private String _defaultImageUrl;
	private String _youTubeVideo = "";
    boolean _youTubeVideoSet = false;
	
	//PRODUCT DATA
	private byte _specialFL;
	private double _autoShipCharge;
	private int _brandId;
	private ArrayList<Brand> _brands;
	private boolean _clearance;
	private ArrayList<Color> _colors;
	private boolean _customerPick;
	private String _defaultImageName;
	private int _flexpayCD;
	private boolean _freeShipping;
	private String _imageName;
	private String _matrixID;
	private int _matrixItemsCount;
	private String _merchZones;
	private boolean _moreColor;
	private boolean _newThisWeek;
	private boolean _noImageFL;
	private String _productName;
	private int _quantity;
	private boolean _recentlyOnAir;
	private double _reviewScore;
	private int _reviewsTotal;
	private boolean _saleFlag;
	private double _shippingAndHandling;
	private boolean _soldOut;
	private String _suggestedVariant;
	private String _suggestiveSearchItems;
	private String _supplements;
	private boolean _tS;
	private boolean _tdoFL;
	private String _webCatID;
	private int _webID;
	public int _webMID;
	private int _webPID;
	private double _youSave;
	private String _productTsName;
	private String _msrp;
	private ArrayList<PaymentDisplayOption> _paymentOptions;
	private ArrayList<ProductFlag> _productFlags;
	private ProductLabel _specialTypeLabel;
	private ProductPrice _tier1;
	private ProductPrice _tier2;
	private TSInventroy _tsInventroy;
	/**
	 * Starts non-null, but setProductImages can store null; getImages re-creates an empty list in
	 * that case.
	 */
	private ArrayList<ProductDetailImage> _productImages = new ArrayList<ProductDetailImage>();
	private ArrayList<ProductDetailVideo> _videos;
	private int _statusCD;
	private ReviewInfo _reviewInfo;
	
	public SimpleProduct()
	{
		
	}
	
	/**
	 * Any failing key stops parsing at that point, yet the partly filled item is still returned.
	 * Keys that are absent or JSON null are skipped. Their fields keep Java defaults (false, 0,
	 * null) or the empty objects and lists created below.
	 */
	public static SimpleProduct parseJSON(JSONObject object)
	{
		SimpleProduct item = new SimpleProduct();
		try
		{			
			// isNull is true both for a missing key and for an explicit JSON null, so both cases
			// leave the field untouched.
			if(!object.isNull(PROMO_PRODUCT_TDOFLAG))
			{
				item.setTdoFL(object.getBoolean(PROMO_PRODUCT_TDOFLAG));
			}
			
			if(!object.isNull(PROMO_PRODUCT_PRODUCTTSNAME))
			{
				item.setProductTsName(object.getString(PROMO_PRODUCT_PRODUCTTSNAME));
			}
			
			if(!object.isNull(PROMO_PRODUCT_TSINVENTORY))
			{
				// getJSONObject throws if the value is present but not an object, which ends the
				// whole parse through the catch below.
				item.setTSInventroy(TSInventroy.parseJSON(object.getJSONObject(PROMO_PRODUCT_TSINVENTORY)));
			}
			
			if(!object.isNull(SIMPLE_PRODUCT_AUTOSHIPCHARGE))
			{
				item.setAutoShipCharge(object.getDouble(SIMPLE_PRODUCT_AUTOSHIPCHARGE));
			}
			
			if(!object.isNull(SIMPLE_PRODUCT_CLEARANCE))
			{
				item.setClearance(object.getBoolean(SIMPLE_PRODUCT_CLEARANCE));
			}
			
			if(!object.isNull(SIMPLE_PRODUCT_CUSTOMERPICK))
			{
				item.setCustomerPick(object.getBoolean(SIMPLE_PRODUCT_CUSTOMERPICK));
			}
			
			if(!object.isNull(SIMPLE_PRODUCT_FLEXPAYCD))
			{
				item.setFlexpayCD(object.getInt(SIMPLE_PRODUCT_FLEXPAYCD));
			}
			
			if(!object.isNull(SIMPLE_PRODUCT_FREESHIPPING))
			{
				item.setFreeShipping(object.getBoolean(SIMPLE_PRODUCT_FREESHIPPING));
			}
			
			if(!object.isNull(SIMPLE_PRODUCT_IMAGENAME))
			{
				item.setImageName(object.getString(SIMPLE_PRODUCT_IMAGENAME));
			}
			
			// The default image name and URL must be set before the image list is built further
			// down, because that code reads them through the fallback getters.
			if(!object.isNull(SIMPLE_PRODUCT_DEFAULTIMAGENAME))
			{
				item.setDefaultImageName(object.getString(SIMPLE_PRODUCT_DEFAULTIMAGENAME));
			}
			
			if(!object.isNull(SIMPLE_PRODUCT_MATRIXID))
			{
				item.setMatrixID(object.getString(SIMPLE_PRODUCT_MATRIXID));
			}
			
			if(!object.isNull(SIMPLE_PRODUCT_MATRIXITEMSCOUNT))
			{
				item.setMatrixItemsCount(object.getInt(SIMPLE_PRODUCT_MATRIXITEMSCOUNT));
			}
			
			if(!object.isNull(SIMPLE_PRODUCT_MERCHZONES))
			{
				item.setMerchZones(object.getString(SIMPLE_PRODUCT_MERCHZONES));
			}
			
			if(!object.isNull(SIMPLE_PRODUCT_MORECOLOR))
			{
				item.setMoreColor(object.getBoolean(SIMPLE_PRODUCT_MORECOLOR));
			}
			
			if(!object.isNull(SIMPLE_PRODUCT_NEWTHISWEEK))
			{
				item.setNewThisWeek(object.getBoolean(SIMPLE_PRODUCT_NEWTHISWEEK));
			}
			
			if(!object.isNull(SIMPLE_PRODUCT_NOIMAGEFL))
			{
				item.setNoImageFL(object.getBoolean(SIMPLE_PRODUCT_NOIMAGEFL));
			}
			
			if(!object.isNull(SIMPLE_PRODUCT_PRODUCTNAME))
			{
				item.setProductName(object.getString(SIMPLE_PRODUCT_PRODUCTNAME));
			}
			
			if(!object.isNull(SIMPLE_PRODUCT_QUANTITY))
			{
				item.setQuantity(object.getInt(SIMPLE_PRODUCT_QUANTITY));
			}
			
			if(!object.isNull(SIMPLE_PRODUCT_RECENTLYONAIR))
			{
				item.setRecentlyOnAir(object.getBoolean(SIMPLE_PRODUCT_RECENTLYONAIR));
			}
			
			if(!object.isNull(SIMPLE_PRODUCT_DEFAULT_IMAGE_URL))
			{
				// Goes to the field directly, so an empty string here still makes
				// getDefaultImageUrl use ImageUrl.
				item.SetDefaultImageUrl(object.getString(SIMPLE_PRODUCT_DEFAULT_IMAGE_URL));
			}
			
			if(!object.isNull(SIMPLE_PRODUCT_IMAGE_URL))
			{
				item.setImageUrl(object.getString(SIMPLE_PRODUCT_IMAGE_URL));
			}
			
			if(!object.isNull(SIMPLE_PRODUCT_SALEFLAG))
			{
				item.setSaleFlag(object.getBoolean(SIMPLE_PRODUCT_SALEFLAG));
			}			
			
			if(!object.isNull(SIMPLE_PRODUCT_SHIPPINGANDHANDLING))
			{
				item.setShippingAndHandling(object.getDouble(SIMPLE_PRODUCT_SHIPPINGANDHANDLING));
			}
			
			if(!object.isNull(SIMPLE_PRODUCT_SOLDOUT))
			{
				item.setSoldOut(object.getBoolean(SIMPLE_PRODUCT_SOLDOUT));
			}			
			
			if(!object.isNull(SIMPLE_PRODUCT_STYLE))
			{
				item.setStyle(object.getString(SIMPLE_PRODUCT_STYLE));		
			}
			
			if(!object.isNull(SIMPLE_PRODUCT_SUGGESTEDVARIANT))
			{
				item.setSuggestedVariant(object.getString(SIMPLE_PRODUCT_SUGGESTEDVARIANT));		
			}
			
			if(!object.isNull(SIMPLE_PRODUCT_SUGGESTIVESEARCHITEMS))
			{
				item.setSuggestiveSearchItems(object.getString(SIMPLE_PRODUCT_SUGGESTIVESEARCHITEMS));		
			}
			
			if(!object.isNull(SIMPLE_PRODUCT_SUPPLEMENTS))
			{
				item.setSupplements(object.getString(SIMPLE_PRODUCT_SUPPLEMENTS));		
			}
			
			if(!object.isNull(SIMPLE_PRODUCT_TS))
			{
				item.setTS(object.getBoolean(SIMPLE_PRODUCT_TS));	
			}
			
			if(!object.isNull(SIMPLE_PRODUCT_WEBCATID))
			{
				item.setWebCatID(object.getString(SIMPLE_PRODUCT_WEBCATID));	
			}
			
			if(!object.isNull(SIMPLE_PRODUCT_WEBID))
			{
				item.setWebID(object.getInt(SIMPLE_PRODUCT_WEBID));	
			}
			
			if(!object.isNull(SIMPLE_PRODUCT_WEBMID))
			{
				item.setWebMID(object.getInt(SIMPLE_PRODUCT_WEBMID));	
			}
			
			// WebPID is parsed before the colors so each color image below copies the real value
			// instead of 0.
			if(!object.isNull(SIMPLE_PRODUCT_WEBPID))
			{
				item.setWebPID(object.getInt(SIMPLE_PRODUCT_WEBPID));	
			}		
			
			if(!object.isNull(SIMPLE_PRODUCT_YOU_SAVE))
			{
				item.setYouSave(object.getDouble(SIMPLE_PRODUCT_YOU_SAVE));	
			}
			
			if(!object.isNull(SIMPLE_PRODUCT_MSRP))
			{
				item.setMsrp(object.getString(SIMPLE_PRODUCT_MSRP));	
			}
			
			// Payment options are not parsed; the list stays empty
			ArrayList<PaymentDisplayOption> options = new ArrayList<PaymentDisplayOption>();
			object.isNull(SIMPLE_PRODUCT_PAYMENT_OPTIONS);
			item.setPaymentOptions(options);
			
			// After a full parse the list is always non-null, even with no flags key, so callers
			// can iterate without a null check.
			ArrayList<ProductFlag> flags = new ArrayList<ProductFlag>();
			if(!object.isNull(SIMPLE_PRODUCT_PRODUCTFLAGS))
			{
				JSONArray array = object.getJSONArray(SIMPLE_PRODUCT_PRODUCTFLAGS);
				for(int i=0;i<array.length();i++)
				{
					ProductFlag flag = ProductFlag.parseJSON(array.getJSONObject(i));
					flags.add(flag);
				}
			}
			// Uses ProductFlag's natural ordering; getHighPriorityProductFlag relies on this and
			// simply returns element 0.
			Collections.sort(flags);
			item.setProductFlags(flags);
			
			// An empty ReviewInfo stands in when the key is absent, so getReviewInfo is non-null
			// after a full parse; the label and both price tiers below follow the same pattern.
			ReviewInfo info = new ReviewInfo();
			if(!object.isNull(SIMPLE_PRODUCT_REVIEWINFO))
			{
				info = ReviewInfo.parseJSON(object.getJSONObject(SIMPLE_PRODUCT_REVIEWINFO));
			}	
			item.setReviewInfo(info);
			
			
			ProductLabel label = new ProductLabel();
			if(!object.isNull(SIMPLE_PRODUCT_SPECIALTYPELABEL))
			{
				label = ProductLabel.parseJSON(object.getJSONObject(SIMPLE_PRODUCT_SPECIALTYPELABEL));
			}	
			item.setSpecialTypeLabel(label);
			
			ProductPrice price1 = new ProductPrice();
			if(!object.isNull(SIMPLE_PRODUCT_TIER1))
			{
				price1 = ProductPrice.parseJSON(object.getJSONObject(SIMPLE_PRODUCT_TIER1));
			}	
			item.setTier1(price1);
			
			ProductPrice price2 = new ProductPrice();
			if(!object.isNull(SIMPLE_PRODUCT_TIER2))
			{
				price2 = ProductPrice.parseJSON(object.getJSONObject(SIMPLE_PRODUCT_TIER2));
			}	
			item.setTier2(price2);
			
			ArrayList<Color> colors = new ArrayList<Color>();
			ArrayList<ProductDetailImage> images = new  ArrayList<ProductDetailImage>();
			
			// The first image always comes from the default name and URL, even when both are null.
			// It also leaves _defaultImageUrl filled from _imageUrl.
			ProductDetailImage productImage = new ProductDetailImage();
			productImage.setName(item.getDefaultImageName());
			productImage.setUrl(item.getDefaultImageUrl());
			images.add(productImage);
			
			if(!object.isNull(JSON_COLORS))
			{
				JSONArray array = object.getJSONArray(JSON_COLORS);
				int arrayCount = array.length();
				for(int i=0; i<arrayCount; i++)
				{
					Color color = Color.parseJSON(array.getJSONObject(i));
					colors.add(color);
					
					// Each color with its own image adds one more product image
					if(item.getDefaultImageName() == null ? color.getImageName() != null : !item.getDefaultImageName().equals(color.getImageName()))
					{
						ProductDetailImage image = new ProductDetailImage();
						image.setName(color.getName());
						image.setWebPID(item.getWebPID());
						// A color with a URL keeps its color name on the image. Without one, the
						// name is replaced by the color's image name, so the image is found by
						// that name instead.
						if(!StringUtils.isNullOrEmpty(color.getImageUrl()))
						{
							image.setUrl(color.getImageUrl());
						}
						else
						{
							image.setName(color.getImageName());
						}
						
						images.add(image);
					}
				}
			}
			// Colors and images are stored together only after the loop ends. A failure inside it
			// leaves both fields null, and _productImages then reads back as an empty list through
			// getImages.
			item.setColors(colors);
			item.setProductImages(images);
			
			ArrayList<Brand> brands = new ArrayList<Brand>();
			if(!object.isNull(SIMPLE_PRODUCT_BRANDS))
			{	
				JSONArray array = object.getJSONArray(SIMPLE_PRODUCT_BRANDS);
				for(int i=0; i<array.length();i++)
				{
					Brand brand = Brand.parseJSON(array.getJSONObject(i));
					brands.add(brand);
				}
			}
			item.setBrands(brands);
			return item;
		}
		catch (JSONException e) {
			// If, say, Quantity holds a non-number, every field read before it is kept. Everything
			// after it stays default, and the flags, colors and brands lists stay null.
			Logger.log(LOG_TAG, e);
		}
		return item;
	}
	
	public void SetDefaultImageUrl(String val){ this._defaultImageUrl = val; }
	public double getAutoShipCharge(){ return _autoShipCharge; }
	public int getBrandId() {return _brandId;}
	public ArrayList<Brand> getBrands() {return _brands;}
	public boolean getClearance(){ return _clearance; }
	public ArrayList<Color> getColors(){ return _colors; }
	public boolean getCustomerPick(){ return _customerPick; }
	/**
	 * Returns _imageName when the default name is null or empty.
	 */
	public String getDefaultImageName(){ return StringUtils.isNullOrEmpty(_defaultImageName)? _imageName:_defaultImageName;}
	/**
	 * Has a side effect: the first call with an empty default copies _imageUrl into
	 * _defaultImageUrl. A later setImageUrl no longer changes what this returns unless
	 * SetDefaultImageUrl clears it again.
	 */
	public String getDefaultImageUrl(){ 
		if(StringUtils.isNullOrEmpty(_defaultImageUrl))
		{
			_defaultImageUrl = _imageUrl;
		}
		return _defaultImageUrl;}
	public int getFlexpayCD(){ return _flexpayCD; }
	public boolean getFreeShipping(){ return _freeShipping; }
	public String getHeaderImage(){ return _headerImage; }
	/**
	 * Returns null for a null or empty list, otherwise the first flag in the order set by the sort
	 * in parseJSON.
	 */
	public ProductFlag getHighPriorityProductFlag() { return (_productFlags == null || _productFlags.size() == 0)  ? null : _productFlags.get(0) ;}
	public byte[] getImageData(){ return _imageData; }
	// The image counts as failed after three failed loads
	public boolean getImageFailedLoad()
	{
		if(_imageFailCount>=3)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	public int getImageSize(){ return _imageSize; }
	/**
	 * Lazily replaces a null list with an empty one, so callers never receive null.
	 */
	public ArrayList<ProductDetailImage> getImages()
	{
		if(_productImages == null)
		{
			_productImages = new ArrayList<ProductDetailImage>();
		}
		return _productImages; 
	}
	public boolean getIsLoading(){ return _isLoading; }
	public boolean getIsSeleceted(){ return _isSelected; }
	public String getJSON(){ return _json; }
	public String getMatrixID(){ return _matrixID; }
	public int getMatrixItemsCount(){ return _matrixItemsCount; }
	public String getMerchZones(){ return _merchZones; }
	public boolean getMoreColor(){ return _moreColor; }
	public String getMsrp(){ return _msrp; }
	public boolean getNewThisWeek(){ return _newThisWeek; }
	public boolean getNoImageFL(){ return _noImageFL; }
	public ArrayList<PaymentDisplayOption> getPaymentOptions() {return _paymentOptions;}
	public ArrayList<ProductFlag> getProductFlags(){ return _productFlags; }	
	public String getProductName(){ return _productName; }
	public String getProductTsName(){ return _productTsName; }
	public int getQuantity(){ return _quantity; }
	public boolean getRecentlyOnAir(){ return _recentlyOnAir; }
	public ReviewInfo getReviewInfo() {return _reviewInfo;}
	public double getReviewScore(){ return _reviewScore; }
	public int getReviewsTotal(){ return _reviewsTotal; }
	public boolean getSaleFlag(){ return _saleFlag; }
	public double getShippingAndHandling(){ return _shippingAndHandling; }
	public boolean getSoldOut(){ return _soldOut; }
	public byte getSpecialFL(){ return _specialFL; }
	public ProductLabel getSpecialTypeLabel(){ return _specialTypeLabel; }
	public int getStatusCDL(){ return _statusCD; }
	public String getStyle(){ return _style; }
	public String getSuggestedVariant(){ return _suggestedVariant; }
	public String getSuggestiveSearchItems(){ return _suggestiveSearchItems; }
	public String getSupplements(){ return _supplements; }	
	public boolean getTS(){ return _tS; }	
	public TSInventroy getTSInventroy(){ return _tsInventroy; }	
	public boolean getTdoFL(){ return _tdoFL; }	
	public ProductPrice getTier1(){ return _tier1; }
	public ProductPrice getTier2(){ return _tier2; }
	public ArrayList<ProductDetailVideo> getVideos(){ return _videos; }
	public String getWebCatID(){ return _webCatID; }	
	public int getWebID(){ return _webID; }
	public int getWebMID(){ return _webMID; }
	public int getWebPID(){ return _webPID; }
	public double getYouSave(){ return _youSave; }
	
	public void setAutoShipCharge(double val){ this._autoShipCharge = val; }
	public void setBrandId(int val) {this._brandId = val;}
	public void setBrands(ArrayList<Brand> val) {this._brands = val;}
	public void setClearance(boolean val){ this._clearance = val; }
	public void setColors(ArrayList<Color> val){ this._colors = val; }
	public void setCustomerPick(boolean val){ this._customerPick = val; }
	public void setDefaultImageName(String val){this._defaultImageName = val;}
	public void setFlexpayCD(int val){ this._flexpayCD = val; }
	public void setFreeShipping(boolean val){ this._freeShipping = val; }
	public void setHeaderImage(String val){ this._headerImage = val; }
	public void setImageData(byte[] val){this._imageData  = val; }
	/**
	 * Called once per failed load; the third call makes getImageFailedLoad return true.
	 */
	public void setImageFailedLoad()
	{
		++_imageFailCount;
	}
	public void setImageName(String val){this._imageName = val; }
	public void setImageSize(int val){ this._imageSize = val; }
	public void setImageUrl(String val){this._imageUrl  = val; }
	public void setIsLoading(boolean val){ this._isLoading = val; }
	public void setIsSeleceted(boolean val){ this._isSelected = val; }
	public void setJSON(String val){ this._json = val; }
	public void setMatrixID(String val){ this._matrixID = val; }
	public void setMatrixItemsCount(int val){ this._matrixItemsCount = val; }
	public void setMerchZones(String val){ this._merchZones = val; }
	public void setMoreColor(boolean val){ this._moreColor = val; }
	public void setMsrp(String val){ this._msrp = val; }
	public void setNewThisWeek(boolean val){ this._newThisWeek = val; }
	public void setNoImageFL(boolean val){ this._noImageFL = val; }
	public void setPaymentOptions(ArrayList<PaymentDisplayOption> val) {this._paymentOptions = val;}
	public void setProductFlags(ArrayList<ProductFlag> val){ this._productFlags = val; }
	public void setProductImages(ArrayList<ProductDetailImage> val){ this._productImages = val; }
	public void setProductName(String val){ this._productName = val; }
	public void setProductTsName(String val){ this._productTsName = val; }
	public void setQuantity(int val){ this._quantity = val; }
	public void setRecentlyOnAir(boolean val){ this._recentlyOnAir = val; }
	public void setReviewInfo(ReviewInfo val) {this._reviewInfo = val;}
	public void setReviewScore(double val){ this._reviewScore = val; }
	public void setReviewsTotal(int val){ this._reviewsTotal = val; }
	public void setSaleFlag(boolean val){ this._saleFlag = val; }
	public void setShippingAndHandling(double val){ this._shippingAndHandling = val; }
	public void setSoldOut(boolean val){ this._soldOut = val; }
	public void setSpecialFL(byte val){ this._specialFL = val; }
	public void setSpecialTypeLabel(ProductLabel val){ this._specialTypeLabel = val; }
	public void setStatusCDL(int val){ this._statusCD = val; }
	public void setStyle(String val){ this._style = val; }
	public void setSuggestedVariant(String val){ this._suggestedVariant = val; }
	public void setSuggestiveSearchItems(String val){ this._suggestiveSearchItems = val; }
	public void setSupplements(String val){ this._supplements = val; }	
	public void setTS(boolean val){ this._tS = val; }	
	public void setTSInventroy(TSInventroy val){ this._tsInventroy = val; }		
	public void setTdoFL(boolean val){ this._tdoFL = val; }	
	public void setTier1(ProductPrice val){ this._tier1 = val; }	
	public void setTier2(ProductPrice val){ this._tier2 = val; }	
	public void setVideos(ArrayList<ProductDetailVideo> val){ this._videos = val; }
	public void setWebCatID(String val){ this._webCatID = val; }	
	public void setWebID(int val){ this._webID = val; }	
	public void setWebMID(int val){ this._webMID = val; }
	public void setWebPID(int val){ this._webPID = val; }
	public void setYouSave(double val){ this._youSave = val; }
}
