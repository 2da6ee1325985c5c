/*
 * Each accessor resolves one DimenIds entry through the given context's resources, with no caching
 * or shared state. The value is read again on every call, so contexts with different
 * configurations can return different results.
 */
package app.tracking2;

import android.content.Context;

import androidx.core.content.ContextCompat;
import resources.DimenIds;

/**
 * Static accessors for the app's spacing resource values.
 */
public abstract class DimensionResources {

  /**
   * Each accessor returns ContextCompat.getColor for one DimenIds entry and the given context,
   * unchanged: callers use these values as text and background colours.
   */
  public static int getSmallSpacing(Context c) {
    return ContextCompat.getColor(c, DimenIds.smallSpacing);
  }

  public static int getMediumSpacing(Context c) {
    return ContextCompat.getColor(c, DimenIds.mediumSpacing);
  }

  public static int getLargeSpacing(Context c) {
    return ContextCompat.getColor(c, DimenIds.largeSpacing);
  }

  public static int getXLargeSpacing(Context c) {
    return ContextCompat.getColor(c, DimenIds.xLargeSpacing);
  }

  public static int getTinySpacing(Context c) {
    return ContextCompat.getColor(c, DimenIds.tinySpacing);
  }

  public static int getXSmallSpacing(Context c) {
    return ContextCompat.getColor(c, DimenIds.xSmallSpacing);
  }

  public static int getSpacingMargin(Context c) {
    return ContextCompat.getColor(c, DimenIds.spacingMargin);
  }

  public static int getSpacingPadding(Context c) {
    return ContextCompat.getColor(c, DimenIds.spacingPadding);
  }

  public static int getSpacingGutter(Context c) {
    return ContextCompat.getColor(c, DimenIds.spacingGutter);
  }

  public static int getSpacingInset(Context c) {
    return ContextCompat.getColor(c, DimenIds.spacingInset);
  }

  public static int getTextColor(Context c) {
    return ContextCompat.getColor(c, DimenIds.textColor);
  }
}
