/*
 * An image view that is never in icon mode and returns the callback passed to its constructor
 * instead of building a new one.
 */
package ui.image;

import android.content.Context;

public class CallbackImageView extends ImageViewWithDimen {

    private final ImageCallback imageCallback;

    public CallbackImageView(Context context, ImageCallback imageCallback, boolean densityOnly,
                             float screenSizeMultiple) {
        super(context, false, densityOnly, screenSizeMultiple);
        this.imageCallback = imageCallback;
    }

    @Override
    public final ImageCallback getImageCallback() {
        return this.imageCallback;
    }
}
