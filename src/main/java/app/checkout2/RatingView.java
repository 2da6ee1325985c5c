/*
 * A star bar with a review count in parentheses to its right, shown only for products with a
 * positive average and a positive count.
 */
package app.checkout2;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.zennetor.android.library.models.pagelayout.ProductWidget;
import com.zennetor.android.library.widgets.ratings.HSNStarRatingBar;
import com.zennetor.android.library.widgets.text.SansTextView;

import app.tracking2.DimensionResources;

public class RatingView extends RelativeLayout {
	private final HSNStarRatingBar starBar;
	private final SansTextView countText;


	public RatingView(Context context,boolean isBoldified, float scale) {
		super(context);
		this.starBar = new HSNStarRatingBar(context,scale);
		this.countText = new SansTextView(this.getContext(), false, scale);
		buildLayout();
	}


	private void buildLayout() {

		// The id lets the count label be placed RIGHT_OF the star bar.
		this.starBar.setId(561248);
		RelativeLayout.LayoutParams starBarParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		this.addView(starBar, starBarParams);

		countText.setTextColor(DimensionResources.getSpacingPadding(this.getContext()));
		countText.setTextSize(10.0F);
		RelativeLayout.LayoutParams countTextParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		countTextParams.addRule(RelativeLayout.RIGHT_OF, 561248);
		this.addView(countText, countTextParams);

	}

	/**
	 * Example: count 12 and average 4.5 set 4.5 stars and "(12)". Nothing here hides the view.
	 * With no rating, a zero count or a zero average, the visibility and old values stay as they
	 * were, so a caller has to hide the view first, as ProductWidgetView.hideAll does.
	 */
	public void bind(ProductWidget productWidget) {
		if ((productWidget != null) && (productWidget.getRating() != null)) {
			int count = productWidget.getRating().getCount();
			double average = productWidget.getRating().getAverage();

			if (average > 0 && count > 0) {
				this.starBar.setRating((float)average);
				this.countText.setText("("+count+")");
				setVisibility(View.VISIBLE);
			}
		}
	}
}
