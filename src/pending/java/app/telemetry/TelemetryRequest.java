/*
 * Carries one TelemetryData item; when executed, it sends the item to the service proxy and
 * completes the task.
 */
package app.telemetry;

import apiinternal.RemoteCall;

import com.google.android.gms.common.internal.TelemetryData;

import tasks.TaskCompletionSource;

public final class TelemetryRequest implements RemoteCall {

    public final TelemetryData telemetryData;
    public TelemetryRequest(TelemetryData telemetryData) {
        this.telemetryData = telemetryData;
    }

    @Override
    public final void execute(Object apiClient, Object taskSource) {
        final TelemetryData telemetryData = this.telemetryData;
        final TelemetryServiceClient client = (TelemetryServiceClient) apiClient;
        final TaskCompletionSource callback = (TaskCompletionSource) taskSource;
        final int version = TelemetryApi.CURRENT_VERSION;

        ((TelemetryServiceProxy) client.H()).logTelemetryData(telemetryData);
        // The task completes with a null result only after logTelemetryData returns; if that call
        // throws, this line is not reached.
        callback.setResult(null);
    }

}
