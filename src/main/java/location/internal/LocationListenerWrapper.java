package location.internal;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationResult;

import location.LocationCallbackBinder;

/**
 * Binder-side location callback. Each result or availability change is wrapped in a notifier and
 * handed to the delegate through notifyListener().
 */
final class LocationListenerWrapper extends LocationCallbackBinder {
    private final ListenerHolder delegate;

    LocationListenerWrapper(ListenerHolder holder) {
        delegate = holder;
    }

    @Override
    public final void onLocationResult(LocationResult LocationResult) {
        delegate.notifyListener(new LocationResultNotifier(this, LocationResult));
    }

    @Override
    public final void onLocationAvailability(LocationAvailability LocationAvailability) {
        delegate.notifyListener(new LocationAvailabilityNotifier(this, LocationAvailability));
    }

    /**
     * Synchronized on this wrapper. The two delivery methods above are not.
     */
    public final synchronized void clear() {
        delegate.clear();
    }
}
