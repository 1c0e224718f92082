/*
 * Presents a newly available performance survey, mirroring the 15-days-left reminder. Notifying
 * the listener opens the company by companyId, the title is a fixed string, and the description
 * formats surveyName into its text; only the string resources differ.
 */
package com.welmelio.guudjob.userinterface.usernotification

import android.content.Context
import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.models.notification.PerformanceSurveyAvailableNotification
import notifications.NotificationListener

class PerformanceSurveyAvailableNotificationContent(
        notification: PerformanceSurveyAvailableNotification
): NotificationItem(notification) {

    override fun notifyListener(listener: NotificationListener) {
        listener.openCompany((notification as PerformanceSurveyAvailableNotification).companyId)
    }

    override fun getDescription(context: Context): String {
        return context.getString(
                R.string.notification_description_performance_survey_available,
                (notification as PerformanceSurveyAvailableNotification).surveyName
        )
    }

    override fun getTitle(context: Context): String = context.getString(
            R.string.notification_title_performance_survey_available
    )

}
