/*
 * An icon-mode image view with the theme's selectable-item background, padded by
 * ScreenScaleHelper.scaleInt(2) on every side, whose image callback ignores every URL.
 */
package ui.image;

import android.content.Context;

import app.display.ScreenMetrics;
import app.display.ScreenScaleHelper;

public class PlaceholderImageView extends ImageViewWithDimen {

    public PlaceholderImageView(Context context, boolean densityOnly, float screenSizeMultiple) {
        super(context, true, densityOnly, screenSizeMultiple);

        setBackgroundResource(ScreenMetrics.getSelectableItemBackgroundId());
        int padding = ScreenScaleHelper.scaleInt(2);
        setPadding(padding, padding, padding, padding);
    }

    @Override
    public final ImageCallback getImageCallback() {
        // Returns a new no-op callback on each call.
        return new ImageCallback() {
            @Override
            public void onImage(String url) {
            }
        };
    }
}
