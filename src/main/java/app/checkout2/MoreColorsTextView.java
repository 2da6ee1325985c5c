/*
 * A label that shows a product's more-colors text uppercased with markup removed, styled once at
 * construction with a medium typeface and a line limit set by the caller.
 */
package app.checkout2;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;

import com.zennetor.android.library.models.pagelayout.ProductWidget;
import com.zennetor.android.library.widgets.text.SansTextView;

import app.tracking2.DimensionResources;
import app.tracking2.Typefaces;

public class MoreColorsTextView extends SansTextView {

	private final int numLines;
	private Context context;

	public MoreColorsTextView(Context context, boolean isBoldified, float scale, int numLines) {
		super(context, isBoldified, scale);

		this.numLines = numLines;
		// Both fields are set before styleDefaults, which reads them; the styling takes its
		// context from this field rather than getContext().
		this.context = context;

		this.styleDefaults();
	}


	private void styleDefaults() {
		this.setTextColor(DimensionResources.getMediumSpacing(this.context));
		this.setTextSize(10.0F);
		this.setSingleLine(false);
		this.setMaxLines(this.numLines);
		this.setTypeface(Typefaces.getMediumTypeface(this.context), Typeface.NORMAL);

	}

	public void bind(ProductWidget productWidget) {
		String moreColors = productWidget.getMoreColors();

		// A null value only clears the text; visibility is never changed here.
		if (moreColors != null) {
			setText(Html.fromHtml(moreColors).toString().toUpperCase());
		} else {
			setText("");
		}
	}
}
