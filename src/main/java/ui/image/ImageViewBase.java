/*
 * Base layout for image views that stores the settings subclasses use to size and fill themselves:
 * icon mode, an ImageRecipe, whether scaling uses density only, and a screen-size multiple.
 * Subclasses supply the bitmap and drawable handling and the image callback. showPlaceholder sends
 * a transparent PlaceholderDrawable through setImageDrawable2, so each subclass decides how a
 * placeholder looks.
 */
package ui.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.RelativeLayout;

import com.zennetor.android.library.enumerator.ImageRecipe;

public abstract class ImageViewBase extends RelativeLayout {

    private boolean iconMode = false;
    private final boolean densityOnly;
    private final float screenSizeMultiple;
    /**
     * Both constructors overwrite this default with their recipe argument.
     */
    private ImageRecipe recipe = ImageRecipe.icn45;

    public ImageViewBase(Context context, boolean iconMode, ImageRecipe recipe, boolean densityOnly,
                         float screenSize) {
        super(context);
        this.recipe = recipe;
        this.iconMode = iconMode;
        this.densityOnly = densityOnly;
        this.screenSizeMultiple = screenSize;
    }

    /**
     * Works like the full constructor but always starts in icon mode.
     */
    public ImageViewBase(Context context, ImageRecipe recipe, boolean densityOnly, float screenSize) {
        super(context);
        this.recipe = recipe;
        this.iconMode = true;
        this.densityOnly = densityOnly;
        this.screenSizeMultiple = screenSize;
    }

    public abstract void setImageBitmap(Bitmap bm);

    public abstract void setImageDrawable2(Drawable d);

    public void showPlaceholder() {
        setImageDrawable2(new PlaceholderDrawable());
    }

    public abstract Drawable getDrawable();

    public boolean getDensityOnly() {
        return this.densityOnly;
    }

    public ImageRecipe getImageReceipe() {
        return this.recipe;
    }

    public boolean getIsIcon() {
        return this.iconMode;
    }

    public float getScreenSizeMultiple() {
        return this.screenSizeMultiple;
    }

    public void setImageReceipe(ImageRecipe recipe) {
        this.recipe = recipe;
    }

    public void setIsIcon(boolean b) {
        this.iconMode = b;
    }

    public abstract ImageCallback getImageCallback();

    public interface ImageCallback {
        void onImage(String url);
    }

    /**
     * A transparent color drawable that ImageViewWithDimen recognises by its type, not its pixels,
     * so it can keep the loading view showing.
     */
    public static class PlaceholderDrawable extends ColorDrawable {

        public PlaceholderDrawable() {
            super(Color.TRANSPARENT);
        }
    }
}
