package location.internal;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.location.LocationAvailability;

import location.LocationUpdateCallback;

/**
 * Holds one LocationAvailability for delivery through notifyListener(). The object passed must be a
 * LocationUpdateCallback, or the cast throws ClassCastException. onNotifyListenerFailed() does nothing.
 */
final class LocationAvailabilityNotifier implements ListenerHolder.Notifier {
    final LocationAvailability availability;

    LocationAvailabilityNotifier(LocationListenerWrapper locationListenerWrapper, LocationAvailability LocationAvailability) {
        availability = LocationAvailability;
    }

    @Override
    public final void notifyListener(Object obj) {
        ((LocationUpdateCallback) obj).onLocationAvailability(availability);
    }

    @Override
    public final void onNotifyListenerFailed() { }
}
