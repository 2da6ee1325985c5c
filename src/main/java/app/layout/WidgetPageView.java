/*
 * Builds a horizontally swiping row of product cards under a tappable title bar for one
 * page-layout widget. The constructor only stores the widget, its product list, a background hex
 * string and the page height. populate must run before the view is first measured, because
 * onMeasure uses the pager and adapter that buildViews creates. The inner adapter builds each card
 * on demand from productWidgets and the widget type, and sizes the images as fractions of
 * pageHeight. When the measured height changes, onMeasure rebinds the adapter so every card is
 * rebuilt at the new size, and the inner pager ignores touches unless the cards are wider than the
 * visible area.
 */
package app.layout;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.analytics.RecommendationTracker;
import app.display.ScreenScaleHelper;
import image.ImageDisplay;
import app.link.LinkHelper;
import app.tracking2.DimensionResources;
import app.tracking2.IntentFactory;
import app.tracking2.Typefaces;
import app.tracking2.UrlUtils;
import app.util.StringUtils;

import com.zennetor.android.library.enumerator.ImageRecipe;
import com.zennetor.android.library.enumerator.LinkType;
import com.zennetor.android.library.models.pagelayout.ProductWidget;
import com.zennetor.android.library.models.pagelayout.Widget;
import com.zennetor.android.library.widgets.ratings.StarRatingWithCount;

import java.util.ArrayList;

import ui.image.CallbackImageView;
import ui.image.ImageViewBase;

public class WidgetPageView extends RelativeLayout
{
	/**
	 * Used by scaleToHeight to size card images; onMeasure overwrites it with the measured height.
	 */
	private int pageHeight;
	private ProductPager pager;
	/**
	 * Created in buildViews; onMeasure needs it to be non-null.
	 */
	ProductPagerAdapter adapter;
	private Context context;
	private Widget widget;
	private String backgroundHex, type;
	private ArrayList<ProductWidget> productWidgets = null;
	/**
	 * Overwritten by every instantiateItem call, so it holds only the image of the most recently
	 * built card.
	 */
	private CallbackImageView imageView;
	private final static ImageRecipe imageRecipe = ImageRecipe.rocs1200;
	private TextView titleView;
	/**
	 * Like imageView, this holds only the rating view of the last card built for a rating-type
	 * widget.
	 */
	private StarRatingWithCount ratingsView;

	public WidgetPageView(Context context, Widget widget, String backgroundHex, int pageHeight)
	{
		super(context);
		this.context = context;
		this.widget = widget;
		productWidgets = widget.getProductWidgets();
		// An empty or null hex falls back to the DimensionResources int written as hex digits with
		// no '#'. buildViews adds the '#' before Color.parseColor reads the value.
		this.backgroundHex = StringUtils.isNullOrEmpty(backgroundHex) ? Integer.toHexString(DimensionResources.getLargeSpacing(context)) : backgroundHex;
		type = widget.getType();
		this.pageHeight = pageHeight;
	}

	/**
	 * The result is truncated toward zero; for example, a pageHeight of 500 scaled by 0.52 gives
	 * 260.
	 */
	private int scaleToHeight(double scaleBy)
	{
		return (int) (pageHeight * scaleBy);
	}

	/**
	 * The title gets id 1 before the pager is added, so the pager's BELOW 1 rule can find it. Each
	 * call adds a new title and a new pager to this layout.
	 */
	private void buildViews()
	{
		setBackgroundColor(Color.WHITE);
		titleView = new TextView(this.context);
		// Titles longer than 35 characters keep their first 35 characters, uppercased, followed by
		// "...". A 40-character title therefore shows 38 characters.
		titleView.setText(widget.getTitle().length() > 35 ? String.format("%s%s", widget.getTitle().substring(0, 35).toUpperCase(), "...") : widget.getTitle().toUpperCase());
		// Color.parseColor throws IllegalArgumentException if backgroundHex is not a valid colour
		// string.
		titleView.setBackgroundColor(Color.parseColor("#" + backgroundHex));
		titleView.setTextColor(DimensionResources.getSpacingInset(context));
		titleView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		titleView.setTextSize(18);
		titleView.setId(1);
		titleView.setSingleLine(true);
		titleView.setPadding(0, ScreenScaleHelper.scaleInt(5), 0, ScreenScaleHelper.scaleInt(5));
		Typeface typeface = Typefaces.getMediumTypeface(context);
		titleView.setTypeface(typeface, Typeface.NORMAL);
		LayoutParams titleParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		titleParam.addRule(RelativeLayout.ALIGN_BASELINE);
		titleView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				RecommendationTracker.INSTANCE.trackRecommendationView(widget.getTitle());
				String link = widget.getAllLink();
				// Links of length 0 or 1 are ignored, but the view is still tracked.
				if (link.length() > 1)
				{
					int keywordIndex = link.indexOf("?");
					// The key is the path segment after the last slash that comes before '?', or
					// after the last slash when there is no '?'. For "/c/shoes?x=1", '?' is at 8,
					// the slash is at 2, and the key is "shoes". When there is no slash the index
					// is -1, so the key starts at the beginning.
					int lastIndexOfSlash = keywordIndex >= 0 ? link.lastIndexOf("/", keywordIndex) : link.lastIndexOf("/");
					String key = keywordIndex >= 0 ? link.substring(lastIndexOfSlash + 1, keywordIndex) : link.substring(lastIndexOfSlash + 1);
					LinkHelper.openLink(context, LinkType.PageLayout, false, IntentFactory.createSearchIntent(key));
				}
			}
		});
		WidgetPageView.this.addView(titleView, titleParam);
		pager = new ProductPager(this.context);
		adapter = new ProductPagerAdapter();
		pager.setAdapter(adapter);
		pager.setPadding(ScreenScaleHelper.scaleInt(48), ScreenScaleHelper.scaleInt(20), 0, 0);
		pager.setPageMargin(ScreenScaleHelper.scaleInt(12));
		// Keeps every card alive, so pages are not destroyed and rebuilt while swiping.
		pager.setOffscreenPageLimit(productWidgets.size());
		pager.setId(2);
		// Swiping is allowed only when the cards' combined width fraction is more than 1. In
		// portrait, 3 products × 0.45 = 1.35 allows it, while 2 × 0.45 = 0.9 does not. The check
		// uses the orientation at build time.
		pager.setSwipeEnabled((productWidgets.size() * adapter.getPageWidth(0)) > 1f);
		LayoutParams pagerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		pagerParams.addRule(RelativeLayout.BELOW, 1);
		WidgetPageView.this.addView(pager, pagerParams);
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{
			@Override
			public void onPageScrolled(int i, float v, int i1)
			{
			}

			@Override
			public void onPageSelected(int i)
			{
			}

			@Override
			public void onPageScrollStateChanged(int i)
			{
			}
		});

		WidgetPageView.this.pager.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent)
			{
				// Asks the enclosing views to stop intercepting this gesture so the pager keeps
				// the drag. Returning false lets the pager's own touch handling run as usual.
				WidgetPageView.this.pager.getParent().requestDisallowInterceptTouchEvent(true);
				return false;
			}
		});
	}

	/**
	 * Must be called before the first measure pass, because onMeasure uses pager and adapter
	 * without checking for null.
	 */
	public void populate()
	{
		buildViews();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// When the height changes, notifyDataSetChanged followed by setAdapter makes the pager
		// instantiate its pages again, which recomputes image sizes from the new pageHeight.
		// setAdapter resets the position, so the current item is saved first and restored
		// afterwards.
		if (pageHeight != MeasureSpec.getSize(heightMeasureSpec))
		{
			pageHeight = MeasureSpec.getSize(heightMeasureSpec);
			int currentItem = pager.getCurrentItem();
			adapter.notifyDataSetChanged();
			pager.setAdapter(adapter);
			pager.setCurrentItem(currentItem);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}


	/**
	 * While swipeEnabled is false, both touch hooks return false, so the pager never scrolls.
	 * Touches still reach the cards' click listeners.
	 */
	private class ProductPager extends ViewPager
	{
		private boolean swipeEnabled = false;

		public ProductPager(Context context)
		{
			super(context);
		}

		public void setSwipeEnabled(boolean swipeEnabled)
		{
			this.swipeEnabled = swipeEnabled;
		}

		@Override
		public boolean onInterceptTouchEvent(MotionEvent event)
		{
			if (this.swipeEnabled)
			{
				return super.onInterceptTouchEvent(event);
			}
			else
			{
				return false;
			}
		}

		@Override
		public boolean onTouchEvent(MotionEvent event)
		{
			if (this.swipeEnabled)
			{
				return super.onTouchEvent(event);
			}
			else
			{
				return false;
			}
		}
	}

	/**
	 * Each page object is the card's root RelativeLayout, which isViewFromObject compares by
	 * identity.
	 */
	private class ProductPagerAdapter extends PagerAdapter
	{
		@Override
		public void destroyItem(ViewGroup container, int position, Object object)
		{
			((ViewPager) container).removeView((RelativeLayout) object);
		}

		@Override
		public int getCount()
		{
			return productWidgets.size();
		}

		@Override
		public float getPageWidth(int position)
		{
			// Each card takes 0.4 of the pager width in landscape and 0.45 otherwise, so more than
			// two cards can show at once.
			return WidgetPageView.this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 0.4F : 0.45f;
		}

		@Override
		public boolean isViewFromObject(View view, Object object)
		{
			return view == (RelativeLayout) object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position)
		{
			RelativeLayout layout = new RelativeLayout(context);
			layout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

			LayoutParams titleParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			// Places the title under the image, whose id is 3 + position. Ids are offset by
			// position (image 3, title 4, price 5, rating 6, slogan 7), so the ids inside one card
			// are distinct.
			titleParams.addRule(RelativeLayout.BELOW, 3 + position);
			TextView titleView = new TextView(context);
			String topLine = productWidgets.get(position).getTopLine();
			// Top lines longer than 40 characters keep their first 39 characters plus "...". A
			// line of exactly 40 characters is shown whole.
			titleView.setText(topLine.length() > 40 ? String.format("%s%s", topLine.substring(0, 39), "...") : topLine);
			titleView.setId(4 + position);
			titleView.setTextSize(16);
			titleView.setMaxLines(2);
			titleView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
			titleView.setTextColor(DimensionResources.getTinySpacing(context));
			titleView.setTypeface(Typefaces.getMediumTypeface(context), Typeface.NORMAL);
			titleView.setPadding(0, ScreenScaleHelper.scaleInt(10), 0, 0);
			titleView.setLayoutParams(titleParams);

			// The image callback does nothing.
			imageView = new CallbackImageView(context, new ImageViewBase.ImageCallback()
			{
				@Override
				public void onImage(String s)
				{
				}

			}, false, 1f);

			LayoutParams imageParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			imageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			imageParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			imageView.setId(position + 3);
			imageView.setLayoutParams(imageParams);
			imageView.setImageReceipe(imageRecipe);
			layout.addView(imageView);
			// Starts loading the product image into the view that was just added, using the image
			// link's URI and the product identity.
			ImageDisplay.setImageRecipe(imageView, productWidgets.get(position).getImageLink().getUri(), productWidgets.get(position).getIdentity());

			//Set image heights
			int heightForIMageView = -1;
			// indexOf > 0 matches only when the word appears after the first character of the
			// lowercased type. Rating and tagline cards use smaller images (0.62 landscape, 0.4
			// portrait) than plain cards (0.7 or 0.52), leaving room for the extra rows below.
			if (type.toLowerCase().indexOf("rating") > 0 || type.toLowerCase().indexOf("tagline") > 0)
			{
				if (WidgetPageView.this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
					heightForIMageView = scaleToHeight(0.62);
				else heightForIMageView = scaleToHeight(0.4);
			}
			else
			{
				if (WidgetPageView.this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
					heightForIMageView = scaleToHeight(0.7);
				else heightForIMageView = scaleToHeight(0.52);
			}
			// Makes the image square. This changes the params object that was already attached to
			// imageView, so the new size applies at layout time.
			imageParams.height = imageParams.width = heightForIMageView;

			layout.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					RecommendationTracker.INSTANCE.trackProductClick(widget.getTitle(), productWidgets.get(position).getIdentity());
					// The "/products/%s/%s" template goes through toAbsoluteUrl before
					// String.format fills in the literal "slug" and the product identity.
					String intentValue = String.format(UrlUtils.toAbsoluteUrl("/products/%s/%s"), "slug", productWidgets.get(position).getIdentity());
					LinkHelper.openLink(getContext(), LinkType.WebViewLink, false, IntentFactory.createPageIntent(intentValue, false));
				}
			});

			LinearLayout priceLayout = new LinearLayout(context);
			priceLayout.setOrientation(LinearLayout.HORIZONTAL);
			priceLayout.setId(5 + position);
			priceLayout.setPadding(0, ScreenScaleHelper.scaleInt(5), 0, 0);
			LayoutParams priceParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			priceParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			priceParams.addRule(RelativeLayout.BELOW, titleView.getId());
			priceLayout.setLayoutParams(priceParams);

			boolean isTwoTiered = productWidgets.get(position).getPrice().getTier2() != null;
			// A '-' after the first character of the tier-1 text, as in "$10 - $20", counts as a
			// stroke-out.
			boolean hasStrokeOut = productWidgets.get(position).getPrice().getTier1().indexOf("-") > 0;
			// Tier 1 gets half the row only when a tier 2 exists and there is no stroke-out;
			// otherwise tier 1 fills the whole row by itself.
			float portiion = isTwoTiered && !hasStrokeOut ? 0.5F : 1.0F;
			LinearLayout.LayoutParams price1Params = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, portiion);
			TextView priceTextView = new TextView(context);
			priceTextView.setText(productWidgets.get(position).getPrice().getTier1());
			priceTextView.setTextSize(12);
			priceTextView.setTypeface(null, Typeface.BOLD);
			if (isTwoTiered)
			{
				priceTextView.setTextColor(DimensionResources.getSpacingPadding(context));
				// With a stroke-out, tier 2 is not shown, so tier 1 is centred; otherwise it is
				// right-aligned next to tier 2.
				if (hasStrokeOut)
					priceTextView.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
				else
					priceTextView.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
			}
			else
			{
				priceTextView.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
				priceTextView.setTextColor(DimensionResources.getMediumSpacing(context));
			}
			priceTextView.setPadding(0, 0, ScreenScaleHelper.scaleInt(5), 0);
			priceTextView.setLayoutParams(price1Params);
			priceLayout.addView(priceTextView);

			if (isTwoTiered && !hasStrokeOut)
			{
				// Tier 2 takes the other half of the row, with struck-through, smaller text.
				LinearLayout.LayoutParams price2Params = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 0.5f);
				TextView bottomPriceTextView = new TextView(context);
				bottomPriceTextView.setText(productWidgets.get(position).getPrice().getTier2());
				bottomPriceTextView.setTextSize(11);
				bottomPriceTextView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
				bottomPriceTextView.setTextColor(DimensionResources.getSmallSpacing(context));
				bottomPriceTextView.setTypeface(null, Typeface.BOLD);
				bottomPriceTextView.setPaintFlags(bottomPriceTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
				bottomPriceTextView.setPadding(ScreenScaleHelper.scaleInt(5), 0, 0, 0);
				bottomPriceTextView.setLayoutParams(price2Params);
				priceLayout.addView(bottomPriceTextView);
			}

			layout.addView(titleView);
			layout.addView(priceLayout);

			if (type.toLowerCase().indexOf("rating") > 0)
			{
				LayoutParams ratingParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				ratingsView = new StarRatingWithCount(context, false, ScreenScaleHelper.getPortMultiplier()*.9f);
				ratingsView.setId(6 + position);
				ratingsView.setPadding(0, ScreenScaleHelper.scaleInt(10), 0, 0);
				// priceParams is reused here as a new object for the rating view, placed under the
				// price row. The price row keeps its earlier params.
				priceParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				priceParams.addRule(RelativeLayout.BELOW, priceLayout.getId());
				priceParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
				layout.addView(ratingsView, priceParams);
				// The rating count is passed before the average.
				ratingsView.setRatingAndCount(productWidgets.get(position).getRating().getCount(), productWidgets.get(position).getRating().getAverage());
			}

			// A type may match both "rating" and "tagline"; both views are then anchored below the
			// price row.
			if (type.toLowerCase().indexOf("tagline") > 0)
			{
				TextView sloganTextView = new TextView(context);
				LayoutParams sloganParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				sloganParams.addRule(RelativeLayout.BELOW, priceLayout.getId());
				sloganParams.addRule(RelativeLayout.CENTER_IN_PARENT);
				sloganTextView.setId(7 + position);
				sloganTextView.setTextColor(DimensionResources.getTinySpacing(context));
				sloganTextView.setTextSize(16);
				sloganTextView.setPadding(0, ScreenScaleHelper.scaleInt(10), 0, 0);
				sloganTextView.setTypeface(Typefaces.getBoldTypeface(context));
				sloganTextView.setGravity(Gravity.CENTER);
				sloganTextView.setText(productWidgets.get(position).getTagLine());
				layout.addView(sloganTextView, sloganParams);
			}

			((ViewPager) container).addView(layout, 0);
			return layout;
		}
	}
}
