/*
 * A label for a product's top line text, at most numLines lines at 12sp, with markup stripped.
 */
package app.checkout2;

import android.content.Context;
import android.text.Html;

import com.zennetor.android.library.models.pagelayout.ProductWidget;
import com.zennetor.android.library.widgets.text.SansTextView;

import app.tracking2.DimensionResources;

public class TopLineTextView extends SansTextView {

	private final int numLines;

	public TopLineTextView(Context context, boolean isBoldified, float scale, int numLines) {
		super(context, isBoldified, scale);

		this.numLines = numLines;

		// styleDefaults reads numLines, so it runs after the field is set.
		this.styleDefaults();
	}

	private void styleDefaults() {
		this.setTextColor(DimensionResources.getTinySpacing(this.getContext()));
		this.setTextSize(12.0F);
		this.setSingleLine(false);
		this.setMaxLines(this.numLines);
	}

	public void bind(ProductWidget productWidget) {
		String topLine = productWidget.getTopLine();

		// A null top line leaves the current text unchanged.
		if (topLine != null) {
			setText(Html.fromHtml(topLine).toString());
		}
	}
}
