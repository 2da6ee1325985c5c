/*
 * Binds a titled product carousel as a single horizontal row. setWidgetData looks up the header
 * and wrapper views, builds the header text with a grey ">" suffix, and sets the wrapper tap to
 * open the category page and log analytics. It then turns the payload's products into
 * ProductModels and attaches a new ProductAdapter and PreCachingLayoutManager on every bind. The
 * constructor does no view lookups, so binding must happen before any field is used.
 */
package com.zennetor.android.library.viewholders;

import android.content.Intent;
import android.graphics.Typeface;
import android.support.v4.widget.TextViewCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennetor.android.library.R;
import com.zennetor.android.library.enumerator.LinkType;
import com.zennetor.android.library.enumerator.ProductGridSortType;
import com.zennetor.android.library.helpers.HSNColors;
import com.zennetor.android.library.helpers.HSNTypefaces;
import com.zennetor.android.library.helpers.concourseanalytics.ConcourseAnalytics;
import com.zennetor.android.library.helpers.link.LinkHlpr;
import com.zennetor.android.library.homepage.widgets.ProductAdapter;
import com.zennetor.android.library.homepage.widgets.ProductHeaderModel;
import com.zennetor.android.library.homepage.widgets.ProductModel;
import com.zennetor.android.library.intents.PageLayoutIntentHelper;
import com.zennetor.android.library.layoutmanagers.PreCachingLayoutManager;
import com.zennetor.android.library.models.homepagerefresh.Json;
import com.zennetor.android.library.models.homepagerefresh.Product;

import java.util.ArrayList;

public class ProductCategoryWidgetViewHolder extends RecyclerView.ViewHolder {
    private RecyclerView productCategoryRecycler;
    private ArrayList<ProductModel> productList;
    private RelativeLayout productLayoutView;
    private TextView headerLabel;
    private ProductAdapter productAdapter;
    /**
     * Rebuilt on every bind from the payload's title and link key; the wrapper listener reads this
     * field at tap time.
     */
    private ProductHeaderModel productHeaderModel;
    private View widgetWrapper;


    public ProductCategoryWidgetViewHolder(View itemView) {
        super(itemView);
    }

    public void setWidgetData(Json widgetData){
            this.productLayoutView = (RelativeLayout) itemView;
            this.productHeaderModel = new ProductHeaderModel(widgetData.getTitle(), widgetData.getLinkKey());

            this.headerLabel = itemView.findViewById(R.id.headerLabel);
            this.widgetWrapper = itemView.findViewById(R.id.widgetWrapper);
            Typeface mediumTypeface = HSNTypefaces.getHsnFontMedium(itemView.getContext());

            this.headerLabel.setTypeface(mediumTypeface, Typeface.NORMAL);
            this.headerLabel.setGravity(Gravity.CENTER);

            SpannableString headerSSB = new SpannableString(this.productHeaderModel.getHeaderTitle());
            headerSSB.setSpan(new RelativeSizeSpan(1.00f), 0, this.productHeaderModel.getHeaderTitle().length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            SpannableString suffix = new SpannableString(">");
            suffix.setSpan(new ForegroundColorSpan(HSNColors.getHsnLightGray(itemView.getContext())), 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            // The result is the title, a space and a grey ">", e.g. "Deals" shows as "Deals >",
            // auto-sized between 16 and 18 sp in 1 sp steps.
            CharSequence finalText = TextUtils.concat(headerSSB, " ", suffix);
            this.headerLabel.setText(finalText);
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(this.headerLabel, 16, 18, 1,
                    TypedValue.COMPLEX_UNIT_SP);

            this.widgetWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                PageLayoutIntentHelper plIntentHelper = new PageLayoutIntentHelper(intent);

                String url = productHeaderModel.getUrl();
                plIntentHelper.setRefinement(url);
                plIntentHelper.setTitle(productHeaderModel.getHeaderTitle());
                plIntentHelper.setProductGridSortType(ProductGridSortType.getDefault());
                // Spaces are removed from the title for the analytics label, e.g. "Top Picks" is
                // sent as "TopPicks"; the event is logged before the link is processed.
                ConcourseAnalytics.getInstance().trackEvent(itemView.getContext(), null, productHeaderModel.getHeaderTitle().replace(" ",""), "na", "RE:recommendations",
                        null, null, "Home Page", "Home Page", null,  null,  null,  null, null,  null,  null);
                LinkHlpr.processLink(itemView.getContext(), LinkType.StoreFrontLink, true,
                        intent);
                        }
        });

        this.productList = new ArrayList<>();
        // getProducts must be non-null here or the loop throws; null entries inside it are
        // skipped, so three products with one null give a two-item list.
        for(Product productItem: widgetData.getProducts()){
            if(productItem != null){
                this.productList.add(new ProductModel(productItem, widgetData.getTitle()));
            }
        }
        productAdapter = new ProductAdapter(itemView.getContext(), this.productList);
        this.productLayoutView = (RelativeLayout) itemView;
        this.productCategoryRecycler = (RecyclerView)this.productLayoutView.findViewById(R.id.productCategoryWidgetRecycler);
        // The adapter is attached before the layout manager; the RecyclerView lays out items only
        // once both are set.
        this.productCategoryRecycler.setAdapter(productAdapter);

        // Horizontal and not reversed, so items run left to right in one row.
        PreCachingLayoutManager horizontalPreCachingLayoutManager = new PreCachingLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false);
        // Requests 8 items be prefetched when this nested row is about to scroll into view, so
        // several cards are ready at once.
        horizontalPreCachingLayoutManager.setInitialPrefetchItemCount(8);

        this.productCategoryRecycler.setLayoutManager(horizontalPreCachingLayoutManager);
        // Fixed size lets the RecyclerView skip re-measuring itself when adapter contents change.
        this.productCategoryRecycler.setHasFixedSize(true);
    }

}
