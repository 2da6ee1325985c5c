/*
 * Adds pinch scaling to MultiTouchTracker. Each touch event goes to a ScaleGestureDetector first
 * and then to the inherited handling. Each scale step is passed to the inherited listener as a
 * factor and a focus point, and panning is blocked while a pinch is under way.
 */
package ui.touch;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import app.touch.MultiTouchTracker;

public class ScaleGestureHandler extends MultiTouchTracker {

    private ScaleGestureDetector scaleDetector;

    public ScaleGestureHandler(Context context) {
        super();
        this.scaleDetector = new ScaleGestureDetector(context,
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        // The listener's return value tells the detector whether this step was
                        // consumed. If it was not, the detector keeps adding movement into the
                        // next factor.
                        return ScaleGestureHandler.this.listener.onScale(detector.getScaleFactor(),
                                detector.getFocusX(), detector.getFocusY());
                    }
                });
    }

    @Override
    public boolean isScaleInProgress() {
        return this.scaleDetector.isInProgress();
    }

    @Override
    public boolean handleTouchEvent(MotionEvent event) {
        this.scaleDetector.onTouchEvent(event);
        return super.handleTouchEvent(event);
    }

    @Override
    protected boolean canPan() {
        // no panning while a scale gesture is in progress
        return !this.scaleDetector.isInProgress();
    }
}
