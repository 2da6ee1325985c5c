/*
 * Binds a product list into cards showing name, current price, a struck-through old price and an
 * image. The old price decides whether the old-price label shows and whether the current price is
 * black or the red from HSNColors. Tapping a card first sends a trackEvent to ConcourseAnalytics,
 * built from the item's header title and product ID, and then opens the product URL in a web view.
 * Fonts, strike-through and text sizes are set once per view holder, not on each bind.
 */
package com.zennetor.android.library.homepage.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import androidx.recyclerview.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.zennetor.android.R;
import com.zennetor.android.library.enumerator.ImageRecipe;
import com.zennetor.android.library.helpers.HSNColors;
import app.tracking2.Typefaces;
import app.tracking2.ProductDetailLoader;
import com.zennetor.android.library.helpers.accessibility.AccessibilityHelper;
import app.util.StringUtils;
import com.zennetor.android.library.helpers.concourseanalytics.ConcourseAnalytics;
import image.ImageHelper;

import java.util.ArrayList;

public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.MyViewHolder>{

    private LayoutInflater inflater;
    private ArrayList<ProductModel> productModelArrayList;
    /**
     * Used for colors, fonts, dimensions, Glide and the click actions. The view holder constructor
     * also reads it, which works because this adapter's constructor sets it before any holder is
     * created.
     */
    private Context _context;


    public ProductAdapter(Context ctx,ArrayList<ProductModel> productModelArrayList){

        // The inflater comes from the constructor's context, not from the parent passed to
        // onCreateViewHolder.
        inflater = LayoutInflater.from(ctx);
        this.productModelArrayList = productModelArrayList;
        this._context=ctx;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.productcategoryrecycleritem, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // An old price containing " - " hides the struck-through label. A null old price also
        // hides the label.
        if (productModelArrayList.get(position).getOldPrice() != null) {
            // Example: "$19.99 - $29.99" hides the label, while "$29.99" shows it in grey.
            if (productModelArrayList.get(position).getOldPrice().contains(" - ")){
                holder.oldPriceLabel.setVisibility(View.GONE);
            } else {
                holder.oldPriceLabel.setText(productModelArrayList.get(position).getOldPrice());
                holder.oldPriceLabel.setVisibility(View.VISIBLE);
                holder.oldPriceLabel.setTextColor(Color.GRAY);
            }
        } else {
            holder.oldPriceLabel.setVisibility(View.GONE);
        }

        // An empty or null old price gives a black price and any other value a red one. An empty
        // old price also shows the old-price label, with no text.
        if (productModelArrayList.get(position).getOldPrice() !=null) {
            if (productModelArrayList.get(position).getOldPrice().equals("")) {
                holder.priceLabel.setTextColor(Color.BLACK);
            } else {
                holder.priceLabel.setTextColor(HSNColors.getHsnRed(_context));
            }
        } else {
            holder.priceLabel.setTextColor(Color.BLACK);
        }
        // Name and price text are set on every bind, so a recycled card never keeps the previous
        // item's values.
        holder.productName.setText(productModelArrayList.get(position).getProductName());
        holder.priceLabel.setText(productModelArrayList.get(position).getPrice());

        // With no image URL no load is issued, and the view's image is cleared.
        if (!StringUtils.isNullOrEmpty(productModelArrayList.get(position).getImageURL())) {
            // Loads the image at the icn225 recipe through Glide with a cross-fade.
            String image = ImageHelper.resolveUrl(
                    ImageRecipe.icn225,
                    productModelArrayList.get(position).getImageURL());
            Glide.with(_context)
                    .load(image)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(holder.productImage);
        } else {
            Glide.with(_context).clear(holder.productImage);
            holder.productImage.setImageDrawable(null);
        }
        // The click reads the list at tap time, using the position captured at bind time.
        holder.card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Arguments are positional: a null category, the header title with all spaces
                // removed, "product_" plus the product ID, "category", and then "Home Page" in the
                // third and fourth of the trailing eleven slots, with the rest null. Example:
                // header "Top Sellers" and ID 123 give "TopSellers" and "product_123".
                ConcourseAnalytics.getInstance().trackEvent(_context,null,
                        productModelArrayList.get(position).getHeaderTitle().replace(" ", ""),
                        "product_"+productModelArrayList.get(position).getProductID(),"category",null,null,"Home Page","Home Page",null,null,null,null,null,null,null);
                // Tracking is sent before the web view is opened.
                ProductDetailLoader.openWebView(_context,productModelArrayList.get(position).getProductURL());
            }
        });
        // The label goes on the card, which is the tap target, rather than on the image.
        holder.card_view.setContentDescription(AccessibilityHelper.getProductAccessibilityLabel(productModelArrayList.get(position)));
    }

    @Override
    public int getItemCount() {
        return productModelArrayList.size();
    }


    /**
     * Looks up and styles one card's views once, when the view is inflated.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{

        TextView productName;
        TextView priceLabel;
        TextView oldPriceLabel;
        ImageView productImage;
        View card_view;

        public MyViewHolder(View itemView) {
            super(itemView);
            Typeface hsnFontMedium = Typefaces.getMediumTypeface(_context);
            Typeface hsnFontSemiBold = Typefaces.getSemiboldTypeface(_context);
            productName = (TextView) itemView.findViewById(R.id.productName);
            priceLabel = (TextView) itemView.findViewById(R.id.currentPriceLabel);
            oldPriceLabel = (TextView) itemView.findViewById(R.id.oldPriceLabel);
            productImage = (ImageView) itemView.findViewById(R.id.categoryImage);
            card_view=itemView.findViewById(R.id.card_view);

            productName.setTypeface(hsnFontMedium, Typeface.NORMAL);
            priceLabel.setTypeface(hsnFontMedium, Typeface.NORMAL);
            oldPriceLabel.setTypeface(hsnFontMedium, Typeface.NORMAL);
            // ORs in the strike-through flag so the view's other paint flags are kept.
            oldPriceLabel.setPaintFlags(oldPriceLabel.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            // Sizes use COMPLEX_UNIT_PX because getDimension already returns pixels; passing them
            // as sp would scale them a second time.
            productName.setTextSize(TypedValue.COMPLEX_UNIT_PX, _context.getResources().getDimension(R.dimen.widget_product_text_size));
            priceLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, _context.getResources().getDimension(R.dimen.widget_product_text_size));
            oldPriceLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, _context.getResources().getDimension(R.dimen.widget_product_text_size));
        }
    }
}
