/*
 * Adapts an end-of-period performance-survey notification for display, using the same openSurvey
 * routine as the other link-based survey displays. Only the title and description resources
 * differ, and the survey name is formatted into the description.
 */
package com.welmelio.guudjob.userinterface.usernotification

import android.content.Context
import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.models.notification.PerformanceSurveyEndPeriodWithLinkNotification
import notifications.NotificationListener

internal class PerformanceSurveyEndPeriodWithLinkDisplay(notification: PerformanceSurveyEndPeriodWithLinkNotification) : PerformanceSurveyLinkDisplay(notification) {

    override fun openTarget(listener: NotificationListener) {
        // Here selfEvaluation decides the target. When it is true, only profileId is used; when it
        // is false, surveyId and surveyName must both be present or nothing opens.
        openSurvey(listener, (notification as PerformanceSurveyEndPeriodWithLinkNotification).selfEvaluation, (notification as PerformanceSurveyEndPeriodWithLinkNotification).profileId, (notification as PerformanceSurveyEndPeriodWithLinkNotification).surveyId, (notification as PerformanceSurveyEndPeriodWithLinkNotification).surveyName)
    }

    override fun getDescription(context: Context): String = context.getString(R.string.notification_description_performance_survey_15_days_left, (notification as PerformanceSurveyEndPeriodWithLinkNotification).surveyName)

    override fun getTitle(context: Context): String = context.getString(R.string.notification_title_performance_survey_15_days_left)
}
