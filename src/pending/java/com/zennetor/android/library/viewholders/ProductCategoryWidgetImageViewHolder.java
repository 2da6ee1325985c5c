/*
 * Binds a titled product carousel laid out as a two-row horizontal staggered grid. setWidgetData
 * does all the work, and only when the payload's product list is non-null. It builds the header
 * text with a grey ">" suffix and sets a tap on the wrapper that opens the category page and logs
 * analytics. It then converts each non-null Product into a ProductModel and attaches a new adapter
 * and layout manager to the inner RecyclerView. The constructor does no view lookups, so the view
 * references are filled during binding.
 */
package com.zennetor.android.library.viewholders;

import android.content.Intent;
import android.graphics.Typeface;
import android.support.v4.widget.TextViewCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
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
import com.zennetor.android.library.homepage.widgets.FeaturedProductsCollectionAdapter;
import com.zennetor.android.library.homepage.widgets.FeaturedProductsCollectionItemDecoration;
import com.zennetor.android.library.homepage.widgets.ProductHeaderModel;
import com.zennetor.android.library.homepage.widgets.ProductModel;
import com.zennetor.android.library.intents.PageLayoutIntentHelper;
import com.zennetor.android.library.models.homepagerefresh.Json;
import com.zennetor.android.library.models.homepagerefresh.Product;

import java.util.ArrayList;

public class ProductCategoryWidgetImageViewHolder extends RecyclerView.ViewHolder {
    private RecyclerView productCategoryRecycler;
    private ArrayList<ProductModel> productList;
    private RelativeLayout productLayoutView;
    private StaggeredGridLayoutManager staggeredGridLayoutManager;
    private TextView headerLabel;
    private FeaturedProductsCollectionAdapter featuredProductsCollectionAdapter;
    /**
     * Holds the title and link of the current bind; the click listener reads this field when
     * tapped, so it always uses the latest bound header.
     */
    private ProductHeaderModel productHeaderModel;
    private View widgetWrapper;


    public ProductCategoryWidgetImageViewHolder(View itemView) {
        super(itemView);
    }

    public void setWidgetData(Json widgetData){
        // With a null product list nothing is bound, so the header, listener and grid keep
        // whatever a previous bind left.
        if(widgetData.getProducts() != null) {

            this.productLayoutView = (RelativeLayout) itemView;
            this.productHeaderModel = new ProductHeaderModel(widgetData.getTitle(), widgetData.getLinkKey());

            Typeface mediumTypeface = HSNTypefaces.getHsnFontMedium(itemView.getContext());
            this.headerLabel = itemView.findViewById(R.id.headerLabel);
            this.widgetWrapper = itemView.findViewById(R.id.widgetWrapper);
            this.headerLabel.setTypeface(mediumTypeface, Typeface.NORMAL);
            this.headerLabel.setGravity(Gravity.CENTER);

            SpannableString headerSSB = new SpannableString(this.productHeaderModel.getHeaderTitle());
            // A relative size of 1.00 keeps the title at the label's own size.
            headerSSB.setSpan(new RelativeSizeSpan(1.00f), 0, this.productHeaderModel.getHeaderTitle().length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            SpannableString suffix = new SpannableString(">");
            suffix.setSpan(new ForegroundColorSpan(HSNColors.getHsnLightGray(itemView.getContext())), 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            // The label reads title, space, then the grey arrow, e.g. "New Arrivals" becomes "New
            // Arrivals >"; auto-size then fits it between 14 and 18 sp in 1 sp steps.
            CharSequence finalText = TextUtils.concat(headerSSB, " ", suffix);
            this.headerLabel.setText(finalText);
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(this.headerLabel, 14, 18, 1, TypedValue.COMPLEX_UNIT_SP);

        this.widgetWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                PageLayoutIntentHelper plIntentHelper = new PageLayoutIntentHelper(intent);

                String url = productHeaderModel.getUrl();
                plIntentHelper.setRefinement(url);
                plIntentHelper.setTitle(productHeaderModel.getHeaderTitle());
                plIntentHelper.setProductGridSortType(ProductGridSortType.getDefault());
                // Spaces are stripped from the title for the analytics label, e.g. "New Arrivals"
                // is sent as "NewArrivals".
                ConcourseAnalytics.getInstance().trackEvent(itemView.getContext(), null, productHeaderModel.getHeaderTitle().replace(" ",""), "na", "RE:recommendations",
                        null, null, "Home Page", "Home Page", null,  null,  null,  null, null,  null,  null);
                LinkHlpr.processLink(itemView.getContext(), LinkType.StoreFrontLink, true, intent);
            }
        });

        this.productList = new ArrayList<>();
        // Null entries are skipped, so the adapter's positions count only real products; each
        // model also carries the widget title.
        for(Product productItem: widgetData.getProducts()){
            if(productItem != null){
                this.productList.add(new ProductModel(productItem, widgetData.getTitle()));
            }
        }
        featuredProductsCollectionAdapter = new FeaturedProductsCollectionAdapter(itemView.getContext(), this.productList);
        this.productLayoutView = (RelativeLayout) itemView;
        this.productCategoryRecycler = (RecyclerView)productLayoutView.findViewById(R.id.productCategoryWidgetRecycler);

        // The decoration is added only on the first bind because item decorations accumulate on a
        // RecyclerView, and adding one per bind would stack the spacing; the layout manager, by
        // contrast, is replaced every time.
        boolean firstBind = this.staggeredGridLayoutManager == null;
        // Two spans with horizontal orientation give two rows that scroll sideways.
        this.staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL);
        FeaturedProductsCollectionItemDecoration featuredProductsCollectionItemDecoration = new FeaturedProductsCollectionItemDecoration(2);

        if (firstBind) {
            productCategoryRecycler.addItemDecoration(featuredProductsCollectionItemDecoration);
        }
        productCategoryRecycler.setLayoutManager(this.staggeredGridLayoutManager);
        productCategoryRecycler.setAdapter(featuredProductsCollectionAdapter);
        // Fixed size tells the RecyclerView that adapter changes do not change its own size, so it
        // can skip a full layout pass of itself.
        productCategoryRecycler.setHasFixedSize(true);
        productCategoryRecycler.setDrawingCacheEnabled(true);
        productCategoryRecycler.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

    }
}

    /**
     * Each run scrolls the product grid by one step through progressGridview.
     */
    private Runnable Gridview_Timer_Tick = new Runnable() {
        @Override
        public void run() {
            progressGridview(productCategoryRecycler);
        }
    };

    private void progressGridview(RecyclerView recyclerView) {
        // Scrolls 13 pixels to the right and none vertically, animated.
        recyclerView.smoothScrollBy(13,0);
    }
}
