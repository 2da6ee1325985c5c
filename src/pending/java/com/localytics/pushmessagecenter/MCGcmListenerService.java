/*
 * Receives GCM messages and hands each one to MessageCenter. It supplies an interceptor that first
 * re-delivers the same bundle to com.localytics.android.GcmListenerService in this app, and then
 * MessageCenter records the notification. Any exception in that chain is logged and swallowed.
 */
package com.localytics.pushmessagecenter;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.gcm.GcmListenerService;
import com.google.android.gms.gcm.GcmReceiver;

public class MCGcmListenerService extends GcmListenerService {

    @Override
    public void onMessageReceived(final String from, final Bundle data) {
        try {
            MessageCenter.manualGcmSetupAndReception(getApplicationContext(), from, data, new MessageCenter.MessageCenterInterceptor() {
                @Override
                public void invokeBeforeRecording(String from, Bundle data) {
                    // Forward the GCM message to the Localytics GCM listener service.
                    Intent localIntent = new Intent();
                    localIntent.putExtras(data);
                    // The RECEIVE action plus an explicit component send the forwarded intent only
                    // to that one service, started through GcmReceiver's wakeful start.
                    localIntent.setAction("com.google.android.c2dm.intent.RECEIVE");
                    ComponentName cn = new ComponentName(getPackageName(), "com.localytics.android.GcmListenerService");
                    localIntent.setComponent(cn);
                    GcmReceiver.startWakefulService(getApplicationContext(), localIntent);
                }
            });
        } catch (Exception exception) {
            Log.e(Constants.LOG_TAG, String.format("Failed to receive notification : %s", exception.toString()));
        }
    }
}
