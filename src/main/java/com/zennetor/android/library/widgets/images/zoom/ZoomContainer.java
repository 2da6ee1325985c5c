/*
 * Wraps an ImageViewTouch in an image host and stacks, in this order, the zoomable image, a
 * top-centred hint, a top-left reset button and a full-size loading view. The reset button shows
 * only while the image is zoomed, driven by the view's zoom-state callback, and clicking it zooms
 * back to 1. setImageBitmap loads the bitmap with a base reset and hides the loading view.
 * resetState returns to scale 1 and shows the loading view again for the next image. Drawable
 * reads and sets go straight to the inner image view.
 */
package com.zennetor.android.library.widgets.images.zoom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.zennetor.android.library.enumerator.ImageRecipe;
import com.zennetor.android.library.models.Dimen;
import com.zennetor.android.library.widgets.text.SansTextView;

import app.loading.LoadingView;

import resources.AppConstants;

import ui.image.ImageViewBase;

import ui.image.PlaceholderImageView;

import app.display.ScreenScaleHelper;

public class ZoomContainer extends ImageViewBase
{
	private final ImageViewTouch    mImageView;
	private final PlaceholderImageView	mResetButton;
	private final LoadingView       mProgressView;
	private final ImageCallback     mCallback;


	public ZoomContainer(Context context, ImageCallback callback, float scaleFactor)
	{
		super(context, ImageRecipe.rocs1200, true, -1.0F);

		mCallback = callback;

		// The callback reads mResetButton, which is assigned further down in this constructor, so
		// no zoom-state change may reach it before that assignment.
		mImageView = new ImageViewTouch(context, new ImageViewTouch.OnZoomStateListener()
		{
			@Override
			public void onZoomStateChanged(boolean zoomed)
			{
				if(zoomed)
					ZoomContainer.this.mResetButton.setVisibility(View.VISIBLE);
				else
					ZoomContainer.this.mResetButton.setVisibility(View.GONE);
			}
		});
		
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// The image is added first, so it sits beneath the hint, the button and the loading view.
		addView(mImageView, layoutParams);

		int padding = ScreenScaleHelper.scaleIntBy(2, scaleFactor);

		SansTextView hintTextView = new SansTextView(getContext(), false);
		hintTextView.setTextColor(0xFF000000);
		hintTextView.setTextSize(12.0f);
		hintTextView.setSingleLine(false);
		hintTextView.setGravity(Gravity.CENTER);
		hintTextView.setText("Double Tap or Pinch to Zoom");
		hintTextView.setPadding(padding, padding, padding, padding);

		RelativeLayout.LayoutParams hintParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		hintParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		hintParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		addView(hintTextView, hintParams);

		mResetButton = new PlaceholderImageView(getContext(), false, scaleFactor);
		mResetButton.setPadding(padding, padding, padding, padding);

		RelativeLayout.LayoutParams buttonLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		buttonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		buttonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		addView(mResetButton, buttonLayoutParams);

		// The button stays hidden until the first zoom and is sized 40 by 40 through Dimen.
		mResetButton.setVisibility(View.GONE);
		mResetButton.setDimen(new Dimen(40.0F, 40.0F));
		mResetButton.setImageDrawable2(getContext().getResources().getDrawable(AppConstants.zoomResetIcon));
		mResetButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				resetZoom();
			}
		});

		// The loading view is added last so it covers everything; showProgress also brings it to
		// the front again.
		mProgressView = new LoadingView(getContext());

		RelativeLayout.LayoutParams progressLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		progressLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(mProgressView, progressLayoutParams);
	}

	private void hideProgress()
	{
		mProgressView.setVisibility(View.GONE);
	}

	public void resetZoom()
	{
		// The button is hidden right away rather than waiting for the scale callback, which would
		// also hide it once the scale reaches 1.
		mResetButton.setVisibility(View.GONE);
		mImageView.zoomTo(1f, 50f);
	}

	/** Ready for the next image: back at scale 1, loading. */
	public void resetState()
	{
		resetZoom();
		showProgress();
	}

	public void showProgress()
	{
		mProgressView.setVisibility(View.VISIBLE);
		mProgressView.bringToFront();
	}

	// *** Property Accessor Methods *** //

	@Override
	public Drawable getDrawable()
	{
		return mImageView.getDrawable();
	}

	@Override
	public final ImageCallback getImageCallback()
	{
		return mCallback;
	}

	@Override
	public void setImageBitmap(Bitmap bitmap)
	{
		mImageView.setImageBitmapResetBase(bitmap, true);
		// Progress is hidden only after the bitmap is set, so the loading view covers the image
		// view until then.
		hideProgress();
	}

	@Override
	public void setImageDrawable2(Drawable drawable)
	{
		// Unlike setImageBitmap, this leaves the loading view as it is.
		mImageView.setImageDrawable(drawable);
	}
}
