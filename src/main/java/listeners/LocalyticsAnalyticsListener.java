package listeners;

import com.localytics.androidx.AnalyticsListener;

import java.util.Map;

import logging.Logger;

/**
 * Told by Localytics of each event it has tagged; writes it to the app's log.
 */
public class LocalyticsAnalyticsListener implements AnalyticsListener {
    private static final String TAG = LocalyticsAnalyticsListener.class.getSimpleName();

    @Override
    public void localyticsDidTagEvent(String eventName, Map<String, String> attributes, long customerValueIncrease) {
        Logger.logDebug(TAG, "Localytics tagged " + eventName + (attributes == null ? "" : " " + attributes));
    }
}
