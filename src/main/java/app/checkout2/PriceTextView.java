/*
 * Shows a product's one or two price tiers on one line as a single styled string: tier 1 is
 * colored, and tier 2, when present, follows after a space in black with a strikethrough.
 */
package app.checkout2;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;

import com.zennetor.android.library.models.pagelayout.ProductWidget;
import com.zennetor.android.library.widgets.text.SansTextView;

import app.tracking2.DimensionResources;

public class PriceTextView extends SansTextView {

	public PriceTextView(Context context, boolean isBoldified, float scale) {
		super(context, isBoldified, scale);

		this.applyStyle();
	}

	private void applyStyle() {
		this.setTextColor(-16745014);
		this.setTextSize(10.0F);
		this.setSingleLine(true);
		this.setMaxLines(1);
	}

	private Spannable buildPriceText(ProductWidget widget) {
		// getPrice() and tier 1 must be non-null, since tier1.length() is called below.
		String tier1 = widget.getPrice().getTier1();
		String tier2 = widget.getPrice().getTier2() != null ?  widget.getPrice().getTier2() : null;

		StringBuilder sb = new StringBuilder();
		sb.append(tier1);
		int tier1Color = DimensionResources.getMediumSpacing(this.getContext());

		// A non-null tier 2 is appended after a space even when empty; an empty one then gets no
		// spans below, since its length is zero.
		if (tier2 != null) {
			sb.append(" ").append(tier2);
			// Tier 1 takes a different color when a second tier follows it.
			tier1Color = DimensionResources.getSpacingPadding(this.getContext());
		} else {
			tier2 = "";
		}

		// Example: tier1 "$10.00" and tier2 "$15.00" give "$10.00 $15.00" (13 chars); tier 1 spans
		// 0 to 6 and tier 2 spans 7 to 13, skipping the space.
		Spannable spannable = new SpannableString(sb.toString());
		// color the tier 1 price
		spannable.setSpan(new ForegroundColorSpan(tier1Color), 0,
				tier1.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

		// color the tier 2 price black
		if (tier2.length() > 0) {
			spannable.setSpan(new ForegroundColorSpan(Color.BLACK),
					tier1.length() + 1, spannable.length(),
					Spannable.SPAN_INCLUSIVE_INCLUSIVE
			);
			// strikethrough the tier 2 price
			spannable.setSpan(new StrikethroughSpan(),
					tier1.length() + 1, spannable.length(),
					Spannable.SPAN_INCLUSIVE_INCLUSIVE
			);
		}

		return spannable;
	}


	public void bind(ProductWidget productWidget) {
		this.setText(buildPriceText(productWidget));
	}
}
