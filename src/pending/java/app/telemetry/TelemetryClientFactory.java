/*
 * Builds the TelemetryServiceClient for the telemetry API and passes the connection callbacks
 * through unchanged.
 */
package app.telemetry;

import android.content.Context;
import android.os.Looper;

import apiinternal.ConnectionCallbacks;
import apiinternal.ConnectionFailedListener;

import clientinternal.ClientSettings;
import clientinternal.TelemetryLoggingOptions;

import com.google.android.gms.common.api.Api;

final class TelemetryClientFactory extends Api.AbstractClientBuilder {

    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object extraOptions, ConnectionCallbacks connectionCallbacks, ConnectionFailedListener connectionFailedListener) {
        // extraOptions must be a TelemetryLoggingOptions; anything else fails the cast.
        final TelemetryServiceClient client = new TelemetryServiceClient(context, looper, clientSettings, (TelemetryLoggingOptions) extraOptions, connectionCallbacks, connectionFailedListener);
        return client;
    }

}
