// Replacement for the unserved Stream Chat SDK (stream-chat-android-client), with only the members this app calls.
package io.getstream.chat.android.client.notifications.handler

import android.content.Context
import android.content.Intent

/** Makes the push [io.getstream.chat.android.client.models.Device] of this phone. */
interface PushDeviceGenerator

class NotificationConfig(
    val pushNotificationsEnabled: Boolean = true,
    val pushDeviceGenerators: List<PushDeviceGenerator> = emptyList(),
    val shouldShowNotificationOnPush: () -> Boolean = { true },
)

/** Builds the intent a chat notification opens: (messageId, channelType, channelId). */
interface NotificationHandler {
    fun newMessageIntent(messageId: String, channelType: String, channelId: String): Intent
}

object NotificationHandlerFactory {
    fun createNotificationHandler(
        context: Context,
        newMessageIntent: (messageId: String, channelType: String, channelId: String) -> Intent,
    ): NotificationHandler = object : NotificationHandler {
        override fun newMessageIntent(messageId: String, channelType: String, channelId: String) =
            newMessageIntent(messageId, channelType, channelId)
    }
}
