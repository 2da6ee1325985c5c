/* Stand-in for Adobe's Identity extension (com.adobe.marketing.mobile); see MobileCore. */
package com.adobe.marketing.mobile;

public final class Identity {
    public static final Class<?> EXTENSION = Identity.class;

    private Identity() {
    }
}
