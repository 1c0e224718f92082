/*
 * Adapts a vote notification for display. It uses only a title built from the voter's name, and
 * tapping opens the voted idea through the listener.
 */
package com.welmelio.guudjob.userinterface.usernotification

import android.content.Context
import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.models.notification.VotedOnIdeaNotification
import notifications.NotificationListener

class VotedOnIdeaNotificationItem(notification: VotedOnIdeaNotification) : NotificationItem(notification) {
    override fun navigate(listener: NotificationListener) {
        listener.openIdea((notification as VotedOnIdeaNotification).ideaId)
    }

    /**
     * The body is always empty; all the content is in the title.
     */
    override fun getBody(context: Context): String = ""
    override fun getTitle(context: Context): String = context.getString(R.string.notification_title_voted_on_idea, (notification as VotedOnIdeaNotification).userName)
}
