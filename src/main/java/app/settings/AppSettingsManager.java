/*
 * Keeps the app-wide settings in static fields and coordinates loading them on a background
 * SettingsLoadWorker thread. startLoadIfNeeded and restartLoad spawn a worker, which reports back
 * through setLoadLatch, setLoadTime, setSettings, markLoaded and markWorkerDone. getSettings asks
 * for a reload when nothing is loaded, waits up to five seconds on the shared latch when off the
 * main thread, and falls back to default AppSettings. The loaded and workerDone flags decide
 * whether a new worker may start.
 */
package app.settings;

import android.os.Looper;
import android.util.Log;

import com.zennetor.android.library.models.settings.AppSettings;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.context.AppContextHolder;

import app.device.DeviceFlags;

import logging.Logger;

import app.thread.ThreadHelper;

import app.tracking2.ServerCalendar;

import app.util.StringUtils;

public abstract class AppSettingsManager extends AppContextHolder {

    private static volatile AppSettings settings;
    /**
     * Set only after a worker stored non-null settings; reset by startLoad.
     */
    private static volatile boolean loaded;
    /**
     * Starts false and is set only at the end of a worker run, so restartLoad does nothing until a
     * first worker has finished.
     */
    private static volatile boolean workerDone;
    /**
     * Created by each worker before it loads and counted down once its load attempt ends.
     */
    private static volatile CountDownLatch loadLatch;
    private static Calendar loadTime;
    /**
     * Filled from the loaded settings on first use after loading, then reused.
     */
    private static String cacheBuster = "";
    private static volatile SettingsLoadWorker loadWorker;


    public static AppSettings getSettings() {
        if (!loaded) {
            // May start nothing, e.g. before any worker has finished; the wait below then returns
            // at once if no latch exists yet.
            restartLoad();
            waitForSettings();
        }

        AppSettings returnSettings =  AppSettingsManager.settings;

        if (returnSettings != null) {
            return returnSettings;
        } else {
            Log.e("StoreSettings", "Settings null returning defaults.");
            // A new default object is built on each call and not stored.
            return new AppSettings();
        }
    }

    public static CountDownLatch getLoadLatch()
    {
        return loadLatch;
    }

    public static String getCacheBuster2(boolean single)
    {
        if (!loaded)
        {
            try
            {
                // Before settings load, the cache buster is the current date as eight digits in
                // year, month, day order.
                return new SimpleDateFormat("yyyyMMdd").format(Calendar.getInstance()
                                .getTime());
            }
            catch(IllegalArgumentException ex)
            {
                Logger.logException("StoreSettings", ex);
                return "";
            }
        }
        else
        {
            // Read from the settings once and cached; later calls return the stored value.
            if (StringUtils.isNullOrEmpty(cacheBuster))
            {
                cacheBuster = AppSettingsManager.getSettings().getCacheBuster();
            }

            return cacheBuster;
        }
    }




    public static boolean isSettingsLoaded() {
        Logger.debug("StoreSettings", "GET Is Settings Loaded: " + loaded);
        return loaded;
    }

    public static synchronized void startLoadIfNeeded() {
        // loadWorker is only ever assigned and never cleared, so this starts a worker at most
        // once; later loads go through restartLoad.
        if (DeviceFlags.hasConnection() && !loaded && loadWorker == null) {
            try {
                // This first load also copies stored cookies into the session.
                startLoad(true);
            } catch (Exception ex) {
                Logger.info("StoreSettings", "doInBackground");
            }
        }
    }

    public static void cancelLoad() {
        if (loadWorker != null) {
            ThreadHelper.stop(loadWorker);
        }
    }

    public static synchronized void restartLoad() {
        if (!workerDone || !DeviceFlags.hasConnection()) {
            // still loading or not available
        } else {
            if (loadWorker != null) {
                // The previous worker is stopped before its replacement starts.
                ThreadHelper.stop(loadWorker);
            }
            // Reloads skip the cookie copy.
            startLoad(false);
        }
    }

    private static void startLoad(boolean updateCookies) {
        // Flags reset before the thread starts, so callers see a load in progress immediately.
        workerDone = false;
        loaded = false;
        loadWorker = new SettingsLoadWorker(updateCookies);
        ThreadHelper.start(loadWorker);
    }

    public static void setLoadLatch(CountDownLatch latch) {
        loadLatch = latch;
    }

    public static void setLoadTime() {
        loadTime = ServerCalendar.getNow();
    }

    public static void setSettings(AppSettings appSettings) {
        settings = appSettings;
    }

    public static void markLoaded() {
        Logger.debug("StoreSettings", "Settings LOADED");
        loaded = true;
    }

    public static void markWorkerDone() {
        Logger.debug("StoreSettings", "Settings Worker DONE");
        workerDone = true;
    }

    public static void waitForSettings() {
        if (loaded) {
            // already loaded
        } else {
            // On the main thread the wait is skipped, so getSettings may return defaults there.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Logger.warn("StoreSettings", "waitForSettings called on Main Thread! Skipping wait to prevent ANR.");
                return;
            }
            try {
                if (getLoadLatch() != null) {
                    Logger.logWait("StoreSettings", "waitForSettings", getLoadLatch());
                    // Returns after five seconds even if loading has not finished; the caller then
                    // checks whatever settings exist.
                    getLoadLatch().await(5000, TimeUnit.MILLISECONDS);
                }
            } catch (InterruptedException e) {
                Logger.info("StoreSettings", "waitForSettings");
            }
        }
    }

}
