/*
 * Reports the status code from each of the three callbacks to a non-null ResultListener as a
 * Status. The PendingIntent and the string arrays are ignored.
 */
package location.internal;

import android.app.PendingIntent;

import api.ResultListener;

import com.google.android.gms.common.api.Status;

import common.Validation;

final class PendingIntentStatusStub extends StatusCodeCallbackStub {
    private final ResultListener listener;

    public PendingIntentStatusStub(ResultListener listener) {
        Validation.require(listener != null, "listener can't be null.");
        this.listener = listener;
    }

    private final void sendStatus(int statusCode) {
        // Codes 0 and 1000 to 1005 pass through unchanged, and any other code becomes 13. For
        // example, 7 becomes 13 and 1003 stays 1003.
        listener.onResult(new Status(statusCode != 0 && (statusCode < 1000 || statusCode >= 1006) ? 13 : statusCode));
    }

    @Override
    public final void onPendingIntentResult(int i, PendingIntent pendingIntent) {
        sendStatus(i);
    }

    @Override
    public final void onRequestIdsResult(int i, String[] strArr) {
        sendStatus(i);
    }

    @Override
    public final void onIdsResult(int i, String[] strArr) {
        sendStatus(i);
    }
}
