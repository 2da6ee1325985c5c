/*
 * Binds one featured-category tile. The constructor looks up the title, subtitle, image and
 * wrapper views once and styles the two text views. setWidgetData then fills them from a Json
 * payload each time the holder is bound. Empty text fields are hidden and the image falls back to
 * a drawable. Tapping the wrapper opens a storefront page filtered by the payload's link key and
 * records an analytics event.
 */
package com.zennetor.android.library.viewholders;

import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.zennetor.android.library.R;
import com.zennetor.android.library.enumerator.ImageRecipe;
import com.zennetor.android.library.enumerator.LinkType;
import com.zennetor.android.library.enumerator.ProductGridSortType;
import com.zennetor.android.library.helpers.HSNTypefaces;
import com.zennetor.android.library.helpers.api.GenHlpr;
import com.zennetor.android.library.helpers.concourseanalytics.ConcourseAnalytics;
import com.zennetor.android.library.helpers.image.HSNImageHelper;
import com.zennetor.android.library.helpers.link.LinkHlpr;
import com.zennetor.android.library.intents.PageLayoutIntentHelper;
import com.zennetor.android.library.models.homepagerefresh.Json;

public class  FeaturedCategoryStoryWidgetViewHolder extends RecyclerView.ViewHolder {
    private View view;
    private TextView title;
    private TextView subtitle;
    private ImageView categoryImage;
    private View widgetWrapper;
    public FeaturedCategoryStoryWidgetViewHolder(View itemView) {
        super(itemView);
        this.view = itemView;
        Typeface mediumTypeface = HSNTypefaces.getHsnFontMedium(itemView.getContext());
        this.title = itemView.findViewById(R.id.categoryText);
        this.subtitle = itemView.findViewById(R.id.categorySubText);
        this.categoryImage = itemView.findViewById(R.id.categoryImage);
        this.widgetWrapper = itemView.findViewById(R.id.widgetWrapper);

        this.title.setTypeface(mediumTypeface, Typeface.NORMAL);
        this.subtitle.setTypeface(mediumTypeface, Typeface.NORMAL);
        // getDimension already returns pixels, so sizing in COMPLEX_UNIT_PX applies the dimen
        // value once without a second density scaling.
        this.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemView.getContext().getResources().getDimension(R.dimen.widget_header_text_size));
        this.subtitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemView.getContext().getResources().getDimension(R.dimen.widget_subheader_text_size));
    }

    public void setWidgetData(Json widgetData){

        // getTitle must not be null here or isEmpty throws. An empty title hides the view, and a
        // non-empty one sets the text and makes the view visible.
        if(!(widgetData.getTitle().isEmpty())) {
            this.title.setText(widgetData.getTitle());
            this.title.setVisibility(View.VISIBLE);
        }
        else{
            this.title.setVisibility(View.GONE);
        }

        // Same rule as the title: getSubtitle must be non-null, and an empty subtitle is set to
        // GONE so it takes no space.
        if(!(widgetData.getSubtitle().isEmpty())) {
            this.subtitle.setText(widgetData.getSubtitle());
            this.subtitle.setVisibility(View.VISIBLE);
        }
        else{
            this.subtitle.setVisibility(View.GONE);
        }

        // The placeholder is set before any load so a recycled holder, or a payload with no image,
        // never shows the previous tile's picture; when a URL is present Glide replaces it with a
        // cross-fade.
        this.categoryImage.setImageResource(R.drawable.featured_category_story_placeholder);
        if(!GenHlpr.isStringEmpty(widgetData.getImage())) {
            // The raw image value is turned into a full URL for the icn165 size recipe.
            String url = HSNImageHelper.GetImageUrlWithRecipe(ImageRecipe.icn165, widgetData.getImage());
            Glide.with(view.getContext()).load(url).transition(DrawableTransitionOptions.withCrossFade()).into(this.categoryImage);
        }

        // Each bind replaces the wrapper's listener, and the listener keeps this bind's
        // widgetData, so a tap always uses the data currently shown.
        this.widgetWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The empty intent is only a carrier: the helper writes refinement, title and
                // default sort into it, and LinkHlpr then handles it as a storefront link.
                Intent intent = new Intent();
                PageLayoutIntentHelper plIntentHelper = new PageLayoutIntentHelper(intent);

                String url = widgetData.getLinkKey();
                plIntentHelper.setRefinement(url);
                plIntentHelper.setTitle(widgetData.getTitle());
                plIntentHelper.setProductGridSortType(ProductGridSortType.getDefault());

                LinkHlpr.processLink(view.getContext(),LinkType.StoreFrontLink, true, intent);

                // The analytics channel falls back to "na" when the payload has no tag3, e.g. a
                // null tag3 gives "na" and a tag3 of "beauty" gives "beauty".
                String channel = "na";
                if(widgetData.getTag3() != null){
                    channel = widgetData.getTag3();
                }

                ConcourseAnalytics.getInstance().trackEvent(itemView.getContext(), null, "category", channel, "RE:features",
                        null, null, "Home Page", "Home Page", null,  null,  null,  null, null,  null,  null);
            }
        });
    }
}
