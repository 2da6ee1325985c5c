/* Stand-in for the Localytics AndroidX SDK's push campaign (com.localytics.androidx); see Localytics. */
package com.localytics.androidx;

public class PushCampaign extends Campaign {
}
