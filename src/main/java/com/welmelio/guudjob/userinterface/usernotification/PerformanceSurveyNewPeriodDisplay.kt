/*
 * Adapts a performance-survey-new-period notification for display. Unlike the link-based survey
 * displays, opening goes to the company by its id rather than to a survey. The title and
 * description use the new-period resources, and the description includes the survey name.
 */
package com.welmelio.guudjob.userinterface.usernotification

import android.content.Context
import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.models.notification.PerformanceSurveyNewPeriodNotification
import notifications.NotificationListener

internal class PerformanceSurveyNewPeriodDisplay(notification: PerformanceSurveyNewPeriodNotification) : NotificationContent(notification) {

    override fun openTarget(listener: NotificationListener) {
        listener.openCompany((notification as PerformanceSurveyNewPeriodNotification).companyId)
    }

    override fun getDescription(context: Context): String = context.getString(R.string.notification_description_performance_survey_new_period, (notification as PerformanceSurveyNewPeriodNotification).surveyName)

    override fun getTitle(context: Context): String = context.getString(R.string.notification_title_performance_survey_new_period)
}
