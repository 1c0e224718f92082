/*
 * Presents an invitation to a performance survey about a user. It is the only survey variant here
 * that opens an external link through the listener instead of a company. The title formats
 * userName into its text, and the description is fixed.
 */
package com.welmelio.guudjob.userinterface.usernotification

import android.content.Context
import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.models.notification.PerformanceSurveyAboutYouNotification
import notifications.NotificationListener

class PerformanceSurveyAboutYouNotificationContent(
        notification: PerformanceSurveyAboutYouNotification
): NotificationItem(notification) {

    override fun notifyListener(listener: NotificationListener) {
        listener.openLink((notification as PerformanceSurveyAboutYouNotification).externalLink)
    }

    override fun getDescription(context: Context): String = context.getString(
                R.string.notification_description_performance_survey_about_you
        )

    override fun getTitle(context: Context): String {
        return context.getString(
                R.string.notification_title_performance_survey_about_you,
                (notification as PerformanceSurveyAboutYouNotification).userName
        )
    }

}
