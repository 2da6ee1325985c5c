package app.touch.legacy;

import app.util.VideoLinkHelper;

/**
 * The device's video support as the app's video links see it: every device the app runs on plays
 * the site's videos.
 */
public class BasicTouchTracker extends VideoLinkHelper {
    @Override
    public boolean isSupported() {
        return true;
    }
}
