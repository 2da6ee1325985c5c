/*
 * A zoomable image view that passes each touch to a pinch handler and, when no pinch is active, to
 * a gesture detector for double-tap, scroll and fling. mCurrentScale is the pinch baseline:
 * pinches multiply it, double taps set it, and base scale changes copy it when no pinch is
 * running. Double taps climb in steps of a third of the max zoom, then return to 1. Each scale
 * change tells the listener whether the image is zoomed, and lifting the finger below scale 1
 * zooms back to 1.
 */
package com.zennetor.android.library.widgets.images.zoom;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import app.util.GestureHandler;

import logging.Logger;

public class ImageViewTouch extends ImageViewTouchBase
{
	protected float             mCurrentScale;
	protected GestureListener   mGestureListener;
	protected GestureDetector   mGestureDetector;
	protected GestureHandler    mScaleDetector;

	protected float mZoomStep;
	protected int   mTouchSlop;
	/**
	 * This is 1 while double taps step upward and -1 once max zoom is reached, so the next double
	 * tap returns to 1; a pinch sets it back to 1.
	 */
	protected int   mZoomDirection;

	protected boolean mTouchDown = false;

	private final OnZoomStateListener mListener;


	public ImageViewTouch(Context context, OnZoomStateListener listener)
	{
		super(context);
		mListener = listener;
	}

	@Override
	protected void init()
	{
		super.init();
		mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		mGestureListener = new GestureListener();
		mScaleDetector = GestureHandler.create(getContext(), new ScaleListener());
		mGestureDetector = new GestureDetector(getContext(), mGestureListener, null);
		mCurrentScale = 1.0f;
		mZoomDirection = 1;
	}

	@Override
	protected void onScaleChanged(float scale)
	{
		super.onScaleChanged(scale);

		// While a pinch is running, ScaleListener owns mCurrentScale, so scale changes coming from
		// elsewhere update it only when no pinch is active.
		if (!mScaleDetector.isActive())
			mCurrentScale = scale;

		// The comparison with 1f is exact, so any other scale, including one below 1, counts as
		// zoomed.
		if (scale == 1f)
			mListener.onZoomStateChanged(false);
		else
			mListener.onZoomStateChanged(true);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		Logger.logInfo("ImageViewTouch", String.format("Action = %s, X = %s, Y = %s", event.getAction(), event.getRawX(), event.getRawY()));

		// At scale 1 the parent may intercept touches; when zoomed, the view keeps them so it can
		// pan.
		if(getScale() == 1f)
			this.getParent().requestDisallowInterceptTouchEvent(false);
		else
			this.getParent().requestDisallowInterceptTouchEvent(true);

		mScaleDetector.onTouch(event);

		// The detector is skipped during a pinch, so the two fingers don't also register as
		// scrolls or taps.
		if (!mScaleDetector.isActive())
			mGestureDetector.onTouchEvent(event);

		int action = event.getAction();
		switch (action & MotionEvent.ACTION_MASK)
		{
			case MotionEvent.ACTION_UP:
				// A pinch can shrink the image to 0.9; on release it zooms back to 1.
				if (getScale() < 1f)
					zoomTo(1f, 50F);

				break;

			default:
				break;
		}

		// The view consumes every event, so the rest of each gesture keeps arriving here.
		return true;
	}

	@Override
	public void setImageRotateBitmapResetBase(RotatedBitmap bitmap, boolean reset)
	{
		super.setImageRotateBitmapResetBase(bitmap, reset);
		// The step is recomputed for each new bitmap: with a max zoom of 3, each double tap adds
		// 1.
		mZoomStep = getMaxZoom() / 3f;
	}

	/**
	 * Worked example with max 3 and step 1: from 1, 1+2 is at most 3, so the result is 2; from 2,
	 * 2+2 exceeds 3, so the result is 3 and the direction turns to -1; the next call returns 1 and
	 * sets the direction back to 1.
	 */
	protected float computeNextZoom(float currentScale, float minScale)
	{
		if (mZoomDirection == 1)
		{
			if (currentScale + 2 * mZoomStep <= minScale)
				return currentScale + mZoomStep;
			else
			{
				mZoomDirection = -1;
				return minScale;
			}
		}
		else
		{
			mZoomDirection = 1;
			return 1f;
		}
	}

	public interface OnZoomStateListener
	{
		public void onZoomStateChanged(boolean zoomIn);
	}

	class GestureListener extends GestureDetector.SimpleOnGestureListener
	{
		@Override
		public boolean onDoubleTap(MotionEvent event)
		{
			float currentScale = getScale();
			float maxZoom = getMaxZoom();
			float targetZoom = computeNextZoom(currentScale, maxZoom);
			// The target is clamped to between 0.9 and max zoom. mCurrentScale takes it at once,
			// so a pinch that follows starts from the new scale.
			targetZoom = Math.min(getMaxZoom(), Math.max(targetZoom, 0.9f));
			mCurrentScale = targetZoom;
			animateZoomAt(targetZoom, event.getX(), event.getY(), 200.0F);
			invalidate();

			return super.onDoubleTap(event);
		}

		@Override
		public boolean onDown(MotionEvent event)
		{
			mTouchDown = true;
			return super.onDoubleTap(event);
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
		{
			if (e1 == null || e2 == null)
				return false;

			// Flings and scrolls are ignored when the handler reports more than 1 for either
			// event, or while a pinch is active.
			if (mScaleDetector.getTouchAction(e1) > 1 || mScaleDetector.getTouchAction(e2) > 1)
				return false;

			if (mScaleDetector.isActive())
				return false;

			float diffX = e2.getX() - e1.getX();
			float diffY = e2.getY() - e1.getY();

			// Only a fling faster than 800 on either axis pans, and it moves by half the finger's
			// travel: a 400 px drag moves the image 200 px.
			if (Math.abs(velocityX) > 800 || Math.abs(velocityY) > 800)
			{
				scrollByAnimated(diffX / 2, diffY / 2, 300f);
				invalidate();
			}

			return super.onFling(e1, e2, velocityX, velocityY);
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
		{
			if (e1 == null || e2 == null)
				return false;

			if (mScaleDetector.getTouchAction(e1) > 1 || mScaleDetector.getTouchAction(e2) > 1)
				return false;

			if (mScaleDetector.isActive())
				return false;

			// At scale 1 there is nothing to pan, so returning false leaves the scroll to others.
			if (getScale() == 1f)
				return false;

			// The distances are negated because GestureDetector reports the previous position
			// minus the current one, while the image should follow the finger.
			panBy(-distanceX, -distanceY);
			invalidate();

			return super.onScroll(e1, e2, distanceX, distanceY);
		}
	}

	private class ScaleListener implements GestureHandler.Listener
	{
		@Override
		public boolean onScale(float scaleFactor, float focusX, float focusY)
		{
			// A pinch scales from the baseline: a baseline of 2 and a factor of 1.5 give 3, capped
			// at max zoom and floored at 0.9.
			float targetZoom = mCurrentScale * scaleFactor;
			float max = Math.min(getMaxZoom(), Math.max(targetZoom, 0.9f));

			zoomAt(max, focusX, focusY);
			mCurrentScale = Math.min(getMaxZoom(), Math.max(max, 0.9f));
			// After a pinch, the next double tap steps upward again.
			mZoomDirection = 1;
			invalidate();

			return true;
		}

		@Override
		public boolean onScroll(float deltaX, float deltaY)
		{
			// Returning false means this callback does no panning; panning comes from the gesture
			// detector's onScroll.
			return false;
		}
	}
}
