/*
 * Shows a liked internal rating: a fixed title, a description formatted with the sender's name,
 * and a tap that opens the rating's detail screen.
 */
package com.welmelio.guudjob.userinterface.usernotification

import android.content.Context
import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.models.notification.InternalRatingLikedNotification
import com.welmelio.guudjob.android.models.notification.RatingLikedNotification
import notifications.NotificationListener

class InternalRatingLikedNotificationItem(notification: InternalRatingLikedNotification) :
    NotificationContent(notification) {

    override fun getDescription(context: Context): String {
        return context.getString(R.string.notification_description_internal_rating_liked, notification.senderName)
    }

    override fun getTitle(context: Context): String {
        return context.getString(R.string.notification_title_internal_rating_liked)
    }

    override fun dispatchClick(listener: NotificationListener) {
        // The id is read through the RatingLikedNotification type. The fragment sends it as the
        // "destinationParam" extra and ignores a null id.
        listener.openInternalRating((notification as RatingLikedNotification).rating.id)
    }
}
