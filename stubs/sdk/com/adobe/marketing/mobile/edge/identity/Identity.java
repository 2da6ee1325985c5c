/* Stand-in for Adobe's Edge Identity extension (com.adobe.marketing.mobile.edge.identity); see MobileCore. */
package com.adobe.marketing.mobile.edge.identity;

public final class Identity {
    public static final Class<?> EXTENSION = Identity.class;

    private Identity() {
    }
}
