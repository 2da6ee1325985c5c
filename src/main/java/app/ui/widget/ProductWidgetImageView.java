/*
 * A RelativeLayout holding one horizontally centered CallbackImageView that shows a product
 * widget's image. The constructor settles the image recipe and dimensions, falling back to a
 * scaled default recipe, and then builds the image view. bindWidget then loads the widget's image
 * URL, or shows the placeholder if an earlier load for that widget failed. The failure callback
 * swaps in the placeholder and flags the bound widget, so rebinding it skips the network load.
 */
package app.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zennetor.android.library.enumerator.ImageRecipe;
import com.zennetor.android.library.models.Dimen;
import com.zennetor.android.library.models.pagelayout.ProductWidget;

import image.ImageHelper;

import image.ImageDisplay;

import logging.Logger;

import ui.image.CallbackImageView;

import ui.image.ImageViewBase;

import app.display.ScreenScaleHelper;

public class ProductWidgetImageView extends RelativeLayout {
    private final ViewGroup parent;
    private Dimen dimen;
    private ImageRecipe recipe;
    private final float scale;
    private CallbackImageView imageView = null;
    /**
     * Starts as an empty widget so a failure reported before bindWidget still has something to
     * flag.
     */
    private ProductWidget widget = new ProductWidget();


    public ProductWidgetImageView(Context context, ImageRecipe defaultImageRecipe, ViewGroup parent, float scale, ImageRecipe imageRecipe, Dimen imageDimen) {
        super(context);
        this.parent = parent;
        this.dimen = imageDimen;
        this.recipe = imageRecipe;
        this.scale = scale;
        // Runs after the fields are set because configureRecipe reads and may replace dimen and
        // recipe.
        configureRecipe(defaultImageRecipe, scale);
    }

    private void initImage(ImageRecipe imageRecipe, Dimen dimen, float scale)
    {
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_HORIZONTAL);
        // Runs when the image fails to load; the placeholder is picked from the image view's own
        // recipe.
        ImageViewBase.ImageCallback imageCallbackFailure  = new ImageViewBase.ImageCallback() {
            @Override
            public void onImage(String url) {
                Logger.debug("Image Failed Load", url);
                imageView.setImageDrawable2(ImageDisplay.getPlaceholder(imageView.getImageReceipe()));
                // The check allows for a null widget.
                if (widget != null) {
                    widget.setImageFailedLoad();
                }
            }
        };
        imageView = new CallbackImageView(getContext(), imageCallbackFailure, false, scale);
        imageView.setBackgroundColor(Color.WHITE);
        addView(imageView, lp);

        imageView.setRecipeAndDimen(imageRecipe, dimen);
    }


    private void configureRecipe(ImageRecipe defaultImageRecipe, float scale) {

        // If either value is missing and a default exists, both are replaced: dimensions come from
        // the default recipe's width and height, are scaled by the given factor, and the recipe is
        // then looked up from those scaled dimensions.
        if (defaultImageRecipe != null && (dimen == null || recipe == null)) {
            dimen = new Dimen(defaultImageRecipe.width(), defaultImageRecipe.height());
            dimen = ScreenScaleHelper.scaleDimenBy(dimen, scale);
            recipe = ImageRecipe.lookup(dimen);
        } else if (dimen != null && recipe == null){
            recipe = ImageRecipe.lookup(dimen);
        }
        // Values that none of the branches replaced are passed on as they stand.
        initImage(recipe, dimen, scale);
    }

    public void bindWidget(ProductWidget productWidget) {
        this.widget = productWidget;
        // The failure flag stays on the widget, so a view that rebinds the same widget shows the
        // placeholder without retrying the URL.
        if(!productWidget.getImageFailedLoad()) {
            ImageDisplay.setImage(imageView, ImageHelper.resolveUrl(imageView.getImageReceipe(), productWidget.getImageLink().getUri()));
        } else {
            imageView.setImageDrawable2(ImageDisplay.getPlaceholder(imageView.getImageReceipe()));
        }
    }
}
