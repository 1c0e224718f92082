/*
 * Presents a newly created onboarding as a notification that opens its training by trainingId. The
 * title is a fixed string, and the description formats the training title into a completion
 * prompt.
 */
package com.welmelio.guudjob.userinterface.usernotification

import android.content.Context
import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.models.notification.NewOnboardingCreatedNotification
import notifications.NotificationListener

class NewOnboardingNotificationContent(
        notification: NewOnboardingCreatedNotification
): NotificationItem(notification) {

    override fun notifyListener(listener: NotificationListener) {
        listener.openTraining((notification as NewOnboardingCreatedNotification).trainingId)
    }

    /**
     * A null trainingTitle is replaced by an empty string, so a missing title does not print as
     * the word null in the formatted prompt.
     */
    override fun getDescription(context: Context): String {
        return context.getString(
                R.string.enter_to_complete_training,
                (notification as NewOnboardingCreatedNotification).trainingTitle ?: ""
        )
    }

    override fun getTitle(context: Context): String = context.getString(
            R.string.new_onboarding_available
    )

}
