/*
 * Shows a liked non-internal rating. Unlike the internal variant, the sender's name goes into the
 * title and the description is fixed.
 */
package com.welmelio.guudjob.userinterface.usernotification

import android.content.Context
import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.models.notification.RatingLikedNotification
import com.welmelio.guudjob.android.models.notification.RegularRatingLikedNotification
import notifications.NotificationListener

class RegularRatingLikedNotificationItem(notification: RegularRatingLikedNotification) :
    NotificationContent(notification) {

    override fun getDescription(context: Context): String {
        return context.getString(R.string.notification_description_non_internal_rating_liked)
    }

    override fun getTitle(context: Context): String {
        return context.getString(R.string.notification_title_non_internal_rating_liked, notification.senderName)
    }

    override fun dispatchClick(listener: NotificationListener) {
        // Tapping shares the rating instead of opening it. The fragment hands the id to
        // Navigator.shareRating and skips a null id.
        listener.shareRating((notification as RatingLikedNotification).rating.id)
    }
}
