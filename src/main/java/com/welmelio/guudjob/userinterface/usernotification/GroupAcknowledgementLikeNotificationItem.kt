/*
 * Turns a group acknowledgement like notification into list item text: the sender's name as title
 * and a fixed string as description.
 */
package com.welmelio.guudjob.userinterface.usernotification

import android.content.Context
import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.models.notification.GroupAcknowledgementLikeNotification
import notifications.NotificationListener

class GroupAcknowledgementLikeNotificationItem(notification: GroupAcknowledgementLikeNotification) :
    NotificationContent(notification) {

    override fun getDescription(context: Context): String {
        return context.getString(R.string.notification_description_acknowledgement_like)
    }

    override fun getTitle(context: Context) = notification.senderName

    override fun dispatchClick(listener: NotificationListener) {
        // The cast reaches the typed ackId. The fragment's handler ignores a null id and opens any
        // other as a private acknowledgement.
        listener.openGroupAcknowledgementDetail((notification as GroupAcknowledgementLikeNotification).ackId)
    }

}
