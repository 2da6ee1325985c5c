package app.pkg;

import android.content.Context;

import u7.p_2;

public abstract class InstantAppDetector {
    private static Context appContext;
    private static Boolean instantAppCache;

    /**
     * Retrieve whether or not the app is running as an Instant App.
     *
     * @return true if the app is running as an Instant App, false otherwise.
     */
    public static synchronized boolean isInstantApp2(Context context) {
        Context context2 = context.getApplicationContext();

        // The cached answer is reused only for the same application context; any other context
        // recomputes and replaces it.
        if (appContext != null && instantAppCache != null && appContext == context2) {
            return instantAppCache;
        }

        // Cleared first, so a lookup that throws leaves null and the next call recomputes.
        instantAppCache = null;

        // On newer platforms the package manager answers directly
        if (p_2.h()) {
            instantAppCache = context2.getPackageManager().isInstantApp();

        // Otherwise check whether the instant apps runtime class can be loaded
        } else {
            try {
                // Loads through the passed context's class loader; only ClassNotFoundException
                // means false.
                context.getClassLoader().loadClass(
                        "com.google.android.instantapps.supervisor.InstantAppsRuntime");
                instantAppCache = Boolean.TRUE;
            } catch (ClassNotFoundException e) {
                instantAppCache = Boolean.FALSE;
            }
        }

        // Remember which context the cached result belongs to
        appContext = context2;

        return instantAppCache;
    }
}
