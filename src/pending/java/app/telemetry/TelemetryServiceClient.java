/*
 * Binds to the telemetry service for TelemetryApi. It returns the service's start action and
 * interface descriptor strings and supplies the logging options as a Bundle. It also turns the
 * service's binder into the TelemetryServiceProxy that TelemetryRequest calls.
 */
package app.telemetry;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import apiinternal.ConnectionCallbacks;
import apiinternal.ConnectionFailedListener;

import clientinternal.ClientSettings;
import clientinternal.TelemetryLoggingOptions;

import com.google.android.gms.common.Feature;

import features.TelemetryFeatures;

public final class TelemetryServiceClient extends com.google.android.gms.common.internal.c_2 {

    private final TelemetryLoggingOptions optionsProvider;

    @Override
    public final int n() {
        return 203400000;
    }

    @Override
    public final Feature[] z() {
        return TelemetryFeatures.API_FEATURES;
    }

    @Override
    protected final String J() {
        return "com.google.android.gms.common.telemetry.service.START";
    }

    @Override
    protected final String I() {
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    @Override
    protected final boolean M() {
        return true;
    }

    @Override
    protected final Bundle E() {
        // Builds a new Bundle from the constructor's options on each call.
        return optionsProvider.toBundle();
    }

    @Override
    protected final IInterface w(IBinder binder) {
        // A null binder yields no interface.
        if (binder == null) {
            return null;
        }
        final IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
        // A proxy already registered in this process is reused; otherwise the binder is wrapped in
        // a new proxy.
        if (localInterface instanceof TelemetryServiceProxy) {
            return (TelemetryServiceProxy) localInterface;
        }
        else {
            final TelemetryServiceProxy outer = new TelemetryServiceProxy(binder);
            return outer;
        }
    }

    public TelemetryServiceClient(Context context, Looper looper, ClientSettings clientSettings, TelemetryLoggingOptions optionsProvider, ConnectionCallbacks connectionCallbacks, ConnectionFailedListener connectionFailedListener) {
        super(context, looper, 270, clientSettings, connectionCallbacks, connectionFailedListener);
        this.optionsProvider = optionsProvider;
    }

}
