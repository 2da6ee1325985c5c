/*
 * Pairs a title and URL fixed at construction with an Environment that stays null until
 * setEnvironment is called, the only value that can change afterwards.
 */
package com.zennetor.android.library.models.settings.enviroment;

import com.zennetor.android.library.enumerator.Environment;

public class Item {
	private Environment mEnvironment;
	private String mTitle;
	private String mUrl;
	
	public Item(String title, String url){
		mTitle = title;
		mUrl = url;
	}
	
	public Environment getEnvironment(){
		return mEnvironment;
	}
	
	public String getTitle(){
		return mTitle;
	}
	
	public String getUrl(){
		return mUrl;
	}
	
	public void setEnvironment(Environment environment){
		mEnvironment = environment;
	}
}
