package app.context;

import android.content.Context;

/**
 * Holds the application context for code that runs outside a component. The Application sets it
 * when it is created.
 */
public abstract class AppContextHolder {
    private static Context context;

    public static void setContext(Context appContext) {
        context = appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
    }

    public static Context getContext() {
        return context;
    }

    public static Context getAppContext() {
        return context;
    }

    public static Context getInstance() {
        return context;
    }
}
