/*
 * A small badge label that shows a product's flag name, with colors and letter case chosen by its
 * badge kind. bindFlag reads the flag's name and class name, and hides the view when the name is
 * empty or the class name maps to no ProductBadge. Otherwise it calls showFlag, which sets the
 * background color, the text color and the text in that order, then makes the view visible.
 */
package app.checkout2;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;

import app.tracking2.DimensionResources;
import app.tracking2.Typefaces;

import com.zennetor.android.library.models.pagelayout.ProductWidget;
import com.zennetor.android.library.widgets.text.SansTextView;

public class FlagTextView extends SansTextView {
	public FlagTextView(Context context, boolean isBoldified, float scale) {
		super(context, isBoldified, scale);

		styleDefaults();
	}

	private void styleDefaults() {
		// 8sp bold is the base style; setFlagText later swaps the typeface for each badge.
		setTextSize(8.0F);
		setTypeface(null, Typeface.BOLD);
	}

	/**
	 * Clears the text as well as hiding, so a reused view keeps no earlier flag.
	 */
	private void hide() {
		setText("");
		setVisibility(View.GONE);
	}

	private void setFlagText(ProductBadge productBadge, String flagText) {
		if (existOnEnum(productBadge, flagText)) {
			// Html.fromHtml drops markup; TODAYS_SPECIAL is shown lowercased in bold and every
			// other badge uppercased in semibold, e.g. "<b>New</b>" becomes "NEW".
			Spanned html = Html.fromHtml(flagText);

			switch (productBadge) {
				case TODAYS_SPECIAL:
					setText(html.toString().toLowerCase());
					setTypeface(Typefaces.getBoldTypeface(getContext()));
					break;
				default:
					setText(html.toString().toUpperCase());
					setTypeface(Typefaces.getSemiboldTypeface(getContext()));
					break;
			}
		} else {
			setText("");
		}
	}

	/**
	 * True only when both badge and text are non-null.
	 */
	private boolean existOnEnum(ProductBadge productBadge, String flagText) {
		return (productBadge != null && flagText != null);
	}

	private void showFlag(ProductBadge productBadge, String flagText) {
		setBackgroundColor(productBadge);
		setTextColor(productBadge);
		setFlagText(productBadge, flagText);
		setVisibility(View.VISIBLE);
	}

	private void setBackgroundColor(ProductBadge productBadge) {
		if (productBadge == null) {
			// A null badge falls back to the same color as the default case.
			setBackgroundColor(DimensionResources.getSpacingGutter(this.getContext()));
			return;
		}

		switch (productBadge) {
			case TODAYS_SPECIAL:
				setBackgroundColor(DimensionResources.getXSmallSpacing(this.getContext()));
				break;
			case SOLD_OUT:
			case CLEARANCE:
				setBackgroundColor(DimensionResources.getSpacingPadding(this.getContext()));
				break;
			default:
				setBackgroundColor(DimensionResources.getSpacingGutter(this.getContext()));
		}
	}

	private void setTextColor(ProductBadge productBadge) {
		// Switching on a null enum throws NullPointerException, so this needs a non-null badge;
		// showFlag is only reached from bindFlag after its null check.
		switch (productBadge) {
			case SOLD_OUT:
			case CLEARANCE:
			case TODAYS_SPECIAL:
				this.setTextColor(DimensionResources.getSpacingInset(this.getContext()));
				break;
			default:
				this.setTextColor(DimensionResources.getXLargeSpacing(this.getContext()));
				break;
		}
	}

	public void bindFlag(ProductWidget productWidget) {
		String flagText = productWidget.getFlag() != null ? productWidget.getFlag().getName() : null;
		String flagClassName = productWidget.getFlag() != null ? productWidget.getFlag().getClassName() : null;

		// if there is no flag plaintext then hide
		if (TextUtils.isEmpty(flagText)) {
			hide();
			return;
		}

		ProductBadge productBadge = ProductBadge.fromString(flagClassName);

		// if the value is not mapped to className then hide
		if (productBadge != null) {
			showFlag(productBadge, flagText);
		} else {
			hide();
		}
	}

}
