package location.internal;

import com.google.android.gms.common.api.internal.d_2;
import com.google.android.gms.location.LocationAvailability;

import location.LocationUpdateCallback;

/**
 * Holds one LocationAvailability for delivery through a(). The object passed must be a
 * LocationUpdateCallback, or the cast throws ClassCastException. b() does nothing.
 */
final class LocationAvailabilityNotifier implements d_2.b_2 {
    final LocationAvailability availability;

    LocationAvailabilityNotifier(LocationListenerWrapper locationListenerWrapper, LocationAvailability LocationAvailability) {
        availability = LocationAvailability;
    }

    @Override
    public final void a(Object obj) {
        ((LocationUpdateCallback) obj).onLocationAvailability(availability);
    }

    @Override
    public final void b() { }
}
