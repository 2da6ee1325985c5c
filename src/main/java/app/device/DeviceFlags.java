package app.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.context.AppContextHolder;

/**
 * What the device offers the app right now: a network connection, and whether it is unmetered.
 */
public abstract class DeviceFlags {

    private static ConnectivityManager connectivity() {
        return (ConnectivityManager) AppContextHolder.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /** True when the device has a connected network. */
    public static boolean hasConnection() {
        ConnectivityManager manager = connectivity();
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The first (larger) of two videos is preferred on a connected, unmetered network. */
    public static boolean isFirstVideoPreferred() {
        ConnectivityManager manager = connectivity();
        return hasConnection() && !manager.isActiveNetworkMetered();
    }
}
