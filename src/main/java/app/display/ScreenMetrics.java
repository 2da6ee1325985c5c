package app.display;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;

import app.util.ActionBarMenuController;
import app.context.AppContextHolder;

import com.zennetor.android.library.enumerator.ScreenSize;

import logging.Logger;

/**
 * Helper Class that is responsible for retrieving and managing the current users Screen Size
 * and display metrics.
 * 
 */
public abstract class ScreenMetrics extends AppContextHolder {

	private static final String SUB_TAG = "AppScreen";

	/**
	 * Stores the determined {@link ScreenSize} for this User's device
	 */
	private static ScreenSize screenSize = ScreenSize.UNKNOWN;
	
	private static boolean landscape = false;
	
	/**
	 * not considering the device has a softkey bar
	 */
	private static int displayWidth = 0;
	private static int displayHeight = 0;

	/**
	 * Value storing the usable height of display by taking into account the actionbar size if determined
	 */
	private static int usableHeight = 0;
	
	/**
	 * A value for storing the display Usable Width
	 */
	private static int usableWidth = 0;
	
	/**
	 * A usable height that still includes the area of the Actionbar.  Will be equal to {@link #usableHeight}
	 * when no actionbar is in place.
	 */
	private static int usableHeightWithActionbar = 0;
	
	/**
	 * A static value used to store the Actionbar height 
	 */
	private static int actionbarHeight = 0;
	
	/**
	 * An Id being used to grab the selectable background
	 */
	private static int selectableBackgroundId = -1;
	
	/**
	 * A helper method responsible for computing the usable Screen dimensions for this User's Display Size
	 */
	private static void updateMetrics()
	{
		// Screen size must be computed from the Context of the Activity
		ScreenScaleHelper.resetMultipliers();
		
		// Measured through the application context's WindowManager default display.
		DisplayMetrics metrics = new DisplayMetrics();
		((WindowManager) getAppContext().getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getMetrics(metrics);
		displayWidth = metrics.widthPixels;
		displayHeight = metrics.heightPixels;
		
		//Must consider the Status Bar Height in computing this value.
		 int statusBarHeight = (int)Math.ceil(25 * metrics.density);
		
		// E.g. 1920 px at density 3: status bar ceil(25 × 3) = 75, action bar 168 → 1677.
		// actionbarHeight stays 0 until applyActionbarHeight stores it.
		usableHeight = displayHeight - statusBarHeight - actionbarHeight;
		usableWidth = displayWidth;
		usableHeightWithActionbar = displayHeight - statusBarHeight; // the actionbar height is only deducted from usableHeight
		
		// Reset the Screen Size Multiple with the new dimensions
		ScreenScaleHelper.setScreenSize(displayWidth, displayHeight);
	}
	
	
	/**
	 * A helper method responsible for refreshing the screen metrics once the display turned to landscape
	 */
	public static void refreshOrientation() {
		// A change of orientation in either direction triggers a refresh of the landscape flag
		// and metrics.
		if (getAppContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			if (!landscape) {
				// Screen Orientation Toggles
				refreshScreen();
			}
		} else if (landscape) {
			// Screen Orientation Toggles back
			refreshScreen();
		}
	}
	
	/**
	 * Returns the Current Screen Size for the Current Screen's Size
	 * 
	 * @return the {@link ScreenSize}.
	 */
	public static ScreenSize getScreenSize() {
	
		// Lazy init on first access. initScreenSize always sets PHONE_BASE, so this runs once.
		if (screenSize==ScreenSize.UNKNOWN)
		{
			initScreenSize();
		}

		return screenSize;
	}
	
	/**
	 * Returns the Default scale fro us in the app when dealing with pictures.
	 * 
	 * @return a float value which can be multiplied to return a scaled down value
	 */
	public static float getDefaultScale()
	{
		return 0.90f;
	}

	/**
	 * Indicates whether or not the User's device is in Landscape or not
	 * 
	 * @return returns true if it is in Landscape, otherwise, returns false.
	 */
	public static boolean isLandscape() {
		return landscape;
	}
	

	/**
	 * Helper method responsible for retrieving the selectableItemBackground from the Theme.
	 * Essentially being used for Pressed States for Views that do not automatically have a 
	 * selector or drawable cycles for transitionary state changes that will define it offering
	 * its pressed state as a point of feedback to a user.
	 * 
	 * @return the resource id of the selectableItemBackground
	 */
	 public static int getSelectableItemBackgroundId() {
	    // -1 means not yet resolved. Any resolved id, including 0, is cached, so the theme is
	    // queried only once.
	    if (selectableBackgroundId == -1) {
	        // Cache the ID of the selectableItemBackground
	        TypedValue outValue = new TypedValue();
	        getAppContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
	        selectableBackgroundId = outValue.resourceId;
	    }
	    return selectableBackgroundId;
	}
	 
	 public static int getUsableHeight() {
		 return usableHeight;
	 }
	 
	 public static float getUsableHeightWithActionbar() {
		 return usableHeightWithActionbar;
	 }
	 
	 public static int getUsableWidth() {
		 return usableWidth;
	 }
	 
	/**
	 * Initializes that static value this class is going to use to determine what size the current version of
	 * the Screen size.
	 */
	public static void initScreenSize() {
		updateMetrics();
		detectLandscape();
		// Illogical as that sounds, always default back to Phone_Base
		screenSize = ScreenSize.PHONE_BASE;
	}

	/**
	 * Method being used to call and update the calculations for this ScreenMetrics utility
	 */
	public static void refreshScreen() {
		updateMetrics();
		detectLandscape();
	}

	/**
	 * Manually assigns the property as the isLandscape static value
	 * @param newLandscape
	 */
	public static void setLandscape(boolean newLandscape)	{
		// Holds until the next refreshScreen or initScreenSize, which re-read the configuration.
		landscape = newLandscape;
	}
	
	private static void detectLandscape() {
		if (getAppContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			landscape = true;
		} else {
			landscape = false;
		}
		Logger.debug(SUB_TAG, "is Display Landscape: " + landscape);
	}
	
	/**
	 * Helper method responsible for applying ActionBar Height to all applicable Display Metrics
	 * @param menuListener {@link ActionBarMenuController} supplying the listen for retrieving the ActionBar Height
	 */
	public static void applyActionbarHeight(ActionBarMenuController menuListener) {
		// We only need to set this once.  Once we know the usable display value, we don't need to compute
		if (menuListener != null && actionbarHeight<=0) {
			// Reached only with a listener while no positive height is stored. A returned 0 or
			// less leaves the guard open for the next call.
			actionbarHeight = menuListener.getActionBarHeight();
			
			// Reset the Usable Height to deduct the Height of the Actionbar
			usableHeight = usableHeight - actionbarHeight;
		}
		
		Logger.debug(SUB_TAG, "Usable Display Width: " + usableWidth);
		Logger.debug(SUB_TAG, "Usable Display Height: " + usableHeight);
		Logger.debug(SUB_TAG, "Usable Display Height with Actionbar: " + usableHeightWithActionbar);
		Logger.debug(SUB_TAG, "Actionbar Height: " + actionbarHeight);
		Logger.debug(SUB_TAG, "Screen Height: " + displayHeight);
	}
}
