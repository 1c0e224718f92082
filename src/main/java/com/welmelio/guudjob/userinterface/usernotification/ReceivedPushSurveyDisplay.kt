/*
 * Adapts a received push-survey notification for display. The title formats the survey name, and
 * the anonymous flag chooses the description resource. Opening passes the survey id, first block
 * id, name and anonymity flag to the listener.
 */
package com.welmelio.guudjob.userinterface.usernotification

import android.content.Context
import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.models.notification.ReceivedPushSurveyNotification
import notifications.NotificationListener

internal class ReceivedPushSurveyDisplay(notification: ReceivedPushSurveyNotification) : NotificationContent(notification) {

    override fun openTarget(listener: NotificationListener) {
        (notification as ReceivedPushSurveyNotification).let {
            // The listener takes its arguments in this order: survey id, first block id, survey
            // name, anonymous flag.
            listener.openPushSurvey(it.surveyId, it.firstBlockId, it.name, it.anonymous)
        }
    }

    /**
     * For example, when anonymous is true the anonymous description resource is used, and when it
     * is false the plain one is used.
     */
    override fun getDescription(context: Context): String = context.getString(if ((notification as ReceivedPushSurveyNotification).anonymous) R.string.notification_description_received_push_survey_anonymous else R.string.notification_description_received_push_survey)

    override fun getTitle(context: Context): String {
        return context.getString(R.string.notification_title_received_push_survey, (notification as ReceivedPushSurveyNotification).name)
    }
}
