/*
 * Checks that the alert-count reply carries both counts and passes them to the listener's
 * onSuccess; any missing piece goes to processUnexpectedError instead.
 */
package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.interfaces.IGetAlertCountsUnseenInterface
import com.welmelio.guudjob.android.restV1.responses.AlertCountsResponse
import retrofit.Callback
import retrofit.client.Response

class AlertCountsCallback(callback: IGetAlertCountsUnseenInterface) : AbstractCallback(callback), Callback<AlertCountsResponse> {
    override fun success(alertCountsResponse: AlertCountsResponse?, response: Response?) {
        if (alertCountsResponse == null) {
            processUnexpectedError(Exception("missing response"))
            return
        }
        // Each check returns at once, so a reply missing both counts reports only the unseen-count
        // error.
        if (alertCountsResponse.unseenCount == null) {
            processUnexpectedError(Exception("missing unseen count"))
            return
        }
        if (alertCountsResponse.undoneCount == null) {
            processUnexpectedError(Exception("missing undone count"))
            return
        }
        (restInterface as IGetAlertCountsUnseenInterface).onSuccess(alertCountsResponse.unseenCount, alertCountsResponse.undoneCount)
    }
}
