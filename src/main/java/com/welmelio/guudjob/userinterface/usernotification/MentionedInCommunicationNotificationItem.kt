/*
 * Adapts a mention notification for the notification list. The title is a fixed mention string,
 * and the body inserts the notification's title into the mention template. Tapping passes the idea
 * id to the listener, so the user opens the idea where the mention happened.
 */
package com.welmelio.guudjob.userinterface.usernotification

import android.content.Context
import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.models.notification.MentionedInCommunicationNotification
import notifications.NotificationListener

class MentionedInCommunicationNotificationItem(notification: MentionedInCommunicationNotification) : NotificationItem(notification) {
    override fun navigate(listener: NotificationListener) {
        listener.openIdea((notification as MentionedInCommunicationNotification).ideaId)
    }

    override fun getBody(context: Context): String = context.getString(R.string.communication_mentioned, (notification as MentionedInCommunicationNotification).title)
    override fun getTitle(context: Context): String = context.getString(R.string.mention)
}
