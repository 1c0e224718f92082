/*
 * Presents a reminder that a performance survey has 15 days left. Notifying the listener opens the
 * company by companyId rather than the survey itself. The title is fixed, and the description
 * formats surveyName into its text.
 */
package com.welmelio.guudjob.userinterface.usernotification

import android.content.Context
import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.models.notification.PerformanceSurvey15DaysLeftNotification
import notifications.NotificationListener

class PerformanceSurvey15DaysLeftNotificationContent(
        notification: PerformanceSurvey15DaysLeftNotification
): NotificationItem(notification) {

    override fun notifyListener(listener: NotificationListener) {
        listener.openCompany((notification as PerformanceSurvey15DaysLeftNotification).companyId)
    }

    override fun getDescription(context: Context): String {
        return context.getString(
                R.string.notification_description_performance_survey_15_days_left,
                (notification as PerformanceSurvey15DaysLeftNotification).surveyName
        )
    }

    override fun getTitle(context: Context): String = context.getString(
            R.string.notification_title_performance_survey_15_days_left
    )

}
