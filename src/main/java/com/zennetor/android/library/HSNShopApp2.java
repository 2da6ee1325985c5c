/*
 * Base application that sets up analytics, storage and activity lifecycle callbacks at startup. It
 * also keeps an active flag driven by a timer: stopTimer cancels any pending timer and clears the
 * flag, and startTimer schedules a background task that sets the flag back to true after ten
 * seconds.
 */
package com.zennetor.android.library;

import android.app.Application;

import app.adobe.AdobeLifecycleCallbacks;

import com.localytics.androidx.Localytics;

import java.util.Timer;
import java.util.TimerTask;

import app.cookie2.CookieHelper;
import core.StorageManager;

public abstract class HSNShopApp2 extends Application {
    /**
     * Delay in milliseconds before the scheduled task marks the app active again.
     */
    private final long timeoutMillis = 10000;
    /**
     * Volatile because the timer's background thread writes it while other threads read it.
     */
    private volatile boolean active = true;
    private Timer timer;
    private TimerTask timerTask;

    static void setActive(HSNShopApp2 app, boolean active) {
        app.active = active;
    }

    /**
     * For example, stopTimer followed by startTimer leaves isActive false for 10000 ms, until the
     * task runs on the Timer's own thread.
     */
    public void startTimer() {
        //set a new Timer
        timer = new Timer();

        timerTask = new TimerTask() {
            @Override
            public void run() {
                HSNShopApp2.setActive(HSNShopApp2.this, true);
            }
        };

        timer.schedule(timerTask, timeoutMillis);
    }

    public void stopTimer() {
        // The null checks cover a call made before startTimer has ever run; the flag is cleared in
        // that case too.
        if (timerTask != null) {
            timerTask.cancel();
        }

        if (timer != null) {
            timer.cancel();
        }

        active = false;
    }

    public boolean isActive() {
        return active;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Localytics.autoIntegrate(this);

        //Initialize storage
        StorageManager.init(this);

        // Register activity lifecycle callbacks
        registerActivityLifecycleCallbacks(new AdobeLifecycleCallbacks());
    }

    public abstract CookieHelper.ActivityProvider createComponentBuilder();
    public abstract String getAppId();
}
