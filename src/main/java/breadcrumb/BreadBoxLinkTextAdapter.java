/*
 * Builds list rows for BreadBoxLink items, each a horizontal LinearLayout with the link name on
 * the left and a ">" marker on the right. getView recycles or creates a BreadBoxLinkRow and binds
 * the name and link string, and tapping either text view opens a search intent built from that
 * row's current link.
 */
package breadcrumb;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennetor.android.library.enumerator.LinkType;
import com.zennetor.android.library.models.pagelayout.BreadBoxLink;

import java.util.List;

import app.display.ScreenScaleHelper;
import app.link.LinkHelper;
import app.tracking2.DimensionResources;
import app.tracking2.IntentFactory;
import app.tracking2.Typefaces;

public class BreadBoxLinkTextAdapter extends ArrayAdapter<BreadBoxLink>
{
	public BreadBoxLinkTextAdapter(Context context, List<BreadBoxLink> breadBoxLinks)
	{
		super(context, -1, breadBoxLinks);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// The cast assumes convertView is a row this adapter produced earlier.
		BreadBoxLinkRow view = (BreadBoxLinkRow)convertView;

		if(view == null)
		{
			view = new BreadBoxLinkRow(getContext());
		}

		// Guards against positions past the item count; such a row is returned with whatever
		// content it already had.
		if(getCount() > position)
		{
			BreadBoxLink breadBoxLink = getItem(position);

			view.setName(breadBoxLink.getLinkName());
			view.setLink(breadBoxLink.getLink());
		}

		// Padding is set on every bind in raw pixels, unlike the scaled sizes inside the row.
		view.setPadding(0, 10, 0, 10);

		return view;
	}

	private class BreadBoxLinkRow extends LinearLayout
	{
		/**
		 * Shared by both click listeners and read when tapped, so rebinding a recycled row changes
		 * where both targets lead.
		 */
		private String link;
		private TextView nameView;
		private TextView arrowView;

		public BreadBoxLinkRow(Context context)
		{
			super(context);

			nameView = new TextView(context);
			nameView.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					LinkHelper.openLink(getContext(), LinkType.PageLayout, false, IntentFactory.createSearchIntent(link));
				}
			});

			nameView.setTypeface(Typefaces.getMediumTypeface(context), Typeface.NORMAL);
			nameView.setTextColor(DimensionResources.getTinySpacing(getContext()));
			nameView.setPadding(ScreenScaleHelper.scaleInt(15), 0, 0, 0);
			nameView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			nameView.setTextSize(20);

			// The name view takes only the width of its text, leaving the rest of the row for the
			// arrow.
			addView(nameView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, ScreenScaleHelper.scaleInt(40)));

			arrowView = new TextView(context);
			arrowView.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					LinkHelper.openLink(getContext(), LinkType.PageLayout, false, IntentFactory.createSearchIntent(link));
				}
			});

			arrowView.setTypeface(Typefaces.getMediumTypeface(context), Typeface.BOLD);
			arrowView.setTextColor(DimensionResources.getTinySpacing(getContext()));
			arrowView.setPadding(0, 0, ScreenScaleHelper.scaleInt(20), 0);
			arrowView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			arrowView.setText(">");
			arrowView.setTextSize(20);

			// Matching the parent makes the arrow view fill the remaining width, and its right
			// gravity and right padding place the ">" near the row's right edge.
			addView(arrowView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ScreenScaleHelper.scaleInt(40)));
		}

		public void setLink(String link)
		{
			this.link = link;
		}

		public void setName(String name)
		{
			nameView.setText(name);
		}
	}
}
