/*
 * A WebView that, when built interactive with a listener, counts a release within 2 pixels of the
 * press on both axes as a click and reports it to the listener. If the listener returns true it
 * plays a pulse and consumes the release; all other events get the standard WebView handling.
 */
package com.zennetor.android.library.widgets.webview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import app.tracking2.ViewAnimations;

import logging.Logger;

public class TouchWebView extends WebView {
	public interface TouchClickListener {
		boolean onClick(View view);
	}
	
	private float lastTouchX = -1f;
	private float lastTouchY = -1f;
	private final TouchClickListener listener;
	
	private boolean interactive;
	
	public TouchWebView(Context context, final boolean interactive, final TouchClickListener listener) {
		super(context);
		
		this.listener = listener;
		this.interactive = interactive;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Logger.debug("StoreWebViewTouch", "MotionEvent = "+event.getAction());
		
		// clicks are only reported when interactive and a listener is set
		if (interactive && listener != null)
		{
			final int action = event.getAction();
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				lastTouchX = event.getX();
				lastTouchY = event.getY();
				Logger.debug("StoreWebViewTouch", "ACTION DOWN: x = "+lastTouchX);
				break;
			case MotionEvent.ACTION_UP:
				final float currentX = event.getX();
				final float bottomLimit = lastTouchX - 2f;
				final float topLimit = lastTouchX + 2f;
				Logger.debug("StoreWebViewTouch", String.format("ACTION UP: lastTouch=%s, currentX=%s, bottom=%s, top=%s", lastTouchX, currentX, bottomLimit, topLimit));
				final float currentY = event.getY();
				// Both bounds are strict: a press at x=100, y=50 released at 101.5, 50.5 is a
				// click, but a release at x=102 is not.
				if (currentX > bottomLimit && currentX < topLimit && Math.abs(currentY - lastTouchY) < 2f) {
					Logger.debug("StoreWebViewTouch", "ACTION UP: CLICK FIRE!");
					if (listener.onClick(this)) {
						// start pulse
						this.startAnimation(ViewAnimations.createDefaultPulse());
						// Returning here keeps this release from reaching the WebView's own
						// handling.
						return true;
					}
				}
			}
		}
		
		return super.onTouchEvent(event);
	}
}
