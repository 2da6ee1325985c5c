/* Stand-in for Adobe's Assurance extension (com.adobe.marketing.mobile); see MobileCore. */
package com.adobe.marketing.mobile;

public final class Assurance {
    public static final Class<?> EXTENSION = Assurance.class;

    private Assurance() {
    }
}
