/*
 * Base class for survey notifications whose tap leads either to a self-evaluation or to a named
 * survey. Each subclass reads the fields from its own notification type and passes them to
 * openSurvey.
 */
package com.welmelio.guudjob.userinterface.usernotification

import com.welmelio.guudjob.android.models.notification.UserNotification
import notifications.NotificationListener

internal abstract class PerformanceSurveyLinkDisplay(notification: UserNotification) : NotificationContent(notification) {

    /**
     * Self-evaluation takes precedence. If selfEvaluation is true and profileId is null, nothing
     * opens, even when surveyId and surveyName are set.
     */
    fun openSurvey(listener: NotificationListener, selfEvaluation: Boolean, profileId: String?, surveyId: String?, surveyName: String?) {
        if (selfEvaluation) {
            if (profileId != null) {
                listener.openSelfEvaluation(profileId)
            }
        } else if (surveyId != null && surveyName != null) {
            listener.openSurveyByName(surveyId, surveyName)
        }
    }
}
