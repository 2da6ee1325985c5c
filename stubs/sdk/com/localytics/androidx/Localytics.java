/*
 * Stand-in for the Localytics AndroidX SDK (com.localytics.androidx), which no registry here serves.
 * It holds only the members that the app calls. No Localytics service can be reached, so no
 * in-app message arrives; the stand-in keeps what the app hands it.
 */
package com.localytics.androidx;

import android.app.Application;

public final class Localytics {
    private static Application integrated;
    private static CallToActionListener callToActionListener;

    private Localytics() {
    }

    /** Hooks the SDK into the application's lifecycle; the stand-in records the application. */
    public static void autoIntegrate(Application application) {
        integrated = application;
    }

    /** The listener asked before the SDK opens an in-app message's link. */
    public static void setCallToActionListener(CallToActionListener listener) {
        callToActionListener = listener;
    }
}
