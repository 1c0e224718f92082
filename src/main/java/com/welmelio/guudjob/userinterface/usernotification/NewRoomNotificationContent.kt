/*
 * Presents a new-room notification: notifying the listener opens the room by roomId, the title is
 * a fixed string, and the description inserts roomTitle into a format string. Neither text uses
 * the sender name.
 */
package com.welmelio.guudjob.userinterface.usernotification

import android.content.Context
import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.models.notification.NewRoomNotification
import notifications.NotificationListener

class NewRoomNotificationContent(
        notification: NewRoomNotification
): NotificationItem(notification) {

    override fun notifyListener(listener: NotificationListener) {
        listener.openRoom((notification as NewRoomNotification).roomId)
    }

    override fun getDescription(context: Context): String {
        return context.getString(
                R.string.notification_description_new_room,
                (notification as NewRoomNotification).roomTitle
        )
    }

    override fun getTitle(context: Context): String =
            context.getString(R.string.notification_title_new_room)

}
