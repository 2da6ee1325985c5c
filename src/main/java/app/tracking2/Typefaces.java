package app.tracking2;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

import logging.Logger;

/**
 * Loads typefaces from the app's assets and caches them by asset path.
 */
public abstract class Typefaces {

  /**
   * Hash table containing loaded instances of typefaces that have been previously accessed
   * through this class.
   */
  private static final Hashtable<String, Typeface> cache = new Hashtable<String, Typeface>();

  /**
   * The cache lock is held across loading, so each path is created at most once even with
   * concurrent callers. A failed load is not cached, returns Typeface.DEFAULT and is retried on
   * every call.
   */
  private static Typeface loadTypeface(Context context, String path) {
    synchronized (cache) {
      if (!cache.containsKey(path)) {
        try {
          Typeface t = Typeface.createFromAsset(context.getAssets(), path);
          cache.put(path, t);
        } catch (Exception e) {
          Logger.warn("AcmeTypefaces", "Could not get typeface '" + path + "' because " + e.getMessage());
          return Typeface.DEFAULT;
        }
      }
      return cache.get(path);
    }
  }

  // Typeface "font" methods
  public static Typeface getBoldTypeface(Context c) {
    return loadTypeface(c, "fonts/isidorasans-bold.otf");
  }

  public static Typeface getMediumTypeface(Context c) {
    return loadTypeface(c, "fonts/isidorasans-medium.otf");
  }

  public static Typeface getSemiboldTypeface(Context c) {
    return loadTypeface(c, "fonts/isidorasans-semibold.otf");
  }
}
