/*
 * Stand-in for Facebook's app-events logger (com.facebook.appevents), an ad-attribution service that
 * is not rebuilt here. It holds only the members that the app calls and keeps the events that it is
 * given; nothing is sent.
 */
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class AppEventsLogger {
    /** Events logged in this process, as "name params". */
    public static final List<String> loggedEvents = new ArrayList<>();

    private AppEventsLogger() {
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName, Bundle parameters) {
        loggedEvents.add(eventName + " " + parameters);
    }

    public void logEvent(String eventName, double valueToSum, Bundle parameters) {
        loggedEvents.add(eventName + " " + valueToSum + " " + parameters);
    }
}
