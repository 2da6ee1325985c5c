/*
 * Draws a row of star images for a fractional rating and keeps that rating across saved instance
 * state. The constructor loads five star drawables from styled attributes and falls back to
 * built-in resources for any that are missing. refreshStars builds the star children the first
 * time it runs and afterwards only swaps their images. It runs from onFinishInflate for XML
 * layouts and from setRating or a state restore. SavedState carries the rating so a restore
 * redraws the same stars.
 */
package com.zennetor.android.library.widgets.ratings;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.res.ResourcesCompat;

import resources.AppConstants;
import resources.StringIds;
import resources.StyleAttrs;

import app.display.ScreenScaleHelper;

public class HSNStarRatingBar extends LinearLayout {

    /**
     * Resource ids used when the theme or layout supplies no drawable for a star state.
     */
    private static final int DEFAULT_EMPTY_STAR = AppConstants.STAR_EMPTY;
    private static final int DEFAULT_QUARTER_STAR = AppConstants.STAR_QUARTER;
    private static final int DEFAULT_HALF_STAR = AppConstants.STAR_HALF;
    private static final int DEFAULT_THREE_QUARTER_STAR = AppConstants.STAR_THREE_QUARTER;
    private static final int DEFAULT_FILLED_STAR = AppConstants.STAR_FILLED;

    private Context context;
    private int starCount;

    private Drawable emptyStar;
    private Drawable quarterStar;
    private Drawable halfStar;
    private Drawable threeQuarterStar;
    private Drawable filledStar;
    /**
     * Multiplier for each star's 15-unit side; the constructor only raises it, so a size of 1 or
     * less keeps 1.
     */
    private float starSize = 1;

    private float rating = 0;

    public HSNStarRatingBar(Context context, float starSize) {
        this(context, null, 0, starSize);
    }

    public HSNStarRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs ,0, 0);
    }

    public HSNStarRatingBar(Context context, AttributeSet attrs, int defStyle, float size) {
        super(context, attrs, defStyle);
        this.context = context;
        // The XML constructor passes 0 here, so inflated bars keep size 1.
        if (size > 1) {
            this.starSize = size;
        }

        TypedArray attributes =
                context.getTheme().obtainStyledAttributes(attrs, StyleAttrs.STAR_RATING_BAR, 0, 0);
        try {
            // The count is fixed at five and is not read from attributes; both child loops depend
            // on it.
            this.starCount = 5;
            this.emptyStar = attributes.getDrawable(StyleAttrs.STAR_RATING_BAR_EMPTY_STAR);
            if (emptyStar == null) {
                this.emptyStar = ResourcesCompat.getDrawable(getResources(), DEFAULT_EMPTY_STAR, null);
            }
            this.quarterStar = attributes.getDrawable(StyleAttrs.STAR_RATING_BAR_QUARTER_STAR);
            if (quarterStar == null) {
                this.quarterStar = ResourcesCompat.getDrawable(getResources(), DEFAULT_QUARTER_STAR, null);
            }
            this.halfStar = attributes.getDrawable(StyleAttrs.STAR_RATING_BAR_HALF_STAR);
            if (halfStar == null) {
                this.halfStar = ResourcesCompat.getDrawable(getResources(), DEFAULT_HALF_STAR, null);
            }
            this.threeQuarterStar = attributes.getDrawable(StyleAttrs.STAR_RATING_BAR_THREE_QUARTER_STAR);
            if (threeQuarterStar == null) {
                this.threeQuarterStar = ResourcesCompat.getDrawable(getResources(), DEFAULT_THREE_QUARTER_STAR, null);
            }
            this.filledStar = attributes.getDrawable(StyleAttrs.STAR_RATING_BAR_FILLED_STAR);
            if (filledStar == null) {
                this.filledStar = ResourcesCompat.getDrawable(getResources(), DEFAULT_FILLED_STAR, null);
            }
        } finally {
            // Recycling in finally releases the TypedArray even if a drawable lookup throws.
            attributes.recycle();
        }

        setSaveEnabled(true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // For XML layouts the stars are first built here; a bar built in code waits for setRating.
        refreshStars();
    }

    private void createStarViews() {
        for (int i = 0; i < starCount; i++) {
            ImageView star = new ImageView(context);
            // Each star is a square whose side is 15 scaled by starSize through ScreenScaleHelper.
            star.setLayoutParams(new ViewGroup.LayoutParams(ScreenScaleHelper.scaleIntBy(15, starSize), ScreenScaleHelper.scaleIntBy(15, starSize)));
            // Tag and content description use the 1-based star number, so the first star is tagged
            // 1.
            star.setTag(i + 1);
            star.setContentDescription(context.getString(StringIds.STAR_DESCRIPTION, i + 1));
            star.setImageDrawable(this.emptyStar);
            addView(star);
        }
    }

    private void refreshStars() {
        // Children are created only when none exist, so repeated refreshes never add a second row;
        // updateStarImages casts the first starCount children to ImageView, so they must be stars.
        if (getChildCount() == 0) {
            createStarViews();
            updateStarImages();
        } else {
            updateStarImages();
        }
    }

    private void updateStarImages() {
        for (int i = 0; i < starCount; i++) {
            ImageView star = (ImageView) getChildAt(i);
            // A star whose whole unit lies within the rating starts filled and the rest start
            // empty; rating 3.6 fills stars 1 to 3.
            star.setImageDrawable(i + 1 <=  rating ? this.filledStar : emptyStar);

            // Fractional part of the rating that falls on this star picks a partial star image
            float partialStarWidth = rating - i;
            // With rating 3.6, index 3 has partial 0.6 and gets the half image, index 4 has -0.4
            // and stays empty, and indexes 0 to 2 have 3.6, 2.6 and 1.6, which match no range and
            // stay filled. A partial of exactly 1 leaves remainder 1 and skips the checks, so with
            // rating 3 the third star stays filled.
            if (partialStarWidth % 2 != 1) {
                // Bounds touch at 0.75 and 0.5 and the first match wins: 0.8 and 0.75 give
                // three-quarter, 0.5 half, 0.25 quarter, and under 0.25 stays empty.
                if (partialStarWidth >= .75 && partialStarWidth <= 1) {
                    star.setImageDrawable(this.threeQuarterStar);
                } else if (partialStarWidth >= .5 && partialStarWidth <= .75) {
                    star.setImageDrawable(this.halfStar);
                } else if (partialStarWidth >= .25 && partialStarWidth <= .5) {
                    star.setImageDrawable(this.quarterStar);
                }
            }
        }
    }

    public float getRating() {
        return this.rating;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The cast expects the SavedState built by onSaveInstanceState.
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());

        this.rating = ss.rating;
        refreshStars();
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        ss.rating = this.rating;

        return ss;
    }

    public void setRating(float rating) {
        this.rating = rating;
        // The rating is stored unclamped and every star image is recomputed.
        refreshStars();
    }

    private static class SavedState extends View.BaseSavedState {
        float rating;

        SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            // Reads in the order writeToParcel writes, superclass state then the rating float;
            // changing one side alone misaligns the parcel.
            super(in);
            this.rating = in.readFloat();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeFloat(this.rating);
        }

        /**
         * Parcelable needs this static CREATOR to rebuild SavedState from a parcel.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

}
