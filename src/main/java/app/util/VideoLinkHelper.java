/*
 * Records a watch metric and then opens a video link. getInstance returns a new
 * SimpleTouchTracker, which implements isSupported.
 */
package app.util;

import android.content.Context;

import com.zennetor.android.library.enumerator.LinkType;

import app.analytics.Analytics2;

import app.link.LinkHelper;

import app.touch.SimpleTouchTracker;

import intents.ProductVideoIntentBuilder;

public abstract class VideoLinkHelper {

    public static void trackAndOpen(Context context, boolean videoStarted) {
        String siteFunction = String.format("PT:%s|SF:%s", "WATCH", "None");
        String customDimensions = String.format("D:%s|C:%s", "None", "None");
        String customXDimension = String.format("SC:%s|B:%s", "None", "None");
        Analytics2.getInstance().trackMetric(context, "metric", customDimensions, customXDimension, siteFunction, "0", "1", "LIVE TV", "WATCH", "NONE", "", "None", "None", "None", "None", "0");
        // The link id is "1" once video has started and "4" otherwise; it goes to
        // ProductVideoIntentBuilder.createVideoLink after the metric has been sent.
        final String videoLinkId = !videoStarted ? "4" : "1";

        openVideoLink(context, videoLinkId);
    }

    private static void openVideoLink(Context context, String videoLinkId) {
        launchVideoLink(context, videoLinkId);
    }

    private static void launchVideoLink(Context context, String videoLinkId) {
        // Opens the link as the VideoLink type with request code -1.
        LinkHelper.openLinkWithRequestCode(context, LinkType.VideoLink, true, ProductVideoIntentBuilder.createVideoLink(videoLinkId), -1);
    }

    public static VideoLinkHelper getInstance() {
        return new SimpleTouchTracker();
    }

    public abstract boolean isSupported();

}
