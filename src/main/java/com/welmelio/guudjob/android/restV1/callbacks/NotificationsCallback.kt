/*
 * Forwards a notifications page to the listener whole, after checking only that it carries a
 * notifications list.
 */
package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.interfaces.INotificationsInterface
import com.welmelio.guudjob.android.restV1.responses.NotificationsResponse
import retrofit.Callback
import retrofit.client.Response

/**
 * A page of notifications; a body without its list goes to processUnexpectedError.
 */
class NotificationsCallback(callback: INotificationsInterface) : AbstractCallback(callback), Callback<NotificationsResponse> {
    override fun success(notificationsResponse: NotificationsResponse?, response: Response?) {
        // The safe call folds a null body and a null list into one case; an empty list still
        // passes.
        if (notificationsResponse?.notifications == null) {
            processUnexpectedError(Exception("missing notifications"))
            return
        }
        (restInterface as INotificationsInterface).onSuccess(notificationsResponse)
    }
}
