/*
 * Keeps a no-connection screen open and goes back to SplashAct as soon as the connection returns
 * or the user taps; otherwise the app is closed when this screen is paused. A connectivity
 * receiver, registered in onCreate and unregistered in onDestroy, calls retrySplashIfOnline on
 * each change. shouldCloseApp starts true and either kind of retry clears it, so the next onPause
 * asks the home activity to close the app only when no retry has started.
 */
package com.zennetor.android.library.activities.shared;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.MotionEvent;

import resources.LayoutIds;
import app.device.DeviceFlags;
import logging.Logger;

import com.zennetor.android.library.HSNShopApp2;

/**
 * User starts app w/ No Internet Connection
 */
public class SplashNoConnectionAct extends Activity {

    private boolean shouldCloseApp = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Logger.info("SplashNoConnectionAct", "SPLASH NO CONNECTION ACT");

        setContentView(LayoutIds.activitySplashNoConnection);

        //Register receiver for connectivity changes
        registerReceiver(connectivityReceiver, new IntentFilter(
                ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Created by the field initializer, so it already exists when onCreate registers it.
     */
    private BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                //Check connectivity and retry splash
                retrySplashIfOnline();
            }
        }
    };

    /**
     * Restarts the splash screen once a connection is available
     */
    private void retrySplashIfOnline() {
        // A change that leaves the device offline is ignored, and the receiver keeps waiting.
        if (DeviceFlags.hasConnection()) {
            Logger.info("SplashNoConnectionAct", "SPLASH NO CONNECTION ACT! Network Found, Retry SPLASH!");
            shouldCloseApp = false;
            Intent intent = new Intent(this, SplashAct.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregister the receiver
        unregisterReceiver(connectivityReceiver);
    }

    @Override
    public void onPause() {
        super.onPause();

        if (shouldCloseApp) {
            Logger.info("SplashNoConnectionAct", "SPLASH NO CONNECTION ACT! CLOSE APP!");
            HSNShopApp2 app = (HSNShopApp2) getApplicationContext();
            Intent intent = new Intent(this, app.createComponentBuilder().getHomeActivityClass());
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("INTENT_BOOLEAN_CLOSE_APP", true);
            startActivity(intent);
        }

        // Finishing on every pause keeps this screen out of the back stack.
        finish();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A retry starts only on a finger-up and only while no retry has begun, so repeated taps
        // start SplashAct once.
        if (event.getAction() != MotionEvent.ACTION_UP || !shouldCloseApp) {
            return true;
        }
        Logger.info("SplashNoConnectionAct", "SPLASH NO CONNECTION ACT! Retry SPLASH!");
        shouldCloseApp = false;
        Intent intent = new Intent(this, SplashAct.class);
        startActivity(intent);
        return true;
    }

}
