/* Stand-in for the Localytics AndroidX SDK's CallToActionListener (com.localytics.androidx); see Localytics. */
package com.localytics.androidx;

public interface CallToActionListener {
    /** Whether the SDK should open the in-app message's link itself. */
    boolean localyticsShouldDeeplink(String url, Campaign campaign);
}
