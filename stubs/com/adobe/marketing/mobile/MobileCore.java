/*
 * Stand-in for Adobe Experience Platform's MobileCore (com.adobe.marketing.mobile), which no registry
 * here serves. It holds only the members that the app calls and keeps the lifecycle state locally.
 */
package com.adobe.marketing.mobile;

import java.util.Map;

public final class MobileCore {
    private static boolean lifecycleRunning;

    private MobileCore() {
    }

    /** Starts (or resumes) a lifecycle session; additional context data may be null. */
    public static void lifecycleStart(Map<String, String> additionalContextData) {
        lifecycleRunning = true;
    }

    /** Pauses the current lifecycle session. */
    public static void lifecyclePause() {
        lifecycleRunning = false;
    }
}
