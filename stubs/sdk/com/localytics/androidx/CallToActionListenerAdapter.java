/* Stand-in for the Localytics AndroidX SDK's CallToActionListenerAdapter (com.localytics.androidx); see Localytics. */
package com.localytics.androidx;

public abstract class CallToActionListenerAdapter implements CallToActionListener {
    @Override
    public boolean localyticsShouldDeeplink(String url, Campaign campaign) {
        return true;
    }
}
