package location.internal;

import com.google.android.gms.common.api.Status;

/**
 * Adapts status results to a ResultCallback, always passing a null result value.
 */
final class StatusResultCallback extends ResultStub {
    final ResultCallback callback;

    StatusResultCallback(LocationService locationService, ResultCallback resultCallback) {
        super();
        callback = resultCallback;
    }

    @Override
    public final void onResult(StatusResult status) {
        // Forwards only when isSuccess() is false on the status. Otherwise nothing is reported from this
        // method.
        if (!status.getStatus().isSuccess()) {
            callback.onResult(status.getStatus(), null);
        }
    }

    @Override
    public final void onComplete() {
        callback.onResult(Status.RESULT_SUCCESS, null);
    }
}
