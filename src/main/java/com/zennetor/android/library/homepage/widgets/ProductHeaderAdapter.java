/*
 * Shows a single header row for a product widget: the model's title next to a grey disclosure
 * arrow. Tapping the row builds an Intent carrying the model URL as a refinement, the title and
 * the default grid sort. It then hands that Intent to LinkHelper as a store-front link.
 */
package com.zennetor.android.library.homepage.widgets;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import androidx.recyclerview.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennetor.android.R;
import com.zennetor.android.library.enumerator.LinkType;
import com.zennetor.android.library.enumerator.ProductGridSortType;
import app.tracking2.Typefaces;
import app.link.LinkHelper;
import intents.ContentIntentBuilder;

public class ProductHeaderAdapter extends RecyclerView.Adapter<ProductHeaderAdapter.MyViewHolder>{

    private LayoutInflater inflater;
    /**
     * This one model backs the only row. getItemCount is fixed at 1, and the position passed to
     * onBindViewHolder is not used.
     */
    private ProductHeaderModel productHeaderModel;
    private Context _context;

    public ProductHeaderAdapter(Context ctx,ProductHeaderModel productHeaderModel){

        inflater = LayoutInflater.from(ctx);
        this.productHeaderModel = productHeaderModel;
        this._context=ctx;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.productcategoryheader, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.headerLabel.setText(productHeaderModel.getHeaderTitle());
        holder.arrowImage.setImageResource(R.drawable.disclosure_indicator_gray);
        holder.widgetWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The builder wraps this same Intent object, which is the one passed to openLink
                // below, so every setter runs before the link opens.
                Intent pageLayoutIntent = new Intent();
                ContentIntentBuilder pageLayoutIntentHelper = new ContentIntentBuilder(pageLayoutIntent);
                // URL and title are read at tap time, so changes made to the model after binding
                // are picked up.
                String link = productHeaderModel.getUrl();
                pageLayoutIntentHelper.setRefinement(link);
                pageLayoutIntentHelper.setTitle(productHeaderModel.getHeaderTitle());
                pageLayoutIntentHelper.setSort(ProductGridSortType.getDefault());
                LinkHelper.openLink(_context, LinkType.StoreFrontLink, true, pageLayoutIntent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    class MyViewHolder extends RecyclerView.ViewHolder{

        TextView headerLabel;
        View widgetWrapper;
        ImageView arrowImage;
        public MyViewHolder(View itemView) {
            super(itemView);
            Typeface typeHeader = Typefaces.getMediumTypeface(_context);

            headerLabel = (TextView) itemView.findViewById(R.id.headerLabel);
            widgetWrapper = itemView.findViewById(R.id.widgetWrapper);

            headerLabel.setTypeface(typeHeader, Typeface.NORMAL);
            // Pixel unit because getDimension already returns pixels.
            headerLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, _context.getResources().getDimension(R.dimen.widget_module_header_text_size));
            arrowImage = (ImageView) itemView.findViewById(R.id.arrowImage);
        }
    }
}
