/*
 * Shows a single row for a product: its name, and its image when the product has an image URL. The
 * adapter keeps one product and the context, and binds position 0 from them. Images are loaded
 * with Glide from a URL that ImageHelper builds for the icn165 recipe.
 */
package com.zennetor.android.library.homepage.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zennetor.android.R;
import com.zennetor.android.library.enumerator.ImageRecipe;

import app.util.StringUtils;
import image.ImageHelper;

/**
 * Single-row adapter for the Today's Special sample: the product's image and name.
 */
public class TodaysSpecialAdapter extends RecyclerView.Adapter<TodaysSpecialAdapter.MyViewHolder> {

    private final LayoutInflater inflater;
    private final VideoInfo product;
    /**
     * Kept so that Glide can load the image within this context.
     */
    private final Context _context;

    public TodaysSpecialAdapter(Context ctx, VideoInfo product) {
        inflater = LayoutInflater.from(ctx);
        this.product = product;
        this._context = ctx;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new MyViewHolder(inflater.inflate(R.layout.todays_special_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.productTitle.setText(product.getProductName());
        // A null or empty image URL skips the load, so the image view keeps whatever it already
        // shows.
        if (!StringUtils.isNullOrEmpty(product.getproductImageUrl())) {
            // icn165 requests the image server's 165-pixel square size.
            Glide.with(_context)
                    .load(ImageHelper.resolveUrl(ImageRecipe.icn165, product.getproductImageUrl()))
                    .into(holder.productImage);
        }
    }

    @Override
    public int getItemCount() {
        // Always one row, whatever the product holds.
        return 1;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView productTitle;
        ImageView productImage;

        MyViewHolder(View itemView) {
            super(itemView);
            productTitle = itemView.findViewById(R.id.productTitle);
            // The product image is bound to the view with id categoryImage.
            productImage = itemView.findViewById(R.id.categoryImage);
        }
    }
}
