/* Stand-in for the Localytics AndroidX SDK's analytics callback (com.localytics.androidx); see Localytics. */
package com.localytics.androidx;

import java.util.Map;

public interface AnalyticsListener {
    void localyticsDidTagEvent(String eventName, Map<String, String> attributes, long customerValueIncrease);
}
