/*
 * Turns an acknowledgements-left notification into display text and a navigation action: notifying
 * the listener opens the notification's company by id. The title is the inherited sender name, and
 * the description drops the remaining count into one fixed string without any plural selection.
 */
package com.welmelio.guudjob.userinterface.usernotification

import android.content.Context
import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.models.notification.AckLeftFirstNotification
import notifications.NotificationListener

class AckLeftFirstNotificationContent(
        notification: AckLeftFirstNotification
): NotificationItem(notification) {

    override fun notifyListener(listener: NotificationListener) {
        listener.openCompany((notification as AckLeftFirstNotification).company.id)
    }

    override fun getDescription(context: Context): String =
            context.getString(
                    R.string.notification_description_ack_left_first_sent,
                    (notification as AckLeftFirstNotification).ackRemaining
            )

    override fun getTitle(context: Context): String = senderName

}
