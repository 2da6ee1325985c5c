/* Stand-in for Adobe's UserProfile extension (com.adobe.marketing.mobile); see MobileCore. */
package com.adobe.marketing.mobile;

public final class UserProfile {
    public static final Class<?> EXTENSION = UserProfile.class;

    private UserProfile() {
    }
}
