/*
 * Status receiver stub that accepts every Status and does nothing with it; the service argument is
 * not kept.
 */
package location.internal;

import api.StatusReceiver;

import com.google.android.gms.common.api.Status;

final class StatusCallback extends StatusReceiver.Stub {
    StatusCallback(LocationService locationService) {}

    @Override
    public final void onStatus(Status status) { }
}
