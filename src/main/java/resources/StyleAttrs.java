/*
 * Static aliases for the StarRatingBar styleable: the attribute array, and the index of each star
 * attribute within that array.
 */
package resources;

import com.zennetor.android.R;

/** The app's styleable resources under the names that the code reads. */
public final class StyleAttrs {
    /**
     * Pass the array to obtainStyledAttributes, then read each star drawable from the returned
     * TypedArray at its index, e.g. getDrawable(STAR_RATING_BAR_HALF_STAR).
     */
    public static final int[] STAR_RATING_BAR = R.styleable.StarRatingBar;
    public static final int STAR_RATING_BAR_EMPTY_STAR = R.styleable.StarRatingBar_emptyStar;
    public static final int STAR_RATING_BAR_FILLED_STAR = R.styleable.StarRatingBar_filledStar;
    public static final int STAR_RATING_BAR_HALF_STAR = R.styleable.StarRatingBar_halfStar;
    public static final int STAR_RATING_BAR_QUARTER_STAR = R.styleable.StarRatingBar_quarterStar;
    public static final int STAR_RATING_BAR_THREE_QUARTER_STAR = R.styleable.StarRatingBar_threeQuarterStar;

    private StyleAttrs() {
    }
}
