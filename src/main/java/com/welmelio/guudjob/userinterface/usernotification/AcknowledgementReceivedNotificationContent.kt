/*
 * Presents a received-acknowledgement notification. Unlike the reply and like variants, it opens
 * the acknowledgement by the notification's own ackId rather than a nested rating id. It takes the
 * title from the notification's senderName and uses a fixed description string.
 */
package com.welmelio.guudjob.userinterface.usernotification

import android.content.Context
import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.models.notification.AcknowledgementReceivedNotification
import notifications.NotificationListener

class AcknowledgementReceivedNotificationContent(
        notification: AcknowledgementReceivedNotification
): NotificationItem(notification) {

    override fun notifyListener(listener: NotificationListener) {
        listener.openAcknowledgement(
                (notification as AcknowledgementReceivedNotification).ackId
        )
    }

    override fun getDescription(context: Context): String = context.getString(
            R.string.notification_description_acknowledgement_received
    )

    override fun getTitle(context: Context): String = notification.senderName

}
