/*
 * Builds a product record from an org.json object: four string fields plus lists of images and
 * videos. Each array element is handed, in array order, to ProductDetailImage.parseJSON or
 * ProductDetailVideo.parseJSON. Every step sits in one try block, where a JSONException is logged
 * and the object built so far is returned.
 */
package com.zennetor.android.library.models.products;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import logging.Logger;

public class ProductDetail {

	public static final String LOG_TAG = "ProductDetailModel";

	// JSON Keys
	private static final String JSON_ID = "Id";
	private static final String JSON_ITEM_NUMBER = "ItemNumber";
	private static final String JSON_SHORT_NAME = "ShortName";
	private static final String JSON_NAME = "Name";
	private static final String JSON_IMAGES = "Images";
	private static final String JSON_VIDEOS = "Videos";

	// Member Vars
	private String _id;
	private String _itemNumber;
	private String _shortName;
	private String _name;
	/**
	 * Both lists start empty, so getImages and getVideos return a list rather than null unless a
	 * setter is passed null.
	 */
	private ArrayList<ProductDetailImage> _images = new ArrayList<ProductDetailImage>();
	private ArrayList<ProductDetailVideo> _videos = new ArrayList<ProductDetailVideo>();

	public static ProductDetail parseJSON(JSONObject obj) {
		ProductDetail modelClass = new ProductDetail();

		try {

			if (!obj.isNull(JSON_ID))
				modelClass.setId(obj.getString(JSON_ID));

			if (!obj.isNull(JSON_ITEM_NUMBER))
				modelClass.setItemNumber(obj.getString(JSON_ITEM_NUMBER));

			if (!obj.isNull(JSON_SHORT_NAME))
				modelClass.setShortName(obj.getString(JSON_SHORT_NAME));

			if (!obj.isNull(JSON_NAME))
				modelClass.setName(obj.getString(JSON_NAME));

			// The list is built locally and attached only after the loop. If getJSONObject throws
			// on an element that is not an object, setImages is skipped, the field keeps its empty
			// initial list and the videos are never parsed. An absent or null Images key gives an
			// empty list.
			ArrayList<ProductDetailImage> arrayImages = new ArrayList<ProductDetailImage>();
			if (!obj.isNull(JSON_IMAGES)) {
				JSONArray images = obj.getJSONArray(JSON_IMAGES);
				for (int i = 0; i < images.length(); i++) {
					// Errors inside one image object are caught by ProductDetailImage.parseJSON
					// itself, so they do not stop this loop.
					arrayImages.add(ProductDetailImage.parseJSON(images
							.getJSONObject(i)));
				}
			}
			modelClass.setImages(arrayImages);
			
			// Videos follow the same pattern as images; for example, a Videos array of 2 objects
			// gives a list of 2 in the same order.
			ArrayList<ProductDetailVideo> arrayVideos = new ArrayList<ProductDetailVideo>();
			if (!obj.isNull(JSON_VIDEOS)) {
				JSONArray videos = obj.getJSONArray(JSON_VIDEOS);
				for (int i = 0; i < videos.length(); i++) {
					arrayVideos.add(ProductDetailVideo.parseJSON(videos
							.getJSONObject(i)));
				}
			}
			modelClass.setVideos(arrayVideos);

		} catch (JSONException jEx) {
			Logger.logError(LOG_TAG, jEx);
		}

		return modelClass;
	}

	// Getters & Setters
	public String getId() {
		return _id;
	}

	public ArrayList<ProductDetailImage> getImages() {
		return _images;
	}

	public String getItemNumber() {
		return _itemNumber;
	}

	public String getName() {
		return _name;
	}

	public String getShortName() {
		return _shortName;
	}
	
	public ArrayList<ProductDetailVideo> getVideos() {
		return _videos;
	}

	public void setId(String argId) {
		_id = argId;
	}

	public void setImages(ArrayList<ProductDetailImage> argImages) {
		_images = argImages;
	}

	public void setItemNumber(String argItemNumber) {
		_itemNumber = argItemNumber;
	}

	public void setName(String argName) {
		_name = argName;
	}

	public void setShortName(String argShortName) {
		_shortName = argShortName;
	}
	
	public void setVideos(ArrayList<ProductDetailVideo> argVideos) {
		_videos = argVideos;
	}

}
