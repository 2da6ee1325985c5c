package app.display;

import android.util.DisplayMetrics;

import app.context.AppContextHolder;

import com.zennetor.android.library.enumerator.Density;
import com.zennetor.android.library.enumerator.ScreenSize;
import com.zennetor.android.library.models.Dimen;

import logging.Logger;

/**
 * Process-wide static cache of density and design-size multipliers. ScreenMetrics feeds it through
 * setScreenSize and resetMultipliers.
 */
public abstract class ScreenScaleHelper extends AppContextHolder {

	private static final String SUB_TAG = "AppResHlpr";

	private static float densityMultiplier = 1f;
	private static Density density = Density.UNKNOWN;
	/**
	 * -1 marks a multiplier as not yet computed; the getters recompute when they see it.
	 */
	private static float portMultiplier = -1f;
	private static float landMultiplier = -1f;
	/**
	 * Filled by setScreenSize: landDimension holds the display width and portDimension the height,
	 * in pixels. Both are -1 until then.
	 */
	private static int landDimension = -1;
	private static int portDimension = -1;

	/**
	 * This is a helper method to reset the Screen Size multipliers so that they are computed again
	 * for this device.
	 */
	public static void resetMultipliers() {
		// Only the orientation multipliers are cleared; the density multiplier stays cached.
		portMultiplier = -1f;
		landMultiplier = -1f;
	}

	/**
	 * This method is appropriate to call when dealing with Dimensions of some Layout type of UI element
	 * when you needs to apply scaling.  This method will automatically return either the Port or Land multiplier
	 * for this devices physical UI Size design.  THis is necessary when handling these scenerios as the Design
	 * size of the Screen will only be appropriate for the orientation the screen was created in.
	 * 
	 * @return the multiplier for the current orientation
	 * @see #getDesignMultiplier(ScreenSize)
	 */
	public static float getPortMultiplier() {
		// Despite the name, this returns the landscape multiplier while in landscape.
		if (ScreenMetrics.isLandscape()) {
			return getLandMultiplier(null);
		}
		return getPortMultiplierFor(null);
	}

	/**
	 * This is a helper method responsible for retrieving the density multiplier for the
	 * scaled density of this display.  It is computed once and cached thereafter.
	 * 
	 * @return the density multiplier
	 */
	public static float getDensityMultiplier() {
		// density doubles as the cache flag and is never reset, so the bucket is computed once per
		// process.
		if (density != Density.UNKNOWN) {
			return densityMultiplier;
		}
		DisplayMetrics metrics = getAppContext().getResources().getDisplayMetrics();
		float scaleFactor = metrics.scaledDensity;

		// Buckets scaledDensity, which includes the user's font scale: 3.0 → 2, 1.3 → 1.5, 0.9 →
		// 0.75, exactly 1.0 → 1.
		if (scaleFactor >= 2) {
			density = Density.XHDPI;
			densityMultiplier = 2f;
		} else if (scaleFactor > 1) {
			density = Density.HDPI;
			densityMultiplier = 1.5f;
		} else if (scaleFactor < 1) {
			density = Density.LDPI;
			densityMultiplier = 0.75f;
		} else {
			density = Density.MDPI;
			densityMultiplier = 1;
		}
		Logger.debug(SUB_TAG, "Scaled Density Multiplier: " + densityMultiplier);
		return densityMultiplier;
	}

	/**
	 * This method is used to handle the Scaling for a Dimension object
	 * @param dimen
	 * @return the scaled dimension
	 */
	public static Dimen scaleDimen(Dimen dimen) {
		// The automatic path always uses the density multiplier, so the -1 is ignored.
		return scaleDimenInternal(dimen, true, -1f);
	}

	/**
	 * This method is used to handle the Scaling for a normal integer.
	 * @param i
	 * @return the scaled value
	 */
	public static int scaleInt(int i) {
		return scaleIntInternal(i, true, -1f);
	}

	/**
	 * This will return an ideal screen size multiplier so long as an expected ScreenSize was supplied.  It will check
	 * to see if this device is like in Landscape mode and if so, it will provide a multiplier for that mode.  If not, it will
	 * apply the appropriate multiplier for the Portrait Orientation. 
	 *     
	 * Depending upon what the Screen's current orientation is, you will also want to be sure to pass the approriate
	 * ScreenSize to this method. 
	 * 
	 * For example, should you have a Landscape Layout design that was created with sw600 dp sizes and a Portrait Layout
	 * that was designed with sw520, you will want to somehow make sure that know that you need to apply the sw520 multiplier
	 * when your device is in portrait mode and will want to also use the sw600 when you are in landscape mode.
	 * @param size
	 * @return the design multiplier
	 */
	public static float getDesignMultiplier(ScreenSize size) {
		if (ScreenMetrics.isLandscape()) {
			return getLandMultiplier(size);
		}
		return getPortMultiplierFor(size);
	}
	
	// Lets the user determine whether or not to automatically scale or not.
	private static Dimen scaleDimenInternal(Dimen dimen, boolean automatic, float multiplier) {
		
		multiplier = resolveMultiplier(automatic, multiplier);
		
		float w = dimen.getWidthInt();
		float h = dimen.getHeightInt();
		float w1 = w;
		float h1 = h;

		// Zero or negative sides are kept as given, e.g. (100, -1) at 1.5 gives (150, -1).
		if (w > 0) {
			w1 = w * multiplier;
		}
		if (h > 0) {
			h1 = h * multiplier;
		}
		return new Dimen(w1, h1);
	}

	private static float getLandMultiplier(ScreenSize currentSize) {
		if (currentSize != null) {
			Logger.debug(SUB_TAG, "Land View Design Size Multiplier: "
					+ computeLandRatio(currentSize));
			return computeLandRatio(currentSize);
		}

		if (landMultiplier == -1) {
			computeScreenRatios();
		}
		return landMultiplier;
	}

	// Compute ratio of a supplied size to the Land Screen Multiplier
	private static float computeLandRatio(ScreenSize currentSize) {
		// landDimension is the current width, so in portrait the height is used. Either way this
		// is the side that runs horizontally in landscape.
		int width = ScreenMetrics.isLandscape() ? landDimension
				: portDimension;
		if (width == currentSize.getLandScreenSize()) {
			return 1f;
		} else {
			// E.g. 1280 px against a landscape design size of 800 gives 1.6.
			return (float) width / (float) currentSize.getLandScreenSize();
		}
	}

	private static int scaleIntInternal(int current, boolean automatic, float multiplier) {
		multiplier = resolveMultiplier(automatic, multiplier);
		// The cast truncates: 15 × 1.5 = 22.5 → 22.
		return (int) (current * multiplier);
	}

	private static float resolveMultiplier(boolean automatic, float multiplier) {
		if (automatic) {
			return getDensityMultiplier();
		}
		// A zero or negative multiplier falls back to the cached orientation multiplier.
		if (multiplier <= 0f) {
			multiplier = getDesignMultiplier(null);
		}
		return multiplier;
	}

	public static int dpToPx(float dp) {
		float scale = getAppContext().getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds positive values to nearest: 3 dp at density 1.5 → 4.5 + 0.5 → 5 px.
		return (int) ((dp * scale) + 0.5f);
	}

	private static float getPortMultiplierFor(ScreenSize currentSize) {

		if (currentSize != null) {
			Logger.debug(SUB_TAG, "Port View Design Size Multiplier: "
					+ computePortRatio(currentSize));
			return computePortRatio(currentSize);
		}

		if (portMultiplier == -1) {
			computeScreenRatios();
		}

		return portMultiplier;
	}

	// Compute the ratio between the Port Screen SIze and the given ScreenSize
	private static float computePortRatio(ScreenSize currentSize) {
		// Mirror of computeLandRatio: in either orientation this picks the side that runs
		// horizontally in portrait.
		int w = ScreenMetrics.isLandscape() ? portDimension
				: landDimension;
		if (w == currentSize.getPortScreenSize()) {
			return 1f;
		} else {
			return (float) w / (float) currentSize.getPortScreenSize();
		}
	}

	/**
	 * This method is used to handle the Scaling for a Dimension object.  This method DOES NOT SUPPLY ANY 
	 * AUTOMATIC SCALING BASED ON A DPI.  IT IS ASSUMED the caller wants to scale to a specific 
	 * multiplier.
	 * @param dimen
	 * @param multiplier
	 * @return the scaled dimension
	 */
	public static Dimen scaleDimenBy(Dimen dimen, float multiplier) {
		return scaleDimenInternal(dimen, false, multiplier);
	}
	
	/**
	 * This method is used to handle the Scaling for a normal integer.  This method DOES NOT SUPPLY ANY 
	 * AUTOMATIC SCALING BASED ON A DPI.  IT IS ASSUMED the caller wants to scale to a specific 
	 * multiplier.
	 * @param i
	 * @param multiplier
	 * @return the scaled value
	 */
	public static int scaleIntBy(int i, float multiplier) {
		return scaleIntInternal(i, false, multiplier);
	}
	
	/**
	 * This method is used to handle the Scaling for a normal integer which is intended to represent a text size.  
	 * This method DOES NOT SUPPLY ANY AUTOMATIC SCALING BASED ON A DPI.  IT IS ASSUMED the caller wants to scale to a specific 
	 * multiplier.  This method will also help to ensure that the text persists according to its proper physical 
	 * size despite differences in resolution densities.
	 * 
	 * @param i The point size of the Text that you want to show
	 * @param multiplier 
	 * @return the scaled text size, at least 1
	 */
	public static int scaleFontSize(int i, float multiplier) {
		return scaleFontSizeInternal(i, multiplier);	
	}
	
	
	private static int scaleFontSizeInternal(int current, float multipler) {
		// E.g. 20 at multiplier 1.5 → 30, then divided by density multiplier 2 → 15. Each step
		// truncates.
		int scaled = (int) (current * resolveMultiplier(false, multipler));

		// Resetting the Point Sized for a Font Based on the Density will help to keep
		// the size looking consistent despite the size of the resolution
		int scaledSize = (int) (scaled / getDensityMultiplier());
		
		// The size is floored at 1, so text is never given size 0.
		if (scaledSize < 1)	{
			Logger.warn(SUB_TAG, String.format("Screen Size for Text is less than 1. This is means thqt the Design size is larger than this device resolution! %s x %s", landDimension, portDimension));
			return 1;
		}
		
		return scaledSize;
	}
	
	private static void computeScreenRatios() {

		int port = 0;
		int land = 0;
		// Same swap as the ratio helpers: land always holds the side horizontal in landscape, port
		// the side horizontal in portrait. setScreenSize must have run first.
		if (ScreenMetrics.isLandscape()) {
			port = portDimension;
			land = landDimension;
		} else {
			port = landDimension;
			land = portDimension;
		}

		ScreenSize currentScreenSize = ScreenMetrics.getScreenSize();

		if (land == currentScreenSize.getLandScreenSize()) {
			landMultiplier = 1;
		} else {
			float factor = ((float) land)
					/ ((float) currentScreenSize.getLandScreenSize());
			landMultiplier = factor;
		}

		if (port == currentScreenSize.getPortScreenSize()) {
			portMultiplier = 1;
		} else {
			float factor = ((float) port)
					/ ((float) currentScreenSize.getPortScreenSize());
			portMultiplier = factor;
		}

		Logger.debug(SUB_TAG, "Port Screen Size Multiplier: " + portMultiplier);
		Logger.debug(SUB_TAG, "Land Screen Size Multiplier: " + landMultiplier);
	}


	/**
	 * This helper method will assign the input parameters as the Current Screen dimensions that this device is going
	 * to use.
	 * 
	 * @param width the display width in pixels
	 * @param height the display height in pixels
	 */
	public static void setScreenSize(int width, int height) {
		// Cached ratios are not cleared here; updateMetrics calls resetMultipliers first so they
		// are recomputed from these values.
		landDimension = width;
		portDimension = height;
	}
}
