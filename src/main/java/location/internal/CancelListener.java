/*
 * Cancel handler that, once its task is canceled, calls cancel() on the CancelToken given at
 * construction and ignores any RemoteException that call throws.
 */
package location.internal;

import android.os.RemoteException;

import common.CancelToken;

import tasks.OnCanceledListener;

public final class CancelListener implements OnCanceledListener {
    public final CancelToken cancelToken;

    public CancelListener(CancelToken cancelToken) {
        this.cancelToken = cancelToken;
    }

    @Override
    public final void onCanceled() {
        CancelToken cancelToken = this.cancelToken;
        int i = LocationService.VERSION;
        try {
            cancelToken.cancel();
        } catch (RemoteException e) {}
    }
}
