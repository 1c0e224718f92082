/*
 * Turns a received group acknowledgement notification into list item text, with the sender's name
 * as title and a fixed string as description.
 */
package com.welmelio.guudjob.userinterface.usernotification

import android.content.Context
import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.models.notification.GroupAcknowledgementReceivedNotification
import notifications.NotificationListener

class GroupAcknowledgementReceivedNotificationItem(notification: GroupAcknowledgementReceivedNotification) :
    NotificationContent(notification) {

    override fun getDescription(context: Context): String {
        return context.getString(R.string.notification_description_acknowledgement_received)
    }

    override fun getTitle(context: Context) = notification.senderName

    override fun dispatchClick(listener: NotificationListener) {
        // Same target as the like item: the fragment opens this ackId as a private acknowledgement
        // and skips a null id.
        listener.openGroupAcknowledgementDetail((notification as GroupAcknowledgementReceivedNotification).ackId)
    }

}
