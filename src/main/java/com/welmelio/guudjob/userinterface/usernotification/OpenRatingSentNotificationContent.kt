/*
 * Presents a sent open-rating notification: the listener opens the rating by id, the title is the
 * inherited sender name, and the description is one fixed string with no arguments.
 */
package com.welmelio.guudjob.userinterface.usernotification

import android.content.Context
import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.models.notification.OpenRatingSentNotification
import notifications.NotificationListener

class OpenRatingSentNotificationContent(notification: OpenRatingSentNotification): NotificationItem(notification) {
    override fun notifyListener(listener: NotificationListener) {
        listener.openRating((notification as OpenRatingSentNotification).rating.id)
    }

    override fun getDescription(context: Context): String {
        return context.getString(R.string.notification_description_open_rating_sent)
    }

    override fun getTitle(context: Context): String = senderName

}
