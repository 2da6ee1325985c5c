package app.touch.core;

import android.view.MotionEvent;

import app.util.GestureHandler;

/**
 * Follows a finger across touch events and hands each move on to the listener as a scroll by the
 * distance moved, unless panning is not allowed at the moment.
 */
public abstract class TouchTracker extends GestureHandler {
    protected float lastTouchX;
    protected float lastTouchY;

    public int getPointerCount(MotionEvent evt) {
        return 1;
    }

    protected float getPointerX(MotionEvent evt) {
        return evt.getX();
    }

    protected float getPointerY(MotionEvent evt) {
        return evt.getY();
    }

    public boolean isScaleInProgress() {
        return false;
    }

    protected boolean canPan() {
        return true;
    }

    public boolean handleTouchEvent(MotionEvent evt) {
        switch (evt.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = getPointerX(evt);
                lastTouchY = getPointerY(evt);
                break;
            case MotionEvent.ACTION_MOVE:
                float x = getPointerX(evt);
                float y = getPointerY(evt);
                if (canPan() && listener != null) {
                    listener.onScroll(x - lastTouchX, y - lastTouchY);
                }
                lastTouchX = x;
                lastTouchY = y;
                break;
        }
        return true;
    }

    @Override
    public int getTouchAction(MotionEvent event) {
        return getPointerCount(event);
    }

    @Override
    public boolean onTouch(MotionEvent event) {
        return handleTouchEvent(event);
    }

    /** Active while a scale gesture runs, when taps, scrolls and flings are left to it. */
    @Override
    public boolean isActive() {
        return isScaleInProgress();
    }
}
