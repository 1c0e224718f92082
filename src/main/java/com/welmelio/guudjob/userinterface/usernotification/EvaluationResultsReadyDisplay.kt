/*
 * Adapts an evaluation-results-ready notification for display. Opening passes its external link to
 * the listener. The description is always a fixed resource string, and the title is the survey
 * name.
 */
package com.welmelio.guudjob.userinterface.usernotification

import android.content.Context
import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.models.notification.EvaluationResultsReadyNotification
import notifications.NotificationListener

internal class EvaluationResultsReadyDisplay(notification: EvaluationResultsReadyNotification) : NotificationContent(notification) {

    override fun openTarget(listener: NotificationListener) {
        listener.openExternalLink((notification as EvaluationResultsReadyNotification).externalLink)
    }

    override fun getDescription(context: Context): String {
        return context.getString(R.string.notification_title_evaluation_results_ready)
    }

    override fun getTitle(context: Context): String {
        // When surveyName is null, the title falls back to the same resource the description uses,
        // so both lines then show identical text.
        return (notification as EvaluationResultsReadyNotification).surveyName ?: context.getString(R.string.notification_title_evaluation_results_ready)
    }
}
