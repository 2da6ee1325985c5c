/*
 * Keeps a single active pointer across multi-touch gestures so the inherited tracker reads
 * coordinates from one finger. handleTouchEvent updates the active pointer id and its index before
 * delegating to the superclass. getPointerX and getPointerY then read at that index.
 */
package app.touch;

import android.view.MotionEvent;

import app.touch.core.TouchTracker;

public abstract class MultiTouchTracker extends TouchTracker
{

	private int			activePointerId	= -1;

	private int	actionPointerIndex = 0;

	@Override
	public int getPointerCount(MotionEvent evt)
	{
		return evt.getPointerCount();
	}

	@Override
	public boolean handleTouchEvent(MotionEvent evt)
	{
		final int action = evt.getAction() & MotionEvent.ACTION_MASK;

		switch (action)
		{
			case MotionEvent.ACTION_DOWN:
				activePointerId = evt.getPointerId(0);
				break;

            case MotionEvent.ACTION_POINTER_UP:
				// The lifted pointer's index is packed into the action bits, and masking then
				// shifting extracts it.
				final int pointerIndex = (evt.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
				final int pointerId = evt.getPointerId(pointerIndex);
				
				if (pointerId == activePointerId) {
					
					// the active pointer went up, continue tracking with another one
					final int newIndex = pointerIndex == 0 ? 1 : 0;
				
					activePointerId = evt.getPointerId(newIndex);
				
					lastTouchX = evt.getX(newIndex);
					lastTouchY = evt.getY(newIndex);
				}
				
				break;
				
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				activePointerId = -1;
				break;
		}

		// Recomputed on every event because pointer indices shift as fingers come and go. After UP
		// or CANCEL the id is -1, so findPointerIndex yields -1.
		actionPointerIndex = evt.findPointerIndex(activePointerId);

		return super.handleTouchEvent(evt);
	}

	@Override
	protected float getPointerX(MotionEvent evt)
	{
		return evt.getX(actionPointerIndex);
	}

	@Override
	protected float getPointerY(MotionEvent evt)
	{
		return evt.getY(actionPointerIndex);
	}
}
