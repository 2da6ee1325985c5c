/*
 * A multi-line label for a product's flex-pay text, shown with markup stripped and hidden when the
 * widget has none.
 */
package app.checkout2;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.View;

import com.zennetor.android.library.models.pagelayout.ProductWidget;
import com.zennetor.android.library.widgets.text.SansTextView;

import app.tracking2.DimensionResources;

public class FlexPayTextView extends SansTextView {

	private final int numLines;

	public FlexPayTextView(Context context, boolean isBoldified, float scale, int numLines) {
		super(context, isBoldified, scale);

		// Assigned before styleDefaults, which reads it for the maximum line count.
		this.numLines = numLines;

		this.styleDefaults();
	}


	private void styleDefaults() {
		this.setTextColor(DimensionResources.getSmallSpacing(this.getContext()));
		this.setTextSize(8.0F);
		this.setSingleLine(false);
		this.setMaxLines(this.numLines);
		this.setTypeface(null, Typeface.BOLD);
	}

	public void bind(ProductWidget productWidget) {
		String flexPayText = productWidget.getFlexpay();

		// Only null hides the view; an empty string still makes it visible with empty text.
		if (flexPayText != null) {
			setVisibility(View.VISIBLE);
			setText(Html.fromHtml(flexPayText).toString());

		} else {
			setText("");
			setVisibility(View.GONE);
		}
	}
}
