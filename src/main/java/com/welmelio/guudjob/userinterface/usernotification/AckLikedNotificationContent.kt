/*
 * Presents a liked-acknowledgement notification, and opens the liked rating by its id when the
 * listener is notified.
 */
package com.welmelio.guudjob.userinterface.usernotification

import android.content.Context
import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.models.notification.AckLikedNotification
import notifications.NotificationListener

class AckLikedNotificationContent(
        notification: AckLikedNotification
): NotificationItem(notification) {

    override fun notifyListener(listener: NotificationListener) {
        listener.openAcknowledgement((notification as AckLikedNotification).rating.id)
    }

    /**
     * Formats the notification's senderName into the description text, while the title reads the
     * item's own senderName.
     */
    override fun getDescription(context: Context): String {
        return context.getString(R.string.notification_description_ack_liked, notification.senderName)
    }

    override fun getTitle(context: Context): String = senderName

}
