/*
 * A RelativeLayout that stacks a fit-center image view and a LoadingView of a chosen size, and
 * shows the loading view until a real bitmap or drawable arrives. A size is either scaled through
 * ScreenScaleHelper (setDimen, setRecipeWithScale, setImageReceipe) or used as given
 * (setRecipeAndDimen, setImagePlaceHolder). Each of these paths stores imageDimen and rebuilds the
 * child views. If an image is set before any size, a wrap-content size is applied first, so the
 * child views exist before they are touched. When one side is match-parent, the inner image view
 * measures itself from the drawable and resizes the loading view to match.
 */
package ui.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zennetor.android.library.enumerator.ImageRecipe;
import com.zennetor.android.library.models.Dimen;

import app.display.ScreenScaleHelper;
import app.loading.LoadingView;

public abstract class ImageViewWithDimen extends ImageViewBase {

    /**
     * Size of both child views in pixels, or null until a size is set. A width of -1 (match
     * parent) makes the image view work out its height in onMeasure.
     */
    private Dimen imageDimen = null;
    /**
     * Set once a size path has built the child views. applyDefaultDimen checks it before an image
     * is applied.
     */
    private boolean dimenSet = false;
    private boolean recipeSet = false;

    private ScaledImageView imageView = null;
    private LoadingView placeholderView = null;

    public ImageViewWithDimen(Context context, boolean iconMode, boolean densityOnly,
                              float screenSizeMultiple) {
        super(context, iconMode, ImageRecipe.icn45, densityOnly, screenSizeMultiple);
    }

    /**
     * Makes sure imageView and placeholderView exist before an image is applied, using
     * wrap-content on both sides when the caller never set a size.
     */
    private void applyDefaultDimen() {
        if (!this.dimenSet) {
            setImageDimen(new Dimen((float) ViewGroup.LayoutParams.WRAP_CONTENT,
                    (float) ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private void hidePlaceholder() {
        this.placeholderView.setVisibility(View.GONE);
    }

    /**
     * Creates new child views from imageDimen, which must already be set. The image view is
     * attached only when this layout already has layout params, and those params are resized to w
     * by h. The loading view is always attached, centred.
     */
    private void buildViews() {
        int w = this.imageDimen.getWidthInt();
        int h = this.imageDimen.getHeightInt();

        ViewGroup.LayoutParams layoutParams = getLayoutParams();

        this.imageView = new ScaledImageView(getContext());

        if (layoutParams != null) {
            layoutParams.width = w;
            layoutParams.height = h;
            addView(this.imageView, new RelativeLayout.LayoutParams(w, h));
        }

        this.placeholderView = new LoadingView(getContext());

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(w, h);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(this.placeholderView, lp);
    }

    /**
     * A null bitmap is ignored here. A real bitmap replaces whatever is shown and hides the
     * loading view.
     */
    private void setImageBitmapPrivate(Bitmap bm) {
        if (bm != null) {
            this.imageView.setImageBitmap(bm);
            hidePlaceholder();
        }
    }

    /**
     * Density-only views are scaled by screen density alone; other views are also scaled by the
     * screen-size multiple. The scaled result, not dim, becomes imageDimen.
     */
    private void setImageDimen(Dimen dim) {
        if (getDensityOnly()) {
            this.imageDimen = ScreenScaleHelper.scaleDimen(dim);
        } else {
            this.imageDimen = ScreenScaleHelper.scaleDimenBy(dim, getScreenSizeMultiple());
        }
        buildViews();
        this.dimenSet = true;
    }

    /**
     * A PlaceholderDrawable is drawn but the loading view stays visible, so showPlaceholder keeps
     * the view in its loading state.
     */
    private void setImageDrawable(Drawable d) {
        if (d != null) {
            this.imageView.setImageDrawable(d);
            if (!PlaceholderDrawable.class.isInstance(d)) {
                hidePlaceholder();
            }
        }
    }

    /**
     * Stores dim exactly as given, without the screen scaling that setDimen applies.
     */
    public void setRecipeAndDimen(ImageRecipe recipe, Dimen dim) {
        super.setImageReceipe(recipe);
        this.recipeSet = true;
        this.imageDimen = dim;
        buildViews();
        this.dimenSet = true;
    }

    @Override
    public Drawable getDrawable() {
        return this.imageView != null ? this.imageView.getDrawable() : null;
    }

    public Dimen getDimen() {
        return this.imageDimen;
    }

    /**
     * With scale true, the stored recipe is the one ImageRecipe.lookup finds for the scaled size
     * of recipe, not recipe itself. In both cases the view size comes from recipe's own width and
     * height, which setImageDimen then scales.
     */
    public void setRecipeWithScale(ImageRecipe recipe, boolean scale) {
        if (scale) {
            super.setImageReceipe(ImageRecipe.lookup(getDensityOnly()
                    ? ScreenScaleHelper.scaleDimen(new Dimen(recipe.width(), recipe.height()))
                    : ScreenScaleHelper.scaleDimenBy(new Dimen(recipe.width(), recipe.height()),
                    getScreenSizeMultiple())));
        } else {
            super.setImageReceipe(recipe);
        }
        this.recipeSet = true;
        setImageDimen(new Dimen(recipe.width(), recipe.height()));
    }

    public void setDimen(Dimen dim) {
        setImageDimen(dim);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        setImageBitmap2(bm);
    }

    /**
     * Passing null shows the loading view again, which returns the view to its loading state.
     */
    public void setImageBitmap2(Bitmap bm) {
        applyDefaultDimen();
        if (bm != null) {
            setImageBitmapPrivate(bm);
        } else {
            this.placeholderView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setImageDrawable2(Drawable d) {
        // Follows the same flow as setImageBitmap2: a null drawable brings the loading view back.
        applyDefaultDimen();
        if (d != null) {
            setImageDrawable(d);
        } else {
            this.placeholderView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Works like setRecipeAndDimen but leaves the current recipe unchanged.
     */
    public void setImagePlaceHolder(Dimen dim) {
        this.imageDimen = dim;
        buildViews();
        this.dimenSet = true;
    }

    /**
     * Sends every recipe change through setRecipeWithScale with scaling on, so callers of the base
     * setter get a scaled recipe and rebuilt child views.
     */
    @Override
    public void setImageReceipe(ImageRecipe target) {
        setRecipeWithScale(target, true);
    }

    /**
     * Inner image view that, once it has a drawable, can resize itself and the loading view when
     * imageDimen leaves one side as match parent.
     */
    private class ScaledImageView extends ImageView {

        public ScaledImageView(Context context) {
            super(context);
            setAdjustViewBounds(false);
            setScaleType(ScaleType.FIT_CENTER);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            Drawable drawable = getDrawable();
            if (drawable != null && imageDimen != null) {
                RelativeLayout.LayoutParams placeholderParams;
                int measuredHeight;
                int measuredWidth;
                // With width -1, the width comes from the spec and the height keeps the drawable's
                // aspect ratio. For example, a 200 by 100 drawable in a 600-pixel-wide spec
                // measures 600 by 300, and the loading view is given the same size.
                if (imageDimen.getWidthInt() == -1) {
                    placeholderParams = (RelativeLayout.LayoutParams) placeholderView.getLayoutParams();
                    measuredWidth = View.MeasureSpec.getSize(widthMeasureSpec);
                    measuredHeight = (drawable.getIntrinsicHeight() * measuredWidth) /
                            drawable.getIntrinsicWidth();
                    placeholderParams.width = measuredWidth;
                    placeholderParams.height = measuredHeight;
                    setMeasuredDimension(measuredWidth, measuredHeight);
                } else if (imageDimen.getHeightInt() == -1) {
                    placeholderParams = (RelativeLayout.LayoutParams) placeholderView.getLayoutParams();
                    measuredHeight = View.MeasureSpec.getSize(heightMeasureSpec);
                    measuredWidth = (drawable.getIntrinsicHeight() * measuredHeight) /
                            drawable.getIntrinsicWidth();
                    placeholderParams.width = measuredWidth;
                    placeholderParams.height = measuredHeight;
                    setMeasuredDimension(measuredWidth, measuredHeight);
                }
            }
        }
    }
}
