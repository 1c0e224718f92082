/*
 * Presents a reply-to-acknowledgement notification: the listener opens the rating by id, the title
 * is the inherited sender name, and the description is a fixed string with no arguments.
 */
package com.welmelio.guudjob.userinterface.usernotification

import android.content.Context
import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.models.notification.AckRepliedNotification
import notifications.NotificationListener

class AckRepliedNotificationContent(
        notification: AckRepliedNotification)
: NotificationItem(notification) {

    override fun notifyListener(listener: NotificationListener) {
        listener.openAcknowledgement((notification as AckRepliedNotification).rating.id)
    }

    override fun getDescription(context: Context): String = context.getString(
            R.string.notification_description_ack_replied
    )

    override fun getTitle(context: Context): String = senderName

}
