/*
 * Gives BasicTouchTracker's behaviour under a concrete app.touch class name.
 */
package app.touch;

import app.touch.legacy.BasicTouchTracker;

public class SimpleTouchTracker extends BasicTouchTracker
{
}
