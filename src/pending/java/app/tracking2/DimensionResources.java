package app.tracking2;

import android.content.Context;

import m2.a_2;
import resources.DimenIds;

/**
 * Static accessors for the app's spacing resource values.
 */
public abstract class DimensionResources {

  /**
   * Each accessor returns the result of a_2.c for one DimenIds entry and the given context,
   * unchanged.
   */
  public static int getSmallSpacing(Context c) {
    return a_2.c(c, DimenIds.smallSpacing);
  }

  public static int getMediumSpacing(Context c) {
    return a_2.c(c, DimenIds.mediumSpacing);
  }

  public static int getLargeSpacing(Context c) {
    return a_2.c(c, DimenIds.largeSpacing);
  }

  public static int getXLargeSpacing(Context c) {
    return a_2.c(c, DimenIds.xLargeSpacing);
  }

  public static int getTinySpacing(Context c) {
    return a_2.c(c, DimenIds.tinySpacing);
  }

  public static int getXSmallSpacing(Context c) {
    return a_2.c(c, DimenIds.xSmallSpacing);
  }

  public static int getSpacingMargin(Context c) {
    return a_2.c(c, DimenIds.spacingMargin);
  }

  public static int getSpacingPadding(Context c) {
    return a_2.c(c, DimenIds.spacingPadding);
  }

  public static int getSpacingGutter(Context c) {
    return a_2.c(c, DimenIds.spacingGutter);
  }

  public static int getSpacingInset(Context c) {
    return a_2.c(c, DimenIds.spacingInset);
  }
}
