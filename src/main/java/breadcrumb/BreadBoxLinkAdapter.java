/*
 * Supplies one clickable row per BreadBoxLink to a list view: getView reuses or creates a
 * BreadBoxLinkView, fills its title from the link name and optional product count, and stores the
 * link string, which the row's click handler turns into a search intent when tapped.
 */
package breadcrumb;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zennetor.android.library.enumerator.LinkType;
import com.zennetor.android.library.helpers.AutoResizeTextviewHlpr;
import com.zennetor.android.library.models.pagelayout.BreadBoxLink;

import java.util.List;

import app.display.ScreenScaleHelper;
import app.link.LinkHelper;
import app.tracking2.DimensionResources;
import app.tracking2.IntentFactory;
import app.tracking2.Typefaces;

public class BreadBoxLinkAdapter extends ArrayAdapter<BreadBoxLink>
{
	public BreadBoxLinkAdapter(Context context, List<BreadBoxLink> breadBoxLinks)
	{
		// The resource id of -1 is never inflated, because getView builds its own row views.
		super(context, -1, breadBoxLinks);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// The cast assumes convertView is a row this adapter created earlier.
		BreadBoxLinkView view = (BreadBoxLinkView)convertView;

		if(view == null)
		{
			view = new BreadBoxLinkView(getContext());
		}

		if(getCount() > position)
		{
			BreadBoxLink breadBoxLink = getItem(position);

			// For a link named Shoes with a count of 12 the title becomes "Shoes (12)"; with a
			// null count it becomes "Shoes " with a trailing space.
			String productCount = "";
			if(breadBoxLink.getProductCount() != null)
			{
				productCount = "(" + breadBoxLink.getProductCount().toString() + ")";
			}

			view.setTitle(String.format("%s %s", breadBoxLink.getLinkName(), productCount));
			view.setLink(breadBoxLink.getLink());
		}

		view.setPadding(0, 10, 0, 10);

		return view;
	}

	private class BreadBoxLinkView extends LinearLayout
	{
		private AutoResizeTextviewHlpr titleView;
		/**
		 * Read when the row is tapped rather than captured when it is built, so a recycled row
		 * opens whichever link it was last bound to.
		 */
		private String link;

		public BreadBoxLinkView(Context context)
		{
			super(context);

			titleView = new AutoResizeTextviewHlpr(context);
			titleView.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					LinkHelper.openLink(getContext(), LinkType.PageLayout, false, IntentFactory.createSearchIntent(link));
				}
			});

			titleView.setTypeface(Typefaces.getMediumTypeface(context), Typeface.NORMAL);
			titleView.setTextColor(DimensionResources.getTinySpacing(context));
			titleView.setPadding(ScreenScaleHelper.scaleInt(5), 0, ScreenScaleHelper.scaleInt(5), 0);
			titleView.setGravity(Gravity.CENTER_VERTICAL);
			titleView.setSingleLine();
			// 18 sp is converted to pixels with the device display metrics before being passed to
			// the text view.
			titleView.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));

			addView(titleView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ScreenScaleHelper.scaleInt(30)));
		}

		public void setLink(String link)
		{
			this.link = link;
		}

		public void setTitle(String title)
		{
			titleView.setText(title);
		}
	}
}
