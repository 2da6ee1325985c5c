/*
 * Drives a home-page RecyclerView in which each row is a whole widget, described by a
 * WidgetTypeModel that carries a numeric type and a Json payload. getItemViewType passes types 0
 * to 5 through unchanged and turns any other type into -1. onCreateViewHolder picks a container
 * layout and a holder class for that number. onBindViewHolder switches on the same number, casts
 * the holder back, and hands it the row's Json through one configure method per kind. The three
 * switches must stay in step: a creation case with no matching bind case falls to the default cast
 * to BlankViewHolder, and that cast throws ClassCastException.
 */
package com.zennetor.android.library.homepage.widgets;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zennetor.android.library.R;
import com.zennetor.android.library.models.homepagerefresh.Json;
import com.zennetor.android.library.models.widget.WidgetTypeModel;
import com.zennetor.android.library.viewholders.BlankViewHolder;
import com.zennetor.android.library.viewholders.FeaturedCategoryStoryWidgetViewHolder;
import com.zennetor.android.library.viewholders.OnAirWidgetViewHolder;
import com.zennetor.android.library.viewholders.ProductCategoryWidgetImageViewHolder;
import com.zennetor.android.library.viewholders.ProductCategoryWidgetViewHolder;
import com.zennetor.android.library.viewholders.SubNavWidgetViewHolder;
import com.zennetor.android.library.viewholders.TodaysSpecialWidgetViewHolder;

import java.util.ArrayList;

public class WidgetRecyclerAdapter extends  RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept by reference, and size and row data are read from it on every call. Changes to the list
     * appear on screen only after a notify call on the adapter.
     */
    private ArrayList<WidgetTypeModel> wigetDataArray;

    /**Constructor*/
    public WidgetRecyclerAdapter(ArrayList<WidgetTypeModel> wigetDataArray) {
        this.wigetDataArray = wigetDataArray;
    }

    @Override
    public int getItemCount() {
        return wigetDataArray.size();
    }

    /**
     * Example: a row with type 3 gets view type 3, while type 9 or -2 gets -1. No creation case
     * matches -1, so that row gets the blank widget.
     */
    @Override
    public int getItemViewType(int position) {
        //widget Type
        return (wigetDataArray.get(position).type == 0) ? 0 :
                (wigetDataArray.get(position).type == 1) ? 1 :
                        (wigetDataArray.get(position).type == 2) ? 2 :
                                (wigetDataArray.get(position).type == 3) ? 3 :
                                        (wigetDataArray.get(position).type == 4) ? 4 :
                                                (wigetDataArray.get(position).type == 5) ? 5 : -1;


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        //create a recyclerView Viewholder
        RecyclerView.ViewHolder viewHolder;

        //Inflate the layout, according to the view type
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());

        // viewType is a value that getItemViewType returned. RecyclerView calls this method only
        // when it has no recycled holder of that type to reuse.
        switch (viewType) {

            case 0:
                View v0 = inflater.inflate(R.layout.sub_nav_widget_container, viewGroup, false);
                viewHolder = new SubNavWidgetViewHolder(v0);
                break;

            case 1:
                View v1 = inflater.inflate(R.layout.featured_category_story_widget_container, viewGroup, false);
                viewHolder = new FeaturedCategoryStoryWidgetViewHolder(v1);
                break;

            case 2:
                View tsWidgetView = inflater.inflate(R.layout.todays_special_widget_container, viewGroup, false);
                viewHolder = new TodaysSpecialWidgetViewHolder(tsWidgetView);
                break;

            case 3:
                View view = inflater.inflate(R.layout.product_category_widget_container, viewGroup, false);
                viewHolder = new ProductCategoryWidgetViewHolder(view);
                break;

            // Types 3 and 4 inflate the same container layout and differ only in the holder class
            // that binds it.
            case 4:
                View productCategoryImageView = inflater.inflate(R.layout.product_category_widget_container, viewGroup, false);
                viewHolder = new ProductCategoryWidgetImageViewHolder(productCategoryImageView);
                break;

            case 5:
                View onAirView = inflater.inflate(R.layout.on_air_widget_container, viewGroup, false);
                viewHolder = new OnAirWidgetViewHolder(onAirView);
                break;

            // Handles -1 and any other value not listed, so an unknown widget type shows a blank
            // row instead of failing.
            default:
                View blankView = inflater.inflate(R.layout.blank_widget, viewGroup, false);
                viewHolder = new BlankViewHolder(blankView);
                break;

        }

        //return the view holder for this widget row
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // The holder's own view type, fixed when it was created, picks the case, so each cast
        // matches the class built for that number in onCreateViewHolder.
        switch (viewHolder.getItemViewType()) {

            case 0:
                SubNavWidgetViewHolder subNavWidgetViewHolder = (SubNavWidgetViewHolder) viewHolder;
                configureSubNavViewHolder(subNavWidgetViewHolder, wigetDataArray.get(position).data);
                break;

            case 1:

                FeaturedCategoryStoryWidgetViewHolder featuredCategoryStoryViewHolder = (FeaturedCategoryStoryWidgetViewHolder) viewHolder;
                configureFeaturedCategoryStoryViewHolder(featuredCategoryStoryViewHolder, wigetDataArray.get(position).data);
                break;

            case 2:

                TodaysSpecialWidgetViewHolder tsWidgetViewHolder = (TodaysSpecialWidgetViewHolder) viewHolder;
                configureTodaysSpecialViewHolder(tsWidgetViewHolder, wigetDataArray.get(position).data);
                break;

            case 3:
                ProductCategoryWidgetViewHolder productCategoryWidgetViewHolder = (ProductCategoryWidgetViewHolder) viewHolder;
                configureProductCategoryWidgetViewHolder(productCategoryWidgetViewHolder, wigetDataArray.get(position).data);
                break;

            case 4:
                ProductCategoryWidgetImageViewHolder productCategoryWidgetImageViewHolder = (ProductCategoryWidgetImageViewHolder) viewHolder;
                configureProductCategoryWidgetImageViewHolder(productCategoryWidgetImageViewHolder, wigetDataArray.get(position).data);
                break;

            case 5:
                OnAirWidgetViewHolder onAirWidgetViewHolder = (OnAirWidgetViewHolder) viewHolder;
                configureOnAirViewHolder(onAirWidgetViewHolder, wigetDataArray.get(position).data);
                break;

            // A blank row has nothing to bind, and its Json payload is not read.
            default:
                BlankViewHolder blankViewHolder = (BlankViewHolder) viewHolder;
                break;

        }
    }

    //configure featuredCategoryStory view holder
    private void configureFeaturedCategoryStoryViewHolder(FeaturedCategoryStoryWidgetViewHolder featuredCategoryStoryViewHolder, Json widgetData) {

        // A null payload skips setWidgetData, so the holder's views are left as they already were.
        if (widgetData != null) {
            featuredCategoryStoryViewHolder.setWidgetData(widgetData);
        }
    }

    //configure SubNav view holder
    private void configureSubNavViewHolder(SubNavWidgetViewHolder subNavWidgetViewHolder, Json widgetData) {

        if (widgetData != null) {
            subNavWidgetViewHolder.setWidgetData(widgetData);
        }
    }

    //configure PWC view holder
    private void configureProductCategoryWidgetViewHolder(ProductCategoryWidgetViewHolder productCategoryWidgetViewHolder, Json widgetData) {

        if (widgetData != null) {
            productCategoryWidgetViewHolder.setWidgetData(widgetData);
        }
    }

    //configure PWCImage view holder
    private void configureProductCategoryWidgetImageViewHolder(ProductCategoryWidgetImageViewHolder productCategoryWidgetImageViewHolder, Json widgetData) {

        if (widgetData != null) {
            productCategoryWidgetImageViewHolder.setWidgetData(widgetData);
        }
    }

    //configure todaysSpecial view holder
    private void configureTodaysSpecialViewHolder(TodaysSpecialWidgetViewHolder tsWidgetViewHolder, Json widgetData) {

        if (widgetData != null) {
            tsWidgetViewHolder.setWidgetData(widgetData);
        }
    }

    //configure OnAir view holder
    private void configureOnAirViewHolder(OnAirWidgetViewHolder onAirViewHolder, Json widgetData) {

        // This uses the same null guard as the other configure methods, so setWidgetData is only
        // called with a non-null payload.
        if (widgetData != null) {

            onAirViewHolder.setWidgetData(widgetData);

        }
    }
}
