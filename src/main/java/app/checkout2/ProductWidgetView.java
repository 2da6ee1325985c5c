/*
 * Builds a product tile in code. It has a header row with the flag label and the favorite button,
 * an image area below it, and a data column to the image's right that stacks top line, price, flex
 * pay, rating, note and more colors. The constructor builds every child once. bind is then called
 * for each product: it first hides four optional views, then sets a selection tag and passes the
 * widget to every child. Views are linked by fixed numeric ids that the layout rules refer to, so
 * ids and rules must change together.
 */
package app.checkout2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.zennetor.android.library.enumerator.ImageRecipe;
import com.zennetor.android.library.helpers.auth.AuthFlowOrchestrator;
import com.zennetor.android.library.models.Dimen;
import com.zennetor.android.library.models.pagelayout.ProductWidget;

import app.tracking2.DimensionResources;

import app.display.ScreenMetrics;
import app.display.ScreenScaleHelper;

import app.ui.widget.ProductWidgetImageView;

import resources.StringIds;

public class ProductWidgetView extends RelativeLayout {
	private final ImageRecipe recipe;
	private final float scale;

	/**
	 * Passed through to FavoriteButton for its auth flow.
	 */
	private Fragment fragment;
	private AuthFlowOrchestrator authFlow;

	private PriceTextView priceView;
	private RatingView ratingView;
	private NoteTextView noteView = null;
	private MoreColorsTextView moreColorsView = null;
	private FlagTextView flagView = null;
	private TopLineTextView topLineView = null;
	private ProductWidgetImageView productImage;
	private FlexPayTextView flexPayView = null;
	private FavoriteButton favoriteButton = null;
	private ImageRecipe imageRecipe;
	private Dimen imageDimen;

	/**
	 * fragment and authFlow are stored before buildLayout, which hands them to the FavoriteButton
	 * it creates; recipe and scale are final and are also read there.
	 */
	public ProductWidgetView(Context context, ImageRecipe imageRecipe, float scale, ViewGroup rootView, Fragment fragment, AuthFlowOrchestrator authFlow) {
		super(context);
		this.fragment = fragment;
		this.authFlow = authFlow;
		this.recipe = imageRecipe;
		this.scale = scale;
		buildLayout(rootView);
	}

	/**
	 * RatingView.bind only ever shows itself, so hiding here keeps a reused tile from showing the
	 * last product's rating; the other three views set their own visibility in bind. This needs
	 * buildLayout to have run, since these fields start null.
	 */
	private void hideAll() {
		flexPayView.setVisibility(GONE);
		ratingView.setVisibility(GONE);
		flagView.setVisibility(GONE);
		noteView.setVisibility(GONE);
	}

	public void bind(View cache, ProductWidget widget, int position) {
		hideAll();
		if (widget.getIsSelected()) {
			// E.g. a selected widget at position 4 is tagged "selected_4"; all unselected tiles
			// share one tag.
			setTag(String.format("selected_%s", position));
		} else {
			setTag("not_selected");
		}

		flagView.bindFlag(widget);
		productImage.bindWidget(widget);
		topLineView.bind(widget);
		priceView.bind(widget);
		flexPayView.bind(widget);
		ratingView.bind(widget);
		noteView.bind(widget);
		moreColorsView.bind(widget);
		favoriteButton.bind(widget);
	}

	public void buildLayout(ViewGroup rootView) {
		this.setBackgroundResource(ScreenMetrics.getSelectableItemBackgroundId());
		this.setBackgroundColor(DimensionResources.getSpacingInset(getContext()));

		// Fixed ids; the BELOW and RIGHT_OF rules in this method point at them, so changing an id
		// means changing the matching rule too.
		this.setId(561382);

		// header
		RelativeLayout headerLayout = new RelativeLayout(getContext());
		headerLayout.setId(561383);

		RelativeLayout.LayoutParams headerLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// The same scaled margin of 3 is used for the header, the image area and the data column.
		int headerMargin = ScreenScaleHelper.scaleIntBy(3, this.scale);
		headerLayoutParams.setMargins(headerMargin, headerMargin, headerMargin, headerMargin);
		headerLayoutParams.addRule(RelativeLayout.ALIGN_TOP);
		addView(headerLayout, headerLayoutParams);

		// flag
		flagView = new FlagTextView(getContext(), false, scale);
		flagView.setId(561385);
		flagView.setPadding(ScreenScaleHelper.scaleInt(10),
				ScreenScaleHelper.scaleInt(4),
				ScreenScaleHelper.scaleInt(10),
				ScreenScaleHelper.scaleInt(4));
		RelativeLayout.LayoutParams flagTextParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		flagTextParams.addRule(RelativeLayout.ALIGN_TOP);
		// The flag sits at the header's left; the favorite button below is pinned to the right
		// edge.
		headerLayout.addView(flagView, flagTextParams);

		// favorite button
		favoriteButton = new FavoriteButton(getContext(), fragment, authFlow);
		favoriteButton.setId(561386);
		favoriteButton.setContentDescription(getContext().getString(StringIds.favoriteButtonDescription));
		favoriteButton.setPadding(ScreenScaleHelper.scaleInt(10),
				ScreenScaleHelper.scaleInt(4),
				ScreenScaleHelper.scaleInt(10),
				ScreenScaleHelper.scaleInt(4));
		// LayoutParams sizes are in pixels, so the button is 60 by 60 pixels whatever the screen
		// density.
		RelativeLayout.LayoutParams favoriteButtonParams = new RelativeLayout.LayoutParams(60, 60);

		favoriteButtonParams.addRule(ALIGN_PARENT_RIGHT);
		headerLayout.addView(favoriteButton, favoriteButtonParams);

		// image
		RelativeLayout imageLayout = new RelativeLayout(getContext());
		imageLayout.setId(561384);

		RelativeLayout.LayoutParams imageLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		int imageMargin = ScreenScaleHelper.scaleIntBy(3, this.scale);
		imageLayoutParams.setMargins(imageMargin, imageMargin, imageMargin, imageMargin);
		imageLayoutParams.addRule(RelativeLayout.ALIGN_RIGHT);
		// The image area goes below the header through its id 561383.
		imageLayoutParams.addRule(RelativeLayout.BELOW, 561383);
		addView(imageLayout, imageLayoutParams);

		productImage = new ProductWidgetImageView(getContext(), recipe, rootView, ScreenScaleHelper.getPortMultiplier(), imageRecipe, imageDimen);
		productImage.setId(561387);
		RelativeLayout.LayoutParams productImageParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		productImageParams.leftMargin = ScreenScaleHelper.scaleIntBy(3, this.scale);
		productImageParams.topMargin = ScreenScaleHelper.scaleIntBy(3, this.scale);
		productImageParams.rightMargin = ScreenScaleHelper.scaleIntBy(3, this.scale);
		productImageParams.bottomMargin = ScreenScaleHelper.scaleIntBy(3, this.scale);
		productImageParams.addRule(RelativeLayout.BELOW, 561385);
		productImageParams.addRule(RelativeLayout.BELOW, 561386);
		imageLayout.addView(productImage, productImageParams);

		//top line, price, flex pay, rating, note, more colors
		RelativeLayout dataLayout = new RelativeLayout(getContext());
		dataLayout.setId(561388);

		RelativeLayout.LayoutParams dataLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		int dataMargin = ScreenScaleHelper.scaleIntBy(3, this.scale);
		dataLayoutParams.setMargins(dataMargin, dataMargin, dataMargin, dataMargin);
		// Placed to the right of the image area (561384) and below the header (561383).
		dataLayoutParams.addRule(RelativeLayout.RIGHT_OF, 561384);
		dataLayoutParams.addRule(RelativeLayout.BELOW, 561383);
		addView(dataLayout, dataLayoutParams);

		// The top line may wrap to two lines; flex pay, note and more colors below are each
		// limited to one.
		topLineView = new TopLineTextView(getContext(), false, scale, 2);
		topLineView.setId(561389);
		RelativeLayout.LayoutParams topLineParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		dataLayout.addView(topLineView, topLineParams);

		//price
		priceView = new PriceTextView(getContext(), false, scale);
		priceView.setId(561390);
		RelativeLayout.LayoutParams pricesParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Each data view is placed below the previous one by id, forming the chain top line,
		// price, flex pay, rating, note, more colors.
		pricesParams.addRule(RelativeLayout.BELOW, 561389);
		dataLayout.addView(priceView, pricesParams);

		//flex pay
		flexPayView = new FlexPayTextView(getContext(), false, scale, 1);
		flexPayView.setId(561391);
		RelativeLayout.LayoutParams flexPayParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		flexPayParams.addRule(RelativeLayout.BELOW, 561390);
		dataLayout.addView(flexPayView, flexPayParams);

		//rating
		ratingView = new RatingView(getContext(), false, scale);
		ratingView.setId(561392);
		RelativeLayout.LayoutParams ratingParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		ratingParams.addRule(RelativeLayout.BELOW, 561391);
		dataLayout.addView(ratingView, ratingParams);

		//note
		noteView = new NoteTextView(getContext(), false, scale, 1);
		noteView.setId(561393);
		RelativeLayout.LayoutParams noteParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		noteParams.addRule(RelativeLayout.BELOW, 561392);
		dataLayout.addView(noteView, noteParams);

		//more colors
		moreColorsView = new MoreColorsTextView(getContext(), false, scale, 1);
		moreColorsView.setId(561394);
		RelativeLayout.LayoutParams moreColorParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		moreColorParams.addRule(RelativeLayout.BELOW, 561393);
		dataLayout.addView(moreColorsView, moreColorParams);
	}

}
