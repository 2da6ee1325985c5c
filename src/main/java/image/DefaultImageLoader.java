package image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * The image loader the app uses: images decode at full size in a compact colour format.
 */
class DefaultImageLoader extends ImageLoader {
    @Override
    protected BitmapFactory.Options createDecodeOptions() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        return options;
    }
}
