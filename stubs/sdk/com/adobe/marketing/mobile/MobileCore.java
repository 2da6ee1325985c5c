/*
 * Stand-in for Adobe Experience Platform's MobileCore (com.adobe.marketing.mobile), which no registry
 * here serves. It holds only the members that the app calls: it keeps the configuration, the
 * registered extensions and the lifecycle state locally, and sends nothing anywhere.
 */
package com.adobe.marketing.mobile;

import android.app.Application;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MobileCore {
    private static Application application;
    private static MobilePrivacyStatus privacyStatus = MobilePrivacyStatus.UNKNOWN;
    private static LoggingMode logLevel = LoggingMode.ERROR;
    private static String appId;
    private static final Map<String, Object> configuration = new HashMap<>();
    private static final List<Class<?>> extensions = new ArrayList<>();
    private static boolean lifecycleRunning;
    private static final List<Object[]> events = new ArrayList<>();

    private MobileCore() {
    }

    public static void setApplication(Application app) {
        application = app;
    }

    public static void setPrivacyStatus(MobilePrivacyStatus status) {
        privacyStatus = status;
    }

    public static void setLogLevel(LoggingMode mode) {
        logLevel = mode;
    }

    public static void configureWithAppID(String id) {
        appId = id;
    }

    public static void updateConfiguration(Map<String, ?> values) {
        configuration.putAll(values);
    }

    /** Registers the extensions, then calls back once they are registered. */
    public static void registerExtensions(List<Class<?>> classes, AdobeCallback<?> completion) {
        extensions.addAll(classes);
        if (completion != null) {
            completion.call(null);
        }
    }

    /** What has been tracked, oldest first: {"action" or "state", name, context data}. */
    public static List<Object[]> getEvents() {
        return events;
    }

    /** Records a user action with its context data. */
    public static void trackAction(String action, Map<String, String> contextData) {
        events.add(new Object[] {"action", action, contextData});
    }

    /** Records a state (screen) view with its context data. */
    public static void trackState(String state, Map<String, String> contextData) {
        events.add(new Object[] {"state", state, contextData});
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
