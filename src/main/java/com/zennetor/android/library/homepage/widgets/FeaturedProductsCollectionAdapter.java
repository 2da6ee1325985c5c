/*
 * Feeds a RecyclerView with product image tiles that repeat endlessly. getItemCount reports
 * Integer.MAX_VALUE for a non-empty list, and onBindViewHolder maps each adapter position back
 * into the list. Each bound tile loads its image through Glide and gets a spoken label from
 * AccessibilityHelper. Tapping a tile opens the product's URL in a web view.
 */
package com.zennetor.android.library.homepage.widgets;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.zennetor.android.R;
import com.zennetor.android.library.enumerator.ImageRecipe;
import app.tracking2.ProductDetailLoader;
import com.zennetor.android.library.helpers.accessibility.AccessibilityHelper;
import app.util.StringUtils;
import image.ImageHelper;

import java.util.ArrayList;

public class FeaturedProductsCollectionAdapter extends RecyclerView.Adapter<FeaturedProductsCollectionAdapter.MasonryView> {

    private Context context;
    private View widgetWrapper;
    /**
     * The list is held by reference, not copied. Its size drives both the wrap-around and the item
     * count, so changes made elsewhere show at the next bind.
     */
    private ArrayList<ProductModel> productModelArrayList;

    public FeaturedProductsCollectionAdapter(Context context, ArrayList<ProductModel> productModelArrayList) {
        this.context = context;
        this.productModelArrayList = productModelArrayList;
    }

    @Override
    public MasonryView onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the item view itself.
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.collection_grid_item, parent, false);
        MasonryView galleryViewer = new MasonryView(layoutView);
        return galleryViewer;
    }

    @Override
    public void onBindViewHolder(MasonryView holder, int position) {
        if (productModelArrayList.size() != 0) {
            // The item count is effectively infinite, so wrap the position around the list
            final int realPos = position % productModelArrayList.size();
            // With no image URL no load is issued, and any image left on a recycled view is cleared.
            if (!StringUtils.isNullOrEmpty(productModelArrayList.get(realPos).getImageURL())) {
                // Example: with 4 products, position 10 maps to 10 % 4 = 2, the third product. The
                // stored URL goes through ImageHelper.resolveUrl with the pd300 recipe, and Glide
                // loads the result with a cross-fade.
                String image = ImageHelper.resolveUrl(
                        ImageRecipe.pd300,
                        productModelArrayList.get(realPos).getImageURL());

                Glide.with(context)
                        .load(image)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(holder.imageView);
            } else {
                // Clearing the Glide request first stops a pending load for the previous item from
                // landing on this recycled view.
                Glide.with(context).clear(holder.imageView);
                holder.imageView.setImageDrawable(null);
            }
            holder.imageView.setContentDescription(AccessibilityHelper.getProductAccessibilityLabel(productModelArrayList.get(realPos)));
            // The listener captures realPos, so a tap opens the product that was bound to this
            // view at that moment.
            holder.widgetWrapper.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProductDetailLoader.openWebView(context, productModelArrayList.get(realPos).getProductURL());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives 0 items. Any other list reports MAX_VALUE.
        if (productModelArrayList==null || productModelArrayList.isEmpty())
            return 0;
        return Integer.MAX_VALUE;
    }

    /**
     * Holds one tile's image and clickable wrapper, looked up once per inflated view.
     */
    class MasonryView extends RecyclerView.ViewHolder{

        ImageView imageView;
        View widgetWrapper;
        public MasonryView(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.productImage);
            widgetWrapper = itemView.findViewById(R.id.widgetWrapper);
        }
    }
}
