package location.internal;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.location.LocationResult;

import location.LocationUpdateCallback;

/**
 * Holds one LocationResult for delivery through notifyListener(). The object passed must be a
 * LocationUpdateCallback, or the cast throws ClassCastException.
 */
final class LocationResultNotifier implements ListenerHolder.Notifier {
    final LocationResult result;

    LocationResultNotifier(LocationListenerWrapper locationListenerWrapper, LocationResult LocationResult) {
        result = LocationResult;
    }

    @Override
    public final void notifyListener(Object obj) {
        ((LocationUpdateCallback) obj).onLocationResult(result);
    }

    @Override
    public final void onNotifyListenerFailed() { }
}
