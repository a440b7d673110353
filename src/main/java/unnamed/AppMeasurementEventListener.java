/*
 * Relays each event callback to a remote zzda listener bound to the measurement service, so a
 * RemoteException never escapes this callback.
 */
package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.internal.measurement.zzda;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

public final class AppMeasurementEventListener implements l23 {
    public final AppMeasurementDynamiteService service;
    public final zzda remoteListener;

    public AppMeasurementEventListener(AppMeasurementDynamiteService appMeasurementDynamiteService, zzda remoteEventListener) {
        this.service = appMeasurementDynamiteService;
        this.remoteListener = remoteEventListener;
    }

    @Override
    public final void a(String name, String message, Bundle bundle, long timestamp) {
        try {
            remoteListener.zze(name, message, bundle, timestamp);
        } catch (RemoteException e) {
            // On failure the exception goes, with a fixed message, to logger.q.b only when the
            // service's field a is set; otherwise it is dropped silently.
            t13 appService = this.service.a;
            if (appService != null) {
                z03 logger = appService.f;
                t13.m(logger);
                logger.q.b("Event listener threw exception", e);
            }
        }
    }
}
