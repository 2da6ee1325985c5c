/*
 * Stacks an image flipper that fills the whole area with a small thumbnail icon pinned bottom-left
 * over it, and passes zoom resets and image lists straight to the flipper. The same scale is
 * handed to both children.
 */
package app.zoom;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import app.display.ScreenScaleHelper;

import com.zennetor.android.library.models.Dimen;

import java.util.ArrayList;

import resources.AppConstants;
import ui.image.PlaceholderImageView;

public class ImageZoomFlipperLayout extends RelativeLayout {
	
	private PlaceholderImageView thumbnail;
	private ImageZoomFlipper flipper;
	private final float scale;
	
	public ImageZoomFlipperLayout(Context context, float scale) {
		super(context);
		
		this.scale = scale;
		initLayout();
    }

	private void initLayout() {
		flipper = new ImageZoomFlipper(getContext(), scale);
		LayoutParams flipperParams = new LayoutParams(
				LayoutParams.FILL_PARENT, 
				LayoutParams.FILL_PARENT);
		addView(flipper, flipperParams);
		
		// Added after the flipper so it draws on top; it starts hidden and shows the thumbnail
		// icon at a 40 by 40 size.
		thumbnail = new PlaceholderImageView(getContext(), false, scale);
		LayoutParams thumbParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, 
				LayoutParams.WRAP_CONTENT);
		thumbParams.addRule(ALIGN_PARENT_BOTTOM);
		thumbParams.addRule(ALIGN_PARENT_LEFT);
	
		// Top and right margin of 2 scaled and truncated, so a scale of 1.5 gives 3 pixels.
		int offset = ScreenScaleHelper.scaleIntBy(2, scale);
		thumbParams.setMargins(0, offset, offset, 0);
		addView(thumbnail, thumbParams);
		
		thumbnail.setDimen(new Dimen(40.0f, 40.0f));
		thumbnail.setVisibility(View.GONE);
		thumbnail.setImageDrawable2(getContext().getResources().getDrawable(AppConstants.thumbnailIcon));
	}
	
	public void resetZoom() {
		flipper.resetZoom();
	}
	
	public void setProductImages(ArrayList images) {
		flipper.setProductImages(images);
	}
}
