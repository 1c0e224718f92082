/*
 * Shows an internal invitation notification with the sender's name as the title and also inside
 * the formatted description.
 */
package com.welmelio.guudjob.userinterface.usernotification

import android.content.Context
import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.models.notification.InternalInvitationReceivedNotification
import notifications.NotificationListener

class InternalInvitationReceivedNotificationItem(notification: InternalInvitationReceivedNotification) :
    NotificationContent(notification) {

    override fun getDescription(context: Context): String {
        return context.getString(
            R.string.notification_description_internal_invitation_received,
            notification.senderName
        )
    }

    override fun getTitle(context: Context) = notification.senderName

    override fun dispatchClick(listener: NotificationListener) {
        // A tap carries no id from the notification; it just opens the user edit screen, which the
        // fragment also records in analytics.
        listener.openEditUser()
    }

}
