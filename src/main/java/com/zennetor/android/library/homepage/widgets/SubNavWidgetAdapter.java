/*
 * Feeds a RecyclerView with one card per SubNavModel that shows the model's header and subheader
 * and opens a storefront page when tapped. onCreateViewHolder inflates the card layout, and
 * MyViewHolder sets font and text sizes once per view. onBindViewHolder writes the text and
 * attaches a click listener that builds a content intent from the model's link key and header,
 * sends an analytics event carrying tag3, and passes the intent to LinkHelper.
 */
package com.zennetor.android.library.homepage.widgets;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennetor.android.R;
import com.zennetor.android.library.enumerator.LinkType;
import com.zennetor.android.library.enumerator.ProductGridSortType;
import app.tracking2.Typefaces;
import com.zennetor.android.library.helpers.concourseanalytics.ConcourseAnalytics;
import app.link.LinkHelper;
import intents.ContentIntentBuilder;

import java.util.ArrayList;

public class SubNavWidgetAdapter extends RecyclerView.Adapter<SubNavWidgetAdapter.MyViewHolder> {

    private ArrayList<SubNavModel> categoryModelArrayList;
    private LayoutInflater inflater;
    /**
     * Kept for the view holder's typeface and dimension lookups and for the click handler's
     * tracking and link opening.
     */
    private Context _context;

    public SubNavWidgetAdapter(Context ctx, ArrayList<SubNavModel> categoryModelArrayList) {
        inflater = LayoutInflater.from(ctx);
        this.categoryModelArrayList = categoryModelArrayList;
        _context = ctx;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself; passing parent
        // still lets the layout parameters resolve against it.
        View view = inflater.inflate(R.layout.sub_nav_widget, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        //set data from the model to the UI
        holder.headerLabel.setText(categoryModelArrayList.get(position).getHeader());
        holder.subHeaderLabel.setText(categoryModelArrayList.get(position).getSubHeader());

        // The listener looks the model up in the list again at click time using this bound index,
        // instead of keeping the model object from bind time.
        final int finalPosition = position;

        holder.card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //build intent
                Intent pageLayoutIntent	= new Intent();
                ContentIntentBuilder pageLayoutIntentHelper = new ContentIntentBuilder(pageLayoutIntent);
                String link  = categoryModelArrayList.get(finalPosition).getLinkKey();
                // The intent gets its refinement, title and default sort before openLink receives
                // it, so the page opens with all three already set.
                pageLayoutIntentHelper.setRefinement(link);
                pageLayoutIntentHelper.setTitle(categoryModelArrayList.get(finalPosition).getHeader());
                pageLayoutIntentHelper.setSort(ProductGridSortType.getDefault());

                //track link
                ConcourseAnalytics.getInstance().trackEvent(_context, null, "subnav", categoryModelArrayList.get(finalPosition).getTag3(), "RE:global", null, null, "Home Page", "Home Page", null, null, null, null, null, null, null);
                LinkHelper.openLink(_context, LinkType.StoreFrontLink, true, pageLayoutIntent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return categoryModelArrayList.size();
    }

    /**
     * Being a non-static inner class, it can read the adapter's _context. The views are looked up
     * and styled once, when the holder is created, not on every bind.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView headerLabel;
        TextView subHeaderLabel;
        CardView card_view;

        public MyViewHolder(View itemView) {

            super(itemView);
            Typeface typeHeader = Typefaces.getMediumTypeface(_context);

            //get reference to views in xml
            headerLabel = (TextView) itemView.findViewById(R.id.categoryText);
            subHeaderLabel = (TextView) itemView.findViewById(R.id.subHeaderLabel);
            card_view = (CardView) itemView.findViewById(R.id.card_view);

            //set widget UI font and size
            headerLabel.setTypeface(typeHeader, Typeface.NORMAL);
            subHeaderLabel.setTypeface(typeHeader, Typeface.NORMAL);
            // getDimension already returns pixels scaled for the display, so the unit is PX and
            // the value is not scaled a second time.
            headerLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, _context.getResources().getDimension(R.dimen.widget_header_text_size));
            subHeaderLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, _context.getResources().getDimension(R.dimen.widget_subheader_text_size));
        }

    }

}
