/*
 * Sends telemetry data through a client API. Its descriptor is built once in the static block from
 * TelemetryClientFactory and a client key. sendTelemetry wraps the data in a TelemetryRequest,
 * which then runs against the TelemetryServiceClient that the factory builds.
 */
package app.telemetry;

import android.content.Context;

import clientinternal.TelemetryLoggingClient;
import clientinternal.TelemetryLoggingOptions;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.common.internal.TelemetryData;

import features.TelemetryFeatures;

import tasks.Task;

public final class TelemetryApi extends GoogleApi implements TelemetryLoggingClient {

    private static final Api.ClientKey CLIENT_SETTINGS;
    private static final Api.AbstractClientBuilder CLIENT_BUILDER;
    private static final Api API;

    public static final int CURRENT_VERSION;
    

    static {
        CURRENT_VERSION = 0;
        CLIENT_SETTINGS = new Api.ClientKey();
        CLIENT_BUILDER = new TelemetryClientFactory();
        API = new Api("ClientTelemetry.API", CLIENT_BUILDER, CLIENT_SETTINGS);
    }

    @Override
    public final Task sendTelemetry(TelemetryData telemetryData) {
        final TaskApiCall.Builder builder = TaskApiCall.builder();
        builder.setFeatures(TelemetryFeatures.CALL_FEATURES);
        builder.setAutoResolveMissingFeatures(false);
        final TelemetryRequest request = new TelemetryRequest(telemetryData);
        builder.run(request);
        // Returns the Task that the inherited c produces for the built call.
        return c(builder.build());
    }

    public TelemetryApi(Context context, TelemetryLoggingOptions clientSettings) {
        // Uses the shared API descriptor and default settings, and passes clientSettings as the
        // API options.
        super(context, API, clientSettings, GoogleApi.Settings.DEFAULT_SETTINGS);
    }

}
