package com.zennetor.android.library.widgets.images.zoom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.widget.ImageView;

/**
 * An image view that fits its image to the view (the base matrix, with the bitmap's rotation) and
 * scales and pans it on top of that (the zoom matrix). A scale of 1 is the fitted image; the
 * image is kept centred while it is smaller than the view, and its edges are kept at the view's
 * edges while it is larger.
 */
public class ImageViewTouchBase extends ImageView
{
	private final Matrix mBaseMatrix = new Matrix();
	private final Matrix mSuppMatrix = new Matrix();
	private final Matrix mDisplayMatrix = new Matrix();
	private final float[] mValues = new float[9];
	private final RotatedBitmap mBitmapDisplayed = new RotatedBitmap(null, 0);
	private float mMaxZoom = 1f;

	public ImageViewTouchBase(Context context)
	{
		super(context);
		init();
	}

	protected void init()
	{
		setScaleType(ScaleType.MATRIX);
	}

	/** Called after every change of scale. */
	protected void onScaleChanged(float scale)
	{
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		super.onLayout(changed, left, top, right, bottom);
		if (changed && getDrawable() != null)
		{
			fitBase();
			setImageMatrix(getImageViewMatrix());
		}
	}

	@Override
	public void setImageDrawable(Drawable drawable)
	{
		super.setImageDrawable(drawable);
		mBitmapDisplayed.setBitmap(null);
		mBitmapDisplayed.setRotation(0);
		mSuppMatrix.reset();
		fitBase();
		setImageMatrix(getImageViewMatrix());
	}

	public void setImageBitmapResetBase(Bitmap bitmap, boolean reset)
	{
		setImageRotateBitmapResetBase(new RotatedBitmap(bitmap, 0), reset);
	}

	/** Shows the bitmap with its rotation; reset returns to scale 1. */
	public void setImageRotateBitmapResetBase(RotatedBitmap bitmap, boolean reset)
	{
		Matrix supp = new Matrix(mSuppMatrix);
		super.setImageBitmap(bitmap.getBitmap());
		mBitmapDisplayed.setBitmap(bitmap.getBitmap());
		mBitmapDisplayed.setRotation(bitmap.getRotation());
		if (reset)
			mSuppMatrix.reset();
		else
			mSuppMatrix.set(supp);
		fitBase();
		setImageMatrix(getImageViewMatrix());
		onScaleChanged(getScale());
	}

	/** Fits the image into the view and sets the largest zoom: four times the fitted image, or more for an image four times its own size. */
	private void fitBase()
	{
		mBaseMatrix.reset();
		float width = getWidth();
		float height = getHeight();
		float imageWidth = imageWidth();
		float imageHeight = imageHeight();
		if (width <= 0 || height <= 0 || imageWidth <= 0 || imageHeight <= 0)
		{
			mMaxZoom = 1f;
			return;
		}
		float fit = Math.min(width / imageWidth, height / imageHeight);
		if (mBitmapDisplayed.getBitmap() != null)
			mBaseMatrix.postConcat(mBitmapDisplayed.getImageMatrix());
		mBaseMatrix.postScale(fit, fit);
		mBaseMatrix.postTranslate((width - imageWidth * fit) / 2f, (height - imageHeight * fit) / 2f);
		mMaxZoom = Math.max(4f, 4f / fit);
	}

	private float imageWidth()
	{
		if (mBitmapDisplayed.getBitmap() != null)
			return mBitmapDisplayed.getRotatedWidth();
		return getDrawable() == null ? 0 : getDrawable().getIntrinsicWidth();
	}

	private float imageHeight()
	{
		if (mBitmapDisplayed.getBitmap() != null)
			return mBitmapDisplayed.getRotatedHeight();
		return getDrawable() == null ? 0 : getDrawable().getIntrinsicHeight();
	}

	private Matrix getImageViewMatrix()
	{
		mDisplayMatrix.set(mBaseMatrix);
		mDisplayMatrix.postConcat(mSuppMatrix);
		return mDisplayMatrix;
	}

	public float getScale()
	{
		mSuppMatrix.getValues(mValues);
		return mValues[Matrix.MSCALE_X];
	}

	public float getMaxZoom()
	{
		return mMaxZoom;
	}

	/** Scales to scale about the point, at once. */
	protected void zoomAt(float scale, float centerX, float centerY)
	{
		float delta = scale / getScale();
		mSuppMatrix.postScale(delta, delta, centerX, centerY);
		keepInView();
		setImageMatrix(getImageViewMatrix());
		onScaleChanged(getScale());
	}

	/** Scales to scale about the view's centre over the duration. */
	public void zoomTo(float scale, float durationMs)
	{
		animateZoomAt(scale, getWidth() / 2f, getHeight() / 2f, durationMs);
	}

	/** Scales to scale about the point over the duration. */
	protected void animateZoomAt(final float scale, final float centerX, final float centerY, final float durationMs)
	{
		final float from = getScale();
		final long start = SystemClock.uptimeMillis();
		postOnAnimation(new Runnable()
		{
			@Override
			public void run()
			{
				float done = Math.min(1f, (SystemClock.uptimeMillis() - start) / durationMs);
				zoomAt(from + (scale - from) * done, centerX, centerY);
				if (done < 1f)
					postOnAnimation(this);
			}
		});
	}

	/** Moves the image by the distance, at once, as far as its edges allow. */
	protected void panBy(float dx, float dy)
	{
		mSuppMatrix.postTranslate(dx, dy);
		keepInView();
		setImageMatrix(getImageViewMatrix());
	}

	/** Moves the image by the distance over the duration. */
	protected void scrollByAnimated(final float dx, final float dy, final float durationMs)
	{
		final long start = SystemClock.uptimeMillis();
		postOnAnimation(new Runnable()
		{
			private float movedX;
			private float movedY;

			@Override
			public void run()
			{
				float done = Math.min(1f, (SystemClock.uptimeMillis() - start) / durationMs);
				panBy(dx * done - movedX, dy * done - movedY);
				movedX = dx * done;
				movedY = dy * done;
				if (done < 1f)
					postOnAnimation(this);
			}
		});
	}

	/** Centres the image on an axis where it is smaller than the view, else closes any gap at its edges. */
	private void keepInView()
	{
		if (getDrawable() == null)
			return;
		RectF rect = new RectF(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
		getImageViewMatrix().mapRect(rect);
		mSuppMatrix.postTranslate(shift(rect.left, rect.right, getWidth()), shift(rect.top, rect.bottom, getHeight()));
	}

	private static float shift(float start, float end, float size)
	{
		if (end - start <= size)
			return (size - (end - start)) / 2f - start;
		if (start > 0)
			return -start;
		if (end < size)
			return size - end;
		return 0;
	}
}
