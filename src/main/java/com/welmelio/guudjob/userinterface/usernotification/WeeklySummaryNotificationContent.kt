/*
 * Presents the weekly summary notification without reading any fields from it. Notifying the
 * listener opens the weekly summary with no id, and both title and description are fixed strings.
 */
package com.welmelio.guudjob.userinterface.usernotification

import android.content.Context
import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.models.notification.WeeklySummaryNotification
import notifications.NotificationListener

class WeeklySummaryNotificationContent(
        notification: WeeklySummaryNotification

): NotificationItem(notification) {

    override fun notifyListener(listener: NotificationListener) {
        listener.openWeeklySummary()
    }

    override fun getDescription(context: Context): String =
            context.getString(R.string.notification_description_weekly_summary)

    override fun getTitle(context: Context): String =
            context.getString(R.string.notification_title_weekly_summary)

}
