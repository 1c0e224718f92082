package location.internal;

import com.google.android.gms.common.api.internal.d_2;
import com.google.android.gms.location.LocationResult;

import location.LocationUpdateCallback;

/**
 * Holds one LocationResult for delivery through a(). The object passed must be a
 * LocationUpdateCallback, or the cast throws ClassCastException.
 */
final class LocationResultNotifier implements d_2.b_2 {
    final LocationResult result;

    LocationResultNotifier(LocationListenerWrapper locationListenerWrapper, LocationResult LocationResult) {
        result = LocationResult;
    }

    @Override
    public final void a(Object obj) {
        ((LocationUpdateCallback) obj).onLocationResult(result);
    }

    @Override
    public final void b() { }
}
