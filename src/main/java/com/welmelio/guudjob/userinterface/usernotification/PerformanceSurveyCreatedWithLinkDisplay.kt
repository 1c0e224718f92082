/*
 * Adapts a performance-survey-created notification for display. The tap target is resolved by
 * openSurvey, which is inherited from PerformanceSurveyLinkDisplay. The title is a fixed resource,
 * and the description formats the survey name into another resource.
 */
package com.welmelio.guudjob.userinterface.usernotification

import android.content.Context
import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.models.notification.PerformanceSurveyCreatedWithLinkNotification
import notifications.NotificationListener

internal class PerformanceSurveyCreatedWithLinkDisplay(notification: PerformanceSurveyCreatedWithLinkNotification) : PerformanceSurveyLinkDisplay(notification) {

    override fun openTarget(listener: NotificationListener) {
        // All four fields are passed on without checks. openSurvey picks either the
        // self-evaluation or the named survey, and it opens nothing when the ids it needs are
        // null.
        openSurvey(listener, (notification as PerformanceSurveyCreatedWithLinkNotification).selfEvaluation, (notification as PerformanceSurveyCreatedWithLinkNotification).profileId, (notification as PerformanceSurveyCreatedWithLinkNotification).surveyId, (notification as PerformanceSurveyCreatedWithLinkNotification).surveyName)
    }

    override fun getDescription(context: Context): String = context.getString(R.string.notification_description_performance_survey_available, (notification as PerformanceSurveyCreatedWithLinkNotification).surveyName)

    override fun getTitle(context: Context): String = context.getString(R.string.notification_title_performance_survey_available)
}
