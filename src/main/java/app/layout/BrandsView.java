/*
 * Shows brand links in a white, divided ListView under a bold BRANDS header. The constructor
 * stores the context and groups and builds the view at once. buildLayout flattens the links of
 * every group, in group order, into one adapter list.
 */
package app.layout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennetor.android.library.models.pagelayout.BrandGroup;

import breadcrumb.BreadBoxLinkTextAdapter;
import app.display.ScreenScaleHelper;
import resources.ColorIds;
import app.tracking2.DimensionResources;
import app.tracking2.Typefaces;

import java.util.ArrayList;
import java.util.Iterator;

public class BrandsView extends RelativeLayout
{
    private Context context = null;
    private ArrayList brandGroups = null;

    /**
     * Group boundaries vanish in the flattened list: two groups of 3 and 2 links give 5 rows after
     * the header, and empty groups give a list holding only the header.
     */
    private void buildLayout()
    {
        ListView layout = null;
        ArrayList links = null;
        BreadBoxLinkTextAdapter adapter = null;

        links = new ArrayList();
        {
            Iterator i = brandGroups.iterator();
            while(i.hasNext())
            {
                BrandGroup group = (BrandGroup)i.next();
                links.addAll(group.getLinks());
            }
        }

        adapter = new BreadBoxLinkTextAdapter(context, links);

        layout = new ListView(context);
        {

            TextView header = new TextView(context);
            {
                header.setText("BRANDS");
                header.setBackgroundColor(DimensionResources.getSmallSpacing(context));
                header.setTextColor(DimensionResources.getSpacingInset(context));

                AbsListView.LayoutParams hlp = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
                header.setTypeface(Typefaces.getMediumTypeface(context), Typeface.BOLD);
                // Padding is scaled through ScreenScaleHelper: 5 on the left, 10 on top and
                // bottom, none on the right.
                header.setPadding(ScreenScaleHelper.scaleInt(5), ScreenScaleHelper.scaleInt(10), 0,ScreenScaleHelper.scaleInt(10));
                header.setGravity(Gravity.CENTER_VERTICAL);
                header.setTextSize(22.0f);
                header.setLayoutParams(hlp);

            }

            android.widget.RelativeLayout.LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

            // The header is added before setAdapter, an order that ListView required on releases
            // before API 19.
            layout.addHeaderView(header);
            layout.setLayoutParams(lp);
            layout.setAdapter(adapter);
            layout.setScrollContainer(true);
            layout.setBackgroundColor(Color.WHITE);
            layout.setDivider(new ColorDrawable(getResources().getColor(ColorIds.divider)));
            // The divider height is in raw pixels, not scaled like the padding.
            layout.setDividerHeight(2);


        }

        addView(layout);

    }

	/**
	 * brds must hold BrandGroup objects, because buildLayout casts each element.
	 */
	public BrandsView(Context ctx, final ArrayList brds)
	{
		super(ctx);

        context = ctx;
        brandGroups = brds;

        buildLayout();
	}

}
