/*
 * Receives a whole notifications page that NotificationsCallback found to hold a list.
 */
package com.welmelio.guudjob.android.restV1.interfaces

import com.welmelio.guudjob.android.restV1.responses.NotificationsResponse

interface INotificationsInterface : IRestInterface {
    fun onSuccess(response: NotificationsResponse)
}
