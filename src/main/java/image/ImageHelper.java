/*
 * Static helpers that decode Base64 image bytes into a bitmap scaled to a size given in dp, and
 * turn a recipe template URL into a concrete https URL.
 */
package image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.zennetor.android.library.enumerator.ImageRecipe;
import app.display.ScreenScaleHelper;
import logging.Logger;

public abstract class ImageHelper {

    /**
     * Any failure is logged, and the result is then the unscaled bitmap if decoding worked, else
     * null.
     */
    public static Bitmap decodeScaled(String base64Img, int w, int h) {
        Bitmap imgBmp = null;
        try {
            byte[] png = Base64.decode(base64Img, Base64.DEFAULT);
            imgBmp = BitmapFactory.decodeByteArray(png, 0, png.length);
            return Bitmap.createScaledBitmap(imgBmp, ScreenScaleHelper.dpToPx(w),
                    ScreenScaleHelper.dpToPx(h), false);
        } catch (Exception e) {
            Logger.logException("AcmeImageHelper", e);
        }
        return imgBmp;
    }
    public static String resolveUrl(ImageRecipe recipe, String url) {
        if (url.startsWith("//")) {
            url = String.format("https:%s", url);
        }
        // Unlike ImageDisplay.buildUrl, the replacement here is case-sensitive, and a null recipe
        // falls back to pd300.
        if (recipe == null) {
            recipe = ImageRecipe.pd300;
        }
        return url
                .replace("#RECIPE#", recipe.name());
    }
}
