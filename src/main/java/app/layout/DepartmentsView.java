/*
 * Builds a scrolling white panel with three sections: a DEPARTMENTS header over the widget's
 * department links, a POPULAR LINKS header over its shop-by links, and a brands row that opens a
 * brand carousel. The constructor only stores the widget and a header colour. Nothing is built
 * until refresh() calls buildContent, which assembles the views and adds the scroll view. Every
 * header and the brands row take their background from colorHex with a '#' prefix.
 */
package app.layout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zennetor.android.library.enumerator.LinkType;
import com.zennetor.android.library.models.pagelayout.Widget;

import breadcrumb.BreadBoxLinkAdapter;
import app.display.ScreenScaleHelper;
import app.link.LinkHelper;
import app.tracking2.DimensionResources;
import app.tracking2.IntentFactory;
import app.tracking2.Typefaces;
import app.util.StringUtils;

public class DepartmentsView extends LinearLayout
{
    private Context context = null;
    private Widget widget;
    /**
     * Hex colour without the leading '#'. buildContent prefixes it before Color.parseColor, so it
     * must be six or eight hex digits, or parsing throws IllegalArgumentException.
     */
    private String colorHex;
    /**
     * Reassigned for each link section; after buildContent it holds the popular-links adapter.
     */
    private BreadBoxLinkAdapter adapter = null;


    private void buildContent()
    {
        this.setBackgroundColor(Color.WHITE);
        this.setOrientation(VERTICAL);

        TextView departmentsLabel = new TextView(context);
        {
            departmentsLabel.setText("DEPARTMENTS");
            departmentsLabel.setBackgroundColor(Color.parseColor('#' + colorHex));
            departmentsLabel.setTextColor(DimensionResources.getSpacingInset(getContext()));

            // Header labels fill the width with wrapped height, with padding scaled 5 horizontally
            // and 15 vertically.
            LayoutParams hlp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
            departmentsLabel.setTypeface(Typefaces.getMediumTypeface(context), Typeface.BOLD);
            departmentsLabel.setPadding(ScreenScaleHelper.scaleInt(5), ScreenScaleHelper.scaleInt(15), ScreenScaleHelper.scaleInt(5), ScreenScaleHelper.scaleInt(15));
            departmentsLabel.setGravity(Gravity.CENTER_VERTICAL);
            departmentsLabel.setTextSize(16.0f);
            departmentsLabel.setLayoutParams(hlp);
        }


        LinearLayout departLayout = new LinearLayout(context);
        {
            departLayout.setOrientation(LinearLayout.VERTICAL);
        }

        // Each row is built eagerly with getView, with no recycled view or parent. All links
        // therefore sit in a plain LinearLayout and scroll with the rest of the panel instead of
        // in a list of their own.
        adapter = new BreadBoxLinkAdapter(context, widget.getDepartments());

        int cnt = adapter.getCount();
        for (int i = 0; i < cnt; i++)
            departLayout.addView(adapter.getView(i, null, null));

        TextView popularLinksLabel = new TextView(context);
        {
            popularLinksLabel.setText("POPULAR LINKS");
            popularLinksLabel.setBackgroundColor(Color.parseColor('#' + colorHex));
            popularLinksLabel.setTextColor(DimensionResources.getSpacingInset(getContext()));

            LayoutParams hlp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
            popularLinksLabel.setTypeface(Typefaces.getMediumTypeface(context), Typeface.BOLD);
            popularLinksLabel.setPadding(ScreenScaleHelper.scaleInt(5), ScreenScaleHelper.scaleInt(15), ScreenScaleHelper.scaleInt(5), ScreenScaleHelper.scaleInt(15));
            popularLinksLabel.setGravity(Gravity.CENTER_VERTICAL);
            popularLinksLabel.setTextSize(16.0f);
            popularLinksLabel.setLayoutParams(hlp);
        }

        LinearLayout popularLinksLayout = new LinearLayout(context);
        {
            popularLinksLayout.setOrientation(LinearLayout.VERTICAL);
        }

        adapter = new BreadBoxLinkAdapter(context, widget.getShopByLinks());

        cnt = adapter.getCount();
        for (int i = 0; i < cnt; i++)
            popularLinksLayout.addView(adapter.getView(i, null, null));

        // Horizontal row holding the BRANDS label and the pointer. It is added to the panel even
        // when empty, and keeps its coloured background and its scaled 5-unit vertical margins.
        LinearLayout brands = new LinearLayout(context);
        {
            brands.setOrientation(LinearLayout.HORIZONTAL);
            brands.setBackgroundColor(Color.parseColor('#' + colorHex));

            LinearLayout.LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
            {
                lp.setMargins(0, ScreenScaleHelper.scaleInt(5), 0, ScreenScaleHelper.scaleInt(5));
            }

            brands.setLayoutParams(lp);
        }

        TextView brandsLabel = new TextView(context);
        {
            brandsLabel.setText("BRANDS");
            brandsLabel.setBackgroundColor(Color.parseColor('#' + colorHex));
            brandsLabel.setTextColor(DimensionResources.getSpacingInset(getContext()));
            brandsLabel.setTypeface(Typefaces.getMediumTypeface(context), Typeface.BOLD);
            brandsLabel.setPadding(ScreenScaleHelper.scaleInt(5), ScreenScaleHelper.scaleInt(15), ScreenScaleHelper.scaleInt(5), ScreenScaleHelper.scaleInt(15));
            brandsLabel.setGravity(Gravity.LEFT);
            brandsLabel.setTextSize(16.0f);

            AbsListView.LayoutParams rlp = new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT);

            brandsLabel.setLayoutParams(rlp);
            // The label and the pointer open the brands link with the same carousel intent. They
            // differ only in the third openLink argument, true here and false on the pointer.
            brandsLabel.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    LinkHelper.openLink(getContext(), LinkType.BrandsLink, true, IntentFactory.createCarouselIntent(widget.getBrandGroups(), true));
                }

            });

        }

        TextView pointerLabel = null;

        {
            // Brands are hidden when the group list is null or empty, or when it holds exactly one
            // group with no links. Two groups that are both empty still show, because only the
            // single-group case checks links.
            Boolean showBrands = Boolean.TRUE;

            if (widget.getBrandGroups() == null || widget.getBrandGroups().size() == 0)
                showBrands = Boolean.FALSE;
            else
            {
                if (widget.getBrandGroups().size()==1 && widget.getBrandGroups().get(0).getLinks().size() == 0)
                    showBrands = Boolean.FALSE;
            }

            if (showBrands)
            {
                pointerLabel = new TextView(context);
                {
                    pointerLabel.setText(">");
                    pointerLabel.setBackgroundColor(Color.parseColor('#' + colorHex));
                    pointerLabel.setTextColor(DimensionResources.getSpacingInset(getContext()));
                    // The pointer asks for the full width with right gravity, so the '>' sits
                    // toward the right end of the row while BRANDS wraps on the left.
                    pointerLabel.setTypeface(Typefaces.getBoldTypeface(context), Typeface.BOLD);
                    pointerLabel.setPadding(ScreenScaleHelper.scaleInt(5), ScreenScaleHelper.scaleInt(15), ScreenScaleHelper.scaleInt(5), ScreenScaleHelper.scaleInt(15));
                    pointerLabel.setGravity(Gravity.RIGHT);
                    pointerLabel.setTextSize(16.0f);

                    AbsListView.LayoutParams rlp = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);

                    pointerLabel.setLayoutParams(rlp);
                    pointerLabel.setOnClickListener(new OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            LinkHelper.openLink(getContext(), LinkType.BrandsLink, false, IntentFactory.createCarouselIntent(widget.getBrandGroups(), true));
                        }

                    });
                }

            }
        }

        // The sections stack vertically in a fixed order: departments header and links, popular
        // links header and links, then the brands row.
        ScrollView sv = new ScrollView(context);
        {
            LinearLayout contentLayout = new LinearLayout(context);
            {
                contentLayout.setOrientation(LinearLayout.VERTICAL);
                contentLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }

            contentLayout.addView(departmentsLabel);
            contentLayout.addView(departLayout);
            contentLayout.addView(popularLinksLabel);
            contentLayout.addView(popularLinksLayout);
            contentLayout.addView(brands);

            sv.addView(contentLayout);

            // the brands row is only filled when there are brands to show
            if (pointerLabel != null)
            {
                // pointerLabel is non-null exactly when showBrands was true, so the two labels are
                // added together or not at all.
                brands.addView(brandsLabel);
                brands.addView(pointerLabel);
            }
        }

        addView(sv);

    }

    /**
     * Must be called at least once after construction for anything to appear; buildContent reads
     * the widget's lists at call time.
     */
    public void refresh()
    {
        buildContent();
    }

	public DepartmentsView(Context ctx, Widget wdg, String clr )
	{
		super(ctx);

		context=ctx;

        widget = wdg;
        // A null or empty clr falls back to the hex string of an int from DimensionResources. A
        // supplied value such as "336699" makes the headers parse "#336699".
        colorHex = StringUtils.isNullOrEmpty(clr) ? Integer.toHexString(DimensionResources.getLargeSpacing(context)) : clr;
	}

}
