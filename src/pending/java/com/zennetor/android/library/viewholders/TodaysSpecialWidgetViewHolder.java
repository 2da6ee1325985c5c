/*
 * Binds one featured product from widget JSON: title, prices, rating, sold-out overlay, image and
 * an optional video. The constructor looks up the child views once and styles them. It also saves
 * the title's default colors so a later bind can restore them after the sold-out gray.
 * setWidgetData reads only the first product and wires a click that opens the product and sends an
 * analytics event. It then builds a new player manager and adds its view to video_wrapper when a
 * video URL exists. removedFromView mutes that player.
 */
package com.zennetor.android.library.viewholders;

import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zennetor.android.library.R;
import com.zennetor.android.library.enumerator.ImageRecipe;
import com.zennetor.android.library.exoplayer.HSNExoPlayerManager;
import com.zennetor.android.library.helpers.HSNColors;
import com.zennetor.android.library.helpers.HSNTypefaces;
import com.zennetor.android.library.helpers.ProductHelper;
import com.zennetor.android.library.helpers.accessibility.AccessibilityHelper;
import com.zennetor.android.library.helpers.api.GenHlpr;
import com.zennetor.android.library.helpers.concourseanalytics.ConcourseAnalytics;
import com.zennetor.android.library.helpers.image.HSNImageHelper;
import com.zennetor.android.library.homepage.widgets.TodaysSpecialModel;
import com.zennetor.android.library.models.HSNExoPlayerParameters;
import com.zennetor.android.library.models.homepagerefresh.Json;
import com.zennetor.android.library.models.homepagerefresh.Product;
import com.zennetor.android.library.widgets.ratings.HSNStarRatingBar;

public class TodaysSpecialWidgetViewHolder extends RecyclerView.ViewHolder {
    private TextView productTitle;
    private TextView salePrice;
    private TextView originalPrice;
    private TextView flagView;
    private ImageView soldOutImage;
    private ImageView productImage;
    private HSNStarRatingBar ratingBar;
    private View productDetailsContainer;
    private View view;
    /**
     * Captured before any bind changes the title color, then used to undo the gray applied to
     * sold-out products.
     */
    private ColorStateList defaultTitleColors;
    /**
     * Null until the first setWidgetData call, then replaced on each bind.
     */
    private HSNExoPlayerManager hsnExoPlayerManager;

    private RelativeLayout video_wrapper;
    private HSNExoPlayerParameters hsnExoPlayerParameters;

    public TodaysSpecialWidgetViewHolder(View view) {
        super(view);

        this.view = view;

        Typeface HSNMedium = HSNTypefaces.getHsnFontMedium(view.getContext());
        Typeface HSNBold = HSNTypefaces.getHsnFontBold(view.getContext());


        productTitle = itemView.findViewById(R.id.productTitle);
        salePrice = itemView.findViewById(R.id.salePrice);
        originalPrice = itemView.findViewById(R.id.originalPrice);
        flagView = itemView.findViewById(R.id.flagView);
        soldOutImage = itemView.findViewById(R.id.soldOutOverlay);
        productImage = itemView.findViewById(R.id.categoryImage);
        ratingBar = itemView.findViewById(R.id.ratingBar);
        productDetailsContainer = itemView.findViewById(R.id.productDetailsContainer);
        video_wrapper = itemView.findViewById(R.id.video_wrapper);

       productTitle.setTypeface(HSNMedium, Typeface.NORMAL);
       // Letter spacing is in ems, so 0.1 adds a tenth of the text size between characters.
       productTitle.setLetterSpacing((float) 0.1);
       defaultTitleColors = productTitle.getTextColors();

        salePrice.setTypeface(HSNMedium, Typeface.NORMAL);
        originalPrice.setTypeface(HSNMedium, Typeface.NORMAL);
        flagView.setTypeface(HSNBold, Typeface.BOLD);


        // getDimension already returns pixels, so the PX unit keeps the size from being scaled a
        // second time.
        productTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, view.getContext().getResources().getDimension(R.dimen.widget_product_text_size));
        flagView.setTextSize(TypedValue.COMPLEX_UNIT_PX, view.getContext().getResources().getDimension(R.dimen.widget_product_text_size));
        originalPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, view.getContext().getResources().getDimension(R.dimen.widget_product_text_size));
        salePrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, view.getContext().getResources().getDimension(R.dimen.widget_product_text_size));

        // OR-ing keeps the existing paint flags and adds strike-through.
        originalPrice.setPaintFlags(originalPrice.getPaintFlags() |   Paint.STRIKE_THRU_TEXT_FLAG);


    }

    /**
     * Acts only when the flag is true, and mutes rather than releases the player. It expects an
     * earlier setWidgetData call, because hsnExoPlayerManager is assigned only there.
     */
    public void removedFromView(boolean bool){

        if(bool){
            if(hsnExoPlayerManager.getPlayer() != null){
                hsnExoPlayerManager.getPlayer().mutePlayer();
            }
        }
    }

    public void setWidgetData(Json widgetData) {

        // Only the first product is shown, so the products list must hold at least one entry.
        final TodaysSpecialModel todaysSpecialModel = new TodaysSpecialModel((Product) widgetData.getProducts().get(0));

        if (todaysSpecialModel != null) {

            // Holders are reused across binds, so each branch sets the overlay, both prices and
            // the title color explicitly.
            if (todaysSpecialModel.getIsSoldOut()) {

                soldOutImage.setImageResource(R.drawable.sold_out_overlay);
                soldOutImage.setVisibility(View.VISIBLE);
                originalPrice.setVisibility(View.GONE);
                salePrice.setVisibility(View.GONE);
                productTitle.setTextColor(HSNColors.getHsnLightGray(view.getContext()));
            } else {
                soldOutImage.setVisibility(View.GONE);
                originalPrice.setVisibility(View.VISIBLE);
                salePrice.setVisibility(View.VISIBLE);
                productTitle.setTextColor(defaultTitleColors);
            }
            productTitle.setText(todaysSpecialModel.getProductName());
            salePrice.setText(todaysSpecialModel.getSalePrice());
            originalPrice.setText(todaysSpecialModel.getOriginalPrice());

            // When the sale price text contains " - ", as in "19.99 - 29.99", the struck-through
            // original price is hidden even for an in-stock product.
            if (todaysSpecialModel.getSalePrice().contains(" - ")) {
                originalPrice.setVisibility(View.GONE);
            }
            // A null or zero average hides the bar; an average of 4.5 is shown as 4.5f stars.
            if (todaysSpecialModel.getProductRatingAverage() != null && todaysSpecialModel.getProductRatingAverage() != 0) {
                ratingBar.setRating(todaysSpecialModel.getProductRatingAverage().floatValue());
                ratingBar.setVisibility(View.VISIBLE);
            } else {
                ratingBar.hide();
            }

            productDetailsContainer.setContentDescription(AccessibilityHelper.getTodaysSpecialAccessibilityLabel(todaysSpecialModel));

            productDetailsContainer.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {


                    // Navigation runs first, and the analytics event follows in the same click.
                    ProductHelper.goToProduct(v.getContext(), todaysSpecialModel.getProductURL());

                    String externalAction = "";

                    // The event action depends on whether the product has a video, not on whether
                    // one is playing.
                    if (todaysSpecialModel.hasTSVideo()) {
                        externalAction = "ts-video";
                    } else {
                        externalAction = "ts-image";
                    }
                    // The label is the product name with spaces removed and lower-cased, so "Blue
                    // Lamp Set" becomes "bluelampset".
                    ConcourseAnalytics.getInstance().trackEvent(itemView.getContext(), null, externalAction,
                            todaysSpecialModel.getProductName().replace(" ", "").toLowerCase(), "RE:features", null, null, "Home Page", "Home Page", null, null, null, null, null, null, null);
                }
            });

            // With an empty image URL the image view is left as it was.
            if (!GenHlpr.isStringEmpty(todaysSpecialModel.getImageURL())) {

                String image = HSNImageHelper.GetImageUrlWithRecipe(ImageRecipe.icn165, todaysSpecialModel.getImageURL());
                Glide.with(view.getContext()).load(image)
                        .into(productImage);

            }

                // The previous manager's player view is taken off its parent before a new manager
                // replaces it, so a rebound holder does not keep the old video view attached.
                if (hsnExoPlayerManager != null && hsnExoPlayerManager.getPlayerView() != null
                        && hsnExoPlayerManager.getPlayerView().getParent() != null) {
                    ((ViewGroup) hsnExoPlayerManager.getPlayerView().getParent()).removeView(hsnExoPlayerManager.getPlayerView());
                }

                hsnExoPlayerParameters = new HSNExoPlayerParameters(
                        false,
                        false,
                        true,
                        false);

                 hsnExoPlayerManager = new HSNExoPlayerManager(itemView.getContext(), hsnExoPlayerParameters);

                 // The listener reads the hsnExoPlayerManager field at click time. It detaches the
                 // player view, then adds it back to video_wrapper only when the screen is not in
                 // portrait.
                 hsnExoPlayerManager.setHSNExoPlayerListener(new HSNExoPlayerManager.HSNExoPlayerListener() {

                    @Override
                    public void onFullScreenBtnClick(boolean isInPortrait) {

                        if (hsnExoPlayerManager.getPlayerView() != null) {
                            ((ViewGroup) hsnExoPlayerManager.getPlayerView().getParent()).removeView(hsnExoPlayerManager.getPlayerView());

                        }
                        if (!isInPortrait) {
                            video_wrapper.addView(hsnExoPlayerManager.getPlayerView());
                        }

                    }

                });


                // The player view is added only for a non-null URL; with none, video_wrapper stays
                // empty after the removal above.
                if (todaysSpecialModel.getVideoURL() != null) {
                    hsnExoPlayerManager.setMedia(false, todaysSpecialModel.getVideoURL());
                    video_wrapper.addView(hsnExoPlayerManager.getPlayerView());
                }
            }
    }
}
