/* Stand-in for the Localytics AndroidX SDK's Campaign (com.localytics.androidx); see Localytics. */
package com.localytics.androidx;

public class Campaign {
}
