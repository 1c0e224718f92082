/*
 * Adapts a new-idea notification for display. The idea's title is the heading and the body names
 * the author and the room. Tapping hands the idea id to the listener.
 */
package com.welmelio.guudjob.userinterface.usernotification

import android.content.Context
import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.models.notification.NewIdeaCreatedNotification
import notifications.NotificationListener

class NewIdeaCreatedNotificationItem(notification: NewIdeaCreatedNotification) : NotificationItem(notification) {
    override fun navigate(listener: NotificationListener) {
        listener.openIdea((notification as NewIdeaCreatedNotification).ideaId)
    }

    override fun getBody(context: Context): String {
        val n = notification as NewIdeaCreatedNotification
        // Null names are replaced by empty strings; otherwise formatting would put the literal
        // text "null" into the sentence.
        return context.getString(R.string.user_published_idea_text,   n.employeeName ?: "", n.roomName ?: "")
    }

    /**
     * A missing idea title shows as an empty heading rather than failing.
     */
    override fun getTitle(context: Context): String = (notification as NewIdeaCreatedNotification).ideaTitle ?: ""
}
