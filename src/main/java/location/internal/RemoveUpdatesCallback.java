/*
 * Cancel handler that takes the ListenerHolder stored in the shared AtomicReference and asks the
 * LocationService to remove that listener by its key. The reference must already hold a holder by
 * the time onCanceled runs.
 */
package location.internal;

import android.os.RemoteException;

import com.google.android.gms.common.api.internal.ListenerHolder;

import common.Validation;

import java.util.concurrent.atomic.AtomicReference;

import tasks.OnCanceledListener;

public final class RemoveUpdatesCallback implements OnCanceledListener {
    public final LocationService service;
    public final AtomicReference callbackRef;

    public RemoveUpdatesCallback(LocationService locationService, AtomicReference atomicReference) {
        this.service = locationService;
        this.callbackRef = atomicReference;
    }

    @Override
    public final void onCanceled() {
        LocationService service = this.service;
        // The holder is read when the cancel happens, not at construction, so a holder stored
        // after this object was created is still seen.
        ListenerHolder.ListenerKey listenerIdentifier = ((ListenerHolder) Validation.notNull((ListenerHolder) callbackRef.get())).getListenerKey();
        // A holder without a key leaves nothing to remove, and a RemoteException during removal is
        // ignored.
        if (listenerIdentifier != null) {
            try {
                // declares the checked exception handled below
                if (false) {
                    throw (RemoteException) null;
                }
                service.removeListener(listenerIdentifier, null);
            } catch (RemoteException e) {}
        }
    }
}
