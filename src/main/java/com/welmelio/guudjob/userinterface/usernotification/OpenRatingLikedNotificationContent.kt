/*
 * Presents a liked non-internal rating notification. The title formats the sender name into a
 * fixed string, the description takes no arguments, and notifying the listener opens the rating by
 * its id.
 */
package com.welmelio.guudjob.userinterface.usernotification

import android.content.Context
import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.models.notification.OpenRatingLikedNotification
import com.welmelio.guudjob.android.models.notification.RatingLikedNotification
import notifications.NotificationListener

class OpenRatingLikedNotificationContent(
        notification: OpenRatingLikedNotification
): NotificationItem(notification) {

    override fun notifyListener(listener: NotificationListener) {
        listener.openRating((notification as RatingLikedNotification).rating.id)
    }

    override fun getDescription(context: Context): String = context.getString(
            R.string.notification_description_non_internal_rating_liked
    )

    /**
     * Only the title carries the sender name, so the description text stays the same whoever sent
     * the like.
     */
    override fun getTitle(context: Context): String = context.getString(
            R.string.notification_title_non_internal_rating_liked,
            notification.senderName
    )

}
