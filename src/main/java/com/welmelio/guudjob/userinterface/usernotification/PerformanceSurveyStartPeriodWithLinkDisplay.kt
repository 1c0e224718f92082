/*
 * Adapts a start-of-period performance-survey notification through the shared openSurvey routine.
 * It reuses the new-period title and description resources from PerformanceSurveyNewPeriodDisplay.
 * The two displays therefore show identical text and differ only in where a tap leads.
 */
package com.welmelio.guudjob.userinterface.usernotification

import android.content.Context
import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.models.notification.PerformanceSurveyStartPeriodWithLinkNotification
import notifications.NotificationListener

internal class PerformanceSurveyStartPeriodWithLinkDisplay(notification: PerformanceSurveyStartPeriodWithLinkNotification) : PerformanceSurveyLinkDisplay(notification) {

    override fun openTarget(listener: NotificationListener) {
        // When selfEvaluation is true, the profile's self-evaluation opens; otherwise the survey
        // opens by id and name, and both must be non-null.
        openSurvey(listener, (notification as PerformanceSurveyStartPeriodWithLinkNotification).selfEvaluation, (notification as PerformanceSurveyStartPeriodWithLinkNotification).profileId, (notification as PerformanceSurveyStartPeriodWithLinkNotification).surveyId, (notification as PerformanceSurveyStartPeriodWithLinkNotification).surveyName)
    }

    override fun getDescription(context: Context): String = context.getString(R.string.notification_description_performance_survey_new_period, (notification as PerformanceSurveyStartPeriodWithLinkNotification).surveyName)

    override fun getTitle(context: Context): String = context.getString(R.string.notification_title_performance_survey_new_period)
}
