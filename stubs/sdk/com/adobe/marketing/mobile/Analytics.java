/* Stand-in for Adobe's Analytics extension (com.adobe.marketing.mobile); see MobileCore. */
package com.adobe.marketing.mobile;

public final class Analytics {
    public static final Class<?> EXTENSION = Analytics.class;

    private Analytics() {
    }
}
