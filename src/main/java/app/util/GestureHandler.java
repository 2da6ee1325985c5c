/*
 * Declares a touch gesture handler that reports scale and scroll events to a Listener; the create
 * factory builds a ScaleGestureHandler and sets its listener.
 */
package app.util;

import android.content.Context;
import android.view.MotionEvent;

import ui.touch.ScaleGestureHandler;

public abstract class GestureHandler {

    public interface Listener {
        boolean onScale(float x, float y, float scaleFactor);
        boolean onScroll(float x, float y);
    }

    public abstract int getTouchAction(MotionEvent event);

    public abstract boolean onTouch(MotionEvent event);

    public abstract boolean isActive();

    public static GestureHandler create(Context context, Listener listener) {
        final GestureHandler res = new ScaleGestureHandler(context);
        // Assigned after construction, so listener is still null while the subclass constructor
        // runs.
        res.listener = listener;
        return res;
    }

    protected Listener listener;

}
