/*
 * Shows a static screen that lets the user retry startup with a tap, and closes the app when the
 * screen is paused for any other reason. A tap starts SplashAct and clears shouldCloseApp, so the
 * pause that follows does not also send the home activity its close flag.
 */
package com.zennetor.android.library.activities.shared;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

import resources.LayoutIds;
import logging.Logger;

import com.zennetor.android.library.HSNShopApp2;

public class NoSettingsAct extends Activity {

    /**
     * Stays true until a tap retries the splash; onPause reads it to choose between retrying and
     * closing.
     */
    private boolean shouldCloseApp = true; // for NoSettingsAct only

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Logger.info("NoSettingsAct", "NO SETTINGS ACT");

        setContentView(LayoutIds.activityNoSettings);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Down and move events are consumed without action, so one full tap starts SplashAct only
        // once.
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return true;
        }

        Logger.info("NoSettingsAct", "NO SETTING ACT! Retry SPLASH!");
        shouldCloseApp = false;
        Intent intent =  new Intent(this, SplashAct.class);

        startActivity(intent);

        return true;
    }

    @Override
    public void onPause()
    {
        super.onPause();

        if (shouldCloseApp) {
            Logger.info("NoSettingsAct", "NO SETTING ACT! CLOSE APP!");
            HSNShopApp2 app = (HSNShopApp2) getApplicationContext();
            Intent intent = new Intent(this, app.createComponentBuilder().getHomeActivityClass());
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("INTENT_BOOLEAN_CLOSE_APP", true);
            startActivity(intent);
        }

        finish();
    }
}
