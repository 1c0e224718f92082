/*
 * Adapts a commented-on-idea notification for display. The commenter's user name is formatted into
 * the title resource, and opening passes the idea id to the listener.
 */
package com.welmelio.guudjob.userinterface.usernotification

import android.content.Context
import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.models.notification.CommentedOnIdeaNotification
import notifications.NotificationListener

internal class CommentedOnIdeaDisplay(notification: CommentedOnIdeaNotification) : NotificationContent(notification) {

    override fun openTarget(listener: NotificationListener) {
        listener.openIdea((notification as CommentedOnIdeaNotification).ideaId)
    }

    /**
     * This kind of notification has no second line of text, so the description is always empty.
     */
    override fun getDescription(context: Context): String = ""

    override fun getTitle(context: Context): String = context.getString(R.string.notification_title_commented_on_idea, (notification as CommentedOnIdeaNotification).userName)
}
