/*
 * Binds the on-air tile: product details, a rating, two stream buttons and an embedded video
 * player. The constructor finds and styles the views once. setWidgetData fills the product fields
 * from a VideoInfo it builds itself and wires the click handlers. It creates the
 * HSNExoPlayerManager on the first bind only and reuses it on later binds, then starts the main
 * stream and puts the player view into video_wrapper. The player manager is state shared by
 * setWidgetData, the button and full-screen listeners, and removedFromView, which mutes the
 * player.
 */
package com.zennetor.android.library.viewholders;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zennetor.android.library.R;
import com.zennetor.android.library.enumerator.ImageRecipe;
import com.zennetor.android.library.exoplayer.HSNExoPlayerManager;
import com.zennetor.android.library.helpers.HSNTypefaces;
import com.zennetor.android.library.helpers.ProductHelper;
import com.zennetor.android.library.helpers.api.GenHlpr;
import com.zennetor.android.library.helpers.concourseanalytics.ConcourseAnalytics;
import com.zennetor.android.library.helpers.image.HSNImageHelper;
import com.zennetor.android.library.helpers.settings.HSNSettings;
import com.zennetor.android.library.homepage.widgets.VideoInfo;
import com.zennetor.android.library.models.HSNExoPlayerParameters;
import com.zennetor.android.library.models.homepagerefresh.Json;
import com.zennetor.android.library.widgets.ratings.HSNStarRatingBar;

public class OnAirWidgetViewHolder extends RecyclerView.ViewHolder {
    private View view;
    TextView productTitle;
    TextView salePrice;
    TextView originalPrice;
    TextView flagView;
    ImageView productImage;
    Button hsnButton;
    Button hsn2Button;
    HSNStarRatingBar ratingBar;
    View productDetailsContainer;
    RelativeLayout video_wrapper;
    /**
     * Created by the first setWidgetData call and kept for the holder's life; the listeners and
     * removedFromView read it without a null check, so they rely on that bind having happened.
     */
    private HSNExoPlayerParameters hsnExoPlayerParameters;
    private HSNExoPlayerManager hsnExoPlayerManager;


    public OnAirWidgetViewHolder(View itemView) {
        super(itemView);
        this.view = itemView;

        Typeface mediumTypeface = HSNTypefaces.getHsnFontMedium(itemView.getContext());
        HSNTypefaces.getHsnFontBold(itemView.getContext());


        productTitle = itemView.findViewById(R.id.productTitle);
        salePrice = itemView.findViewById(R.id.salePrice);
        originalPrice=itemView.findViewById(R.id.originalPrice);
        flagView = itemView.findViewById(R.id.flagView);
        productImage= itemView.findViewById(R.id.categoryImage);

        hsnButton = itemView.findViewById(R.id.hsnbutton);
        hsn2Button = itemView.findViewById(R.id.hsn2button);
        ratingBar = itemView.findViewById(R.id.ratingBar);
        productDetailsContainer= itemView.findViewById(R.id.productDetailsContainer);
        video_wrapper=itemView.findViewById(R.id.video_wrapper);


        hsnButton.setTypeface(mediumTypeface, Typeface.NORMAL);
        hsn2Button.setTypeface(mediumTypeface, Typeface.NORMAL);

        productTitle.setTypeface(mediumTypeface, Typeface.NORMAL);
        // Letter spacing is in ems, so 0.1 adds a tenth of the text size between letters.
        productTitle.setLetterSpacing((float) 0.1);

        salePrice.setTypeface(mediumTypeface,Typeface.NORMAL);

        originalPrice.setTypeface(mediumTypeface,Typeface.NORMAL);
        // OR-ing in the strike-through flag keeps any paint flags already set while crossing out
        // the original price.
        originalPrice.setPaintFlags(originalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        flagView.setTypeface(mediumTypeface,Typeface.NORMAL);
        flagView.setLetterSpacing((float)0.05);
        // The one-argument setTextSize reads the value as sp, so the flag text is 20 sp.
        flagView.setTextSize(20);
    }

    public void setWidgetData(Json widgetData){

        VideoInfo videoInfo =new VideoInfo();
        videoInfo.setId(1);
        videoInfo.setSalePrice("$100.00");
        videoInfo.setOriginalPrice("$120.00");
        videoInfo.setProductRating((4.5));
        videoInfo.setProductName("Product Name");
        videoInfo.setUrl("https://html5-lh.akamaihd.net/i/html5_01@182967/master.m3u8?b=728,1128");
        productTitle.setText(videoInfo.getProductName());
        salePrice.setText(videoInfo.getSalePrice());
        originalPrice.setText(videoInfo.getOriginalPrice());

        // A sale price containing " - ", such as "$10.00 - $20.00", hides the struck-through
        // original price.
        if (videoInfo.getSalePrice().contains(" - ")) {
            originalPrice.setVisibility(View.GONE);
        }

        // A missing or zero rating hides the bar instead of showing empty stars. Otherwise the
        // Double is unboxed to double first, since Java cannot cast a Double straight to float,
        // e.g. 4.5 becomes 4.5f.
        if(videoInfo.getProductRating() == null || videoInfo.getProductRating() == 0.0) {
            ratingBar.hide();
        } else {
            ratingBar.setRating((float) (double) videoInfo.getProductRating());
        }
        productDetailsContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Navigation and the analytics event happen only when the product has a URL;
                // otherwise the tap does nothing.
                if (videoInfo.getProductURL() != null) {
                    ProductHelper.goToProduct(view.getContext(), videoInfo.getProductURL());
                    ConcourseAnalytics.getInstance().trackEvent(itemView.getContext(), null, "RE:features", "HSNclick", "HSNLive", null, null, "Home Page", "Home Page", null, null, null, null, null, null, null);
                }
            }
        });

        // The two buttons switch the same player between the HSN and HSN2 stream URLs from app
        // settings.
        hsnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hsnExoPlayerManager.setMedia(true, HSNSettings.getAppSettings().getHsnVideoUrl());
            }
        });
        hsn2Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hsnExoPlayerManager.setMedia(true,HSNSettings.getAppSettings().getHsn2VideoUrl());
            }
        });

        // Without an image URL, Glide loads the bundled coming-soon drawable, so the view never
        // keeps the previous product's image.
        if(!GenHlpr.isStringEmpty(videoInfo.getproductImageUrl())) {
            String url = HSNImageHelper.GetImageUrlWithRecipe(ImageRecipe.icn165, videoInfo.getproductImageUrl());
            Glide.with(view.getContext()).load(url).into(this.productImage);
        }else{
            Glide.with(view.getContext()).load(R.drawable.image_coming_soon).into(this.productImage);
        }

        if (hsnExoPlayerManager == null) {
            hsnExoPlayerParameters = new HSNExoPlayerParameters(true,true,true,false);
            hsnExoPlayerManager = new HSNExoPlayerManager(itemView.getContext(),hsnExoPlayerParameters);
        }
        // On a full-screen toggle the player view is first detached from whatever parent it has,
        // because a view can have only one parent; on leaving full screen it is put back into
        // video_wrapper.
        hsnExoPlayerManager.setHSNExoPlayerListener(new HSNExoPlayerManager.HSNExoPlayerListener() {
            @Override
            public void onFullScreenBtnClick(boolean enableFullScreen) {
                if (hsnExoPlayerManager.getPlayerView() != null) {
                    ((ViewGroup) hsnExoPlayerManager.getPlayerView().getParent()).removeView(hsnExoPlayerManager.getPlayerView());
                }
                if(!enableFullScreen){
                    video_wrapper.addView(hsnExoPlayerManager.getPlayerView());
                }
            }
        });

        hsnExoPlayerManager.setMedia(true, HSNSettings.getAppSettings().getHsnVideoUrl());
        // addView throws if the view already has a parent, so the player view is added only when
        // it is detached, e.g. on the first bind; later binds leave it where it is.
        if (hsnExoPlayerManager.getPlayerView().getParent() == null) {
            video_wrapper.addView(hsnExoPlayerManager.getPlayerView());
        }
    }

    /**
     * Acts only when isRemoved is true, and then only mutes the player; it does not stop or
     * release it.
     */
    public void removedFromView(boolean isRemoved) {
        if (isRemoved) {
            if (hsnExoPlayerManager.getPlayer() != null) {
                hsnExoPlayerManager.getPlayer().mutePlayer();
            }
        }
    }
}
