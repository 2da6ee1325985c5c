/*
 * Static wrappers over android.util.Log. Every overload ends in debug, info, warn or error, which
 * pass the tag through and turn the message into text with String.valueOf. Overloads without a tag
 * use the fixed app tag. Names such as log, logDebug, logError, exception and e are aliases for
 * the same four levels. Overloads that take a throwable hand it to Log.e, so its stack trace is
 * written too. getVersionName reads the installed package's version through the context that
 * AppContextHolder holds.
 */
package logging;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.concurrent.CountDownLatch;

import app.context.AppContextHolder;

/**
 * The app's log: every call writes to android.util.Log under the caller's tag.
 */
public final class Logger {
    /**
     * Default tag for every overload that takes no tag; getTag returns it.
     */
    private static final String TAG = "ShopApp";

    private Logger() {
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * AppContextHolder must already hold a context. The method returns the empty string when the
     * package manager cannot find this app's own package.
     */
    public static String getVersionName() {
        Context context = AppContextHolder.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static void debug(String tag, String message) {
        // String.valueOf turns a null message into the text null before it reaches Log.
        Log.d(tag, String.valueOf(message));
    }

    public static void info(String message) {
        info(TAG, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void warn(String message) {
        warn(TAG, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }

    /** Logs a warning with the object it concerns. */
    public static void warn(String tag, String message, Object detail) {
        // The detail is joined by string concatenation, so null shows as null and any other object
        // as its toString. Example: warn("T", "bad id", 42) logs "bad id: 42" under tag T.
        warn(tag, message + ": " + detail);
    }

    public static void error(Throwable e) {
        error(TAG, e);
    }

    public static void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void error(String tag, Throwable e) {
        // With no message of its own, the log text is the exception's toString. The throwable is
        // passed as well, so its stack trace follows.
        Log.e(tag, String.valueOf(e), e);
    }

    public static void error(String tag, String message, Throwable e) {
        Log.e(tag, String.valueOf(message), e);
    }

    /**
     * Short alias that writes at error level under the default tag.
     */
    public static void e(String message) {
        error(TAG, message);
    }

    public static void errorWithCause(String tag, String message, Throwable e) {
        error(tag, message, e);
    }

    public static void exception(String tag, Throwable e) {
        error(tag, e);
    }

    public static void log(String message) {
        debug(TAG, message);
    }

    public static void log(String tag, String message) {
        debug(tag, message);
    }

    /**
     * The message overloads of log write at debug level, but this one writes at error level with
     * the stack trace.
     */
    public static void log(String tag, Throwable e) {
        error(tag, e);
    }

    public static void logDebug(String message) {
        debug(TAG, message);
    }

    public static void logDebug(String tag, String message) {
        debug(tag, message);
    }

    public static void logInfo(String tag, String message) {
        info(tag, message);
    }

    public static void logWarning(String tag, String message) {
        warn(tag, message);
    }

    public static void logError(String message) {
        error(TAG, message);
    }

    /** The flag marks messages of the in-app messaging client; they are logged the same way. */
    public static void logError(String tag, String message, boolean inAppMessage) {
        error(tag, message);
    }

    public static void logError(String tag, Throwable e) {
        error(tag, e);
    }

    public static void logError(String tag, String message, Throwable e) {
        error(tag, message, e);
    }

    /** The flag marks messages of the in-app messaging client; they are logged the same way. */
    public static void logErrorWithException(String tag, String message, Throwable e, boolean inAppMessage) {
        error(tag, message, e);
    }

    public static void logException(Throwable e) {
        error(TAG, e);
    }

    public static void logException(String tag, Throwable e) {
        error(tag, e);
    }

    /** Logs that a method is waiting on a latch, with the count still outstanding. */
    public static void logWait(String tag, String method, CountDownLatch latch) {
        // A null latch logs the count as none. Otherwise the current count is logged, e.g. method
        // load with count 2 gives "load waiting, count: 2".
        debug(tag, String.format("%s waiting, count: %s", method, latch == null ? "none" : latch.getCount()));
    }
}
