/*
 * Shows a finished self-evaluation: the title names the user, the description names the survey,
 * and a tap opens an external link.
 */
package com.welmelio.guudjob.userinterface.usernotification

import android.content.Context
import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.models.notification.SomeoneCompletedSelfEvaluationNotification
import notifications.NotificationListener

class SomeoneCompletedSelfEvaluationNotificationItem(notification: SomeoneCompletedSelfEvaluationNotification) :
    NotificationContent(notification) {

    override fun getDescription(context: Context): String {
        // Each text getter casts again because only the subclass carries surveyName and userName.
        return context.getString(
            R.string.notification_description_someone_completed_self_evaluation,
            (notification as SomeoneCompletedSelfEvaluationNotification).surveyName
        )
    }

    override fun getTitle(context: Context): String {
        return context.getString(
            R.string.notification_title_someone_completed_self_evaluation,
            (notification as SomeoneCompletedSelfEvaluationNotification).userName
        )
    }

    override fun dispatchClick(listener: NotificationListener) {
        // The fragment opens the link with ACTION_VIEW and does nothing when it is null.
        listener.openLink((notification as SomeoneCompletedSelfEvaluationNotification).externalLink)
    }
}
