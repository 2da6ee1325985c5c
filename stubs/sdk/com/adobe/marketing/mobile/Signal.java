/* Stand-in for Adobe's Signal extension (com.adobe.marketing.mobile); see MobileCore. */
package com.adobe.marketing.mobile;

public final class Signal {
    public static final Class<?> EXTENSION = Signal.class;

    private Signal() {
    }
}
