/*
 * Adapts an admin-submitted-idea notification for display. The company name becomes the title, and
 * the idea title is formatted into a string resource for the description. Opening passes the idea
 * id to the listener.
 */
package com.welmelio.guudjob.userinterface.usernotification

import android.content.Context
import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.models.notification.AdminSubmittedIdeaNotification
import notifications.NotificationListener

internal class AdminSubmittedIdeaNotificationDisplay(notification: AdminSubmittedIdeaNotification) : NotificationContent(notification) {

    override fun openTarget(listener: NotificationListener) {
        // The cast works because the constructor accepts only AdminSubmittedIdeaNotification,
        // which the base class holds as notification.
        listener.openIdea((notification as AdminSubmittedIdeaNotification).ideaId)
    }

    override fun getDescription(context: Context): String = context.getString(R.string.notification_description_admin_submitted_idea, (notification as AdminSubmittedIdeaNotification).ideaTitle)

    override fun getTitle(context: Context): String = (notification as AdminSubmittedIdeaNotification).companyName
}
