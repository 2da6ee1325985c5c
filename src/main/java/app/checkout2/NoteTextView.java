/*
 * A one-line note label whose color, size and letter case depend on the note text; it is hidden
 * when the widget has no note.
 */
package app.checkout2;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spanned;
import android.view.View;

import com.zennetor.android.library.models.pagelayout.ProductWidget;
import com.zennetor.android.library.widgets.text.SansTextView;

import app.tracking2.DimensionResources;

public class NoteTextView extends SansTextView {

	private final int numLines;

	public NoteTextView(Context context, boolean isBoldified, float scale, int numLines) {
		super(context, isBoldified, scale);

		this.numLines = numLines;

		this.styleDefaults();
	}

	private void styleDefaults() {
		this.setTextSize(10.0F);
		this.setSingleLine(false);
		this.setMaxLines(this.numLines);
		this.setTypeface(null, Typeface.BOLD);
	}


	public void bind(ProductWidget productWidget) {
		String note = productWidget.getNote();

		// A null or empty note hides the view.
		if (note != null && note.length() > 0) {
			setVisibility(View.VISIBLE);
			this.setTextSize(10.0F);

			// The comparisons below use the text with markup stripped and ignore case.
			Spanned html = Html.fromHtml(note);

			// E.g. "<b>Free Shipping</b>" strips to "Free Shipping", matches, and is shown as
			// "FREE SHIPPING" in the padding color.
			if ("free shipping".equalsIgnoreCase(html.toString())) {
				this.setTextColor(DimensionResources.getSpacingPadding(this.getContext()));
				setText(html.toString().toUpperCase());

			} else if ("Standard S&H Included".equalsIgnoreCase(html.toString())) {
				// The 8sp size applies to this note only; each bind starts from 10sp.
				this.setTextSize(8.0F);
				this.setTextColor(DimensionResources.getSpacingPadding(this.getContext()));
				// This note keeps its original letter case, unlike the other two branches.
				setText(html.toString());

			} else {
				// Any other note uses the margin color and is uppercased.
				this.setTextColor(DimensionResources.getSpacingMargin(this.getContext()));
				setText(html.toString().toUpperCase());
			}
		} else {
			setVisibility(View.GONE);
		}
	}
}
