/*
 * Shows a brand list as a dialog sized to 95 percent of the usable screen, with a close button at
 * the top right overlapping the list's bordered frame. initContent builds the view tree in code,
 * applies the window size and then fills the list from the launching intent.
 * onConfigurationChanged recomputes the size from current screen metrics.
 */
package com.zennetor.android.library.activities.shared;

import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zennetor.android.library.activities.BaseDialog;
import com.zennetor.android.library.models.Dimen;

import intents.CarouselIntentBuilder;

import java.util.ArrayList;

import app.util.ViewUtils;
import resources.DrawableIds;
import app.layout.BrandsView;
import ui.image.PlaceholderImageView;
import app.display.ScreenMetrics;
import app.display.ScreenScaleHelper;

public class BrandsListAct extends BaseDialog {

    /**
     * Fixed view id, so the list's layout rules can position it relative to the close button.
     */
    private int closeButtonId = 332333224;
    private float scale;
    private RelativeLayout listContainer = null;
    private BrandsView brandsAdapter = null;
    /**
     * Window size in pixels; -1 equals MATCH_PARENT until initContent computes real values.
     */
    private int dialogWidth = -1;
    private int dialogHeight = -1;
    private int cornerRadius = 25;

    /**
     * Needs listContainer, which only initContent creates, so this must run after it.
     */
    private void populateBrands() {
        CarouselIntentBuilder intent = new CarouselIntentBuilder(getIntent());

        // Get the brand groups
        ArrayList brands = intent.getItems();

        // Create the brands list view
        brandsAdapter = new BrandsView(BrandsListAct.this, brands);
        listContainer.addView(brandsAdapter, createListParams());
    }

    private RelativeLayout.LayoutParams createListParams() {
        return new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void applyWindowSize() {
        getWindow().setLayout(dialogWidth, dialogHeight);
    }

    private void updateWindowSize() {
        // Height here comes from getUsableHeight, while initContent uses
        // getUsableHeightWithActionbar. For example, a usable width of 1080 px gives a dialog
        // width of 1026 px.
        dialogWidth = (int) (ScreenMetrics.getUsableWidth() * .95F);
        dialogHeight = (int) (ScreenMetrics.getUsableHeight() * .95F);
        applyWindowSize();
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void initContent() {
        //Keep the dialog open when touching outside of it
        setFinishOnTouchOutside(false);

        // Portrait multiplier, later used to scale the list border width.
        scale = ScreenScaleHelper.getPortMultiplier();
        cornerRadius = ScreenScaleHelper.scaleInt(25);
        dialogWidth = (int) (ScreenMetrics.getUsableWidth() * .95F);
        dialogHeight = (int) (ScreenMetrics.getUsableHeightWithActionbar() * .95F);

        RelativeLayout rl_container = new RelativeLayout(this);

        rl_container.setBackgroundColor(Color.TRANSPARENT);

        // Add close button
        PlaceholderImageView closeBtn = new PlaceholderImageView(this, true, -1.0F);
        closeBtn.setId(closeButtonId);

        closeBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                BrandsListAct.this.finish();
            }

        });


        int closeButtonSize = ScreenScaleHelper.scaleInt(40);

        RelativeLayout.LayoutParams closeLayoutParams = new RelativeLayout.LayoutParams(closeButtonSize, closeButtonSize);
        closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rl_container.addView(closeBtn, closeLayoutParams);

        closeBtn.setDimen(new Dimen(40.0F, 40.0F));
        closeBtn.setImageDrawable2(getResources().getDrawable(DrawableIds.close_x_brand));

        // Two thirds of the button size: a button scaled to 60 px gives listBuffer 40 and
        // listPadding 20.
        int listBuffer = (2 * closeButtonSize) / 3;

        // Add linear layout list view
        LinearLayout linear_container = new LinearLayout(this);
        linear_container.setBackgroundColor(Color.TRANSPARENT);
        int listPadding = listBuffer / 2;
        linear_container.setPadding(listPadding, 0, 0, listPadding);
        RelativeLayout.LayoutParams llLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The list sits left of and below the button, and the negative margins pull it back by
        // listBuffer, so the button overlaps the list's top-right corner by two thirds of its
        // size.
        llLayoutParams.addRule(RelativeLayout.LEFT_OF, closeButtonId);
        llLayoutParams.addRule(RelativeLayout.BELOW, closeButtonId);
        llLayoutParams.rightMargin = -listBuffer;
        llLayoutParams.topMargin = -listBuffer;

        rl_container.addView(linear_container, llLayoutParams);

        // Add brands list
        listContainer = new RelativeLayout(this);

        // The same width is used for the stroke and the padding, so list content stays inside the
        // drawn border.
        int borderWidth = ScreenScaleHelper.scaleIntBy(2, scale);

        GradientDrawable shape = new GradientDrawable();
        shape.setColor(Color.TRANSPARENT);
        shape.setStroke(borderWidth, 0xff444444);

        ViewUtils.setBackground(listContainer, shape);

        listContainer.setPadding(borderWidth, borderWidth, borderWidth, borderWidth);

        ViewGroup.LayoutParams buttonLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        linear_container.addView(listContainer, buttonLayoutParams);

        // The list was added after the button, so raising the button keeps it drawn above the
        // overlapping list and able to receive touches.
        closeBtn.bringToFront();

        setContentView(rl_container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        applyWindowSize();
        populateBrands();
    }

    @Override
    public void onConfigurationChanged(Configuration theConfig) {
        super.onConfigurationChanged(theConfig);
        // Recomputes and applies the window size, for example after rotation changes the usable
        // width and height.
        updateWindowSize();
    }
}
