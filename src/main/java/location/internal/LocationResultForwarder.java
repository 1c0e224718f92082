/*
 * One-shot forwarder: each location result is reported to the ResultCallback as a success carrying
 * its last location, and the cancel listener is invoked afterward. Availability changes are
 * ignored.
 */
package location.internal;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationResult;

import location.LocationUpdateCallback;

import tasks.OnCanceledListener;

final class LocationResultForwarder extends LocationUpdateCallback {
    final ResultCallback locationCallback;
    final OnCanceledListener cancelCallback;

    LocationResultForwarder(LocationService locationService, ResultCallback resultCallback, OnCanceledListener onCanceledListener) {
        super();
        locationCallback = resultCallback;
        cancelCallback = onCanceledListener;
    }

    @Override
    public final void onLocationAvailability(LocationAvailability LocationAvailability) { }

    @Override
    public final void onLocationResult(LocationResult LocationResult) {
        try {
            // declares the checked exception handled below
            if (false) {
                throw (RemoteException) null;
            }
            // A RemoteException from onResult is rethrown unchecked, so in that case the cancel
            // listener below does not run.
            locationCallback.onResult(Status.RESULT_SUCCESS, LocationResult.getLastLocation());
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        }
        // Runs after every successful delivery, which ends the request once a single result has
        // arrived.
        cancelCallback.onCanceled();
    }
}
