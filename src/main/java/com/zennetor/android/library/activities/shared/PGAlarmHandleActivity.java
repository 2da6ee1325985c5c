/*
 * Opens a video link each time the activity resumes, or starts NoConnectionAct if the device is
 * offline, and reports its resumed state through ResumeCallback.
 */
package com.zennetor.android.library.activities.shared;

import android.app.Activity;
import android.content.Intent;

import app.device.DeviceFlags;
import app.util.VideoLinkHelper;
import callbacks.ResumeCallback;

public class PGAlarmHandleActivity extends Activity implements ResumeCallback {

    /**
     * Set in onResume and cleared in onPause, so isActivityResumed reflects whether the activity
     * is in the foreground.
     */
    private boolean isResumed = false;

    private void handleAlarm() {
        VideoLinkHelper.trackAndOpen(this, true);
    }

    @Override
    public void onPause() {
        super.onPause();
        isResumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;

        if (!DeviceFlags.hasConnection()) {
            Intent splashNoConnectionIntent = new Intent(this, NoConnectionAct.class);
            startActivity(splashNoConnectionIntent);
            return;
        }
        handleAlarm();
    }

    @Override
    public boolean isActivityResumed() {
        return isResumed;
    }
}
