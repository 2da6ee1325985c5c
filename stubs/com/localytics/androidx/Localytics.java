/*
 * Stand-in for the Localytics AndroidX SDK (com.localytics.androidx), which no registry here serves.
 * It holds only the members that the app calls; integration is recorded so that callers can run.
 */
package com.localytics.androidx;

import android.app.Application;

public final class Localytics {
    private static Application integrated;

    private Localytics() {
    }

    /** Hooks the SDK into the application's lifecycle; the stand-in records the application. */
    public static void autoIntegrate(Application application) {
        integrated = application;
    }
}
