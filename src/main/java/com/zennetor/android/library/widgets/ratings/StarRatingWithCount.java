/*
 * Shows a star rating bar with a parenthesised review count placed to its right, built entirely in
 * code. The constructor passes the scale to both children, and setRatingAndCount fills them and
 * decides whether the whole view is shown.
 */
package com.zennetor.android.library.widgets.ratings;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.zennetor.android.library.widgets.text.SansTextView;

import app.tracking2.DimensionResources;

public class StarRatingWithCount extends RelativeLayout {

    private final HSNStarRatingBar starRatingBar;
    private final SansTextView countText;

    public StarRatingWithCount(Context context, boolean fixedSize, float scale) {
        super(context);

        this.starRatingBar = new HSNStarRatingBar(context, scale);
        this.countText = new SansTextView(getContext(), fixedSize, scale);

        setupViews();
    }

    private void setupViews() {
        // RIGHT_OF below locates the bar by this id, so the bar must have one before the rule is
        // added.
        this.starRatingBar.setId(561248);

        LayoutParams layout = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        addView(starRatingBar, layout);

        countText.setTextColor(DimensionResources.getTextColor(getContext()));
        // Goes through SansTextView's override, so 10 sp is scaled unless fixedSize is true.
        countText.setTextSize(10);

        LayoutParams textLayout = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        textLayout.addRule(RelativeLayout.RIGHT_OF, this.starRatingBar.getId());
        addView(countText, textLayout);
    }

    public void setRatingAndCount(int count, double rating) {
        // Hidden first and shown only when both values are positive; a count of 0 leaves it gone
        // and keeps the previous stars and text.
        setVisibility(View.GONE);
        if (rating > 0 && count > 0) {
            starRatingBar.setRating((float) rating);
            countText.setText("(" + count + ")");
            setVisibility(View.VISIBLE);
        }
    }
}
