/*
 * Declares an abstract class with no members, so it holds nothing and cannot be instantiated.
 */
package com.zennetor.android.library.widgets.ratings;

public abstract class StarRatingConstants {
}
