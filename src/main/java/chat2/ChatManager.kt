/*
 * Sets up the Stream chat client, connects the app's user to it, and registers the Firebase push
 * token with chat once that connection succeeds. initChatClient builds the client with offline
 * storage, error-level logging and a notification handler whose tap intent opens SplashActivity
 * with the message and channel ids as extras. It has to have built the client before connectUser
 * runs, because connectUser reaches the client through ChatClient.instance(). Connection and
 * device registration results arrive asynchronously through enqueue callbacks, and failures are
 * only logged to Crashlytics.
 */
package chat2

import android.content.Context
import android.content.Intent
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.models.User
import com.welmelio.guudjob.userinterface.splash.SplashActivity
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.client.logger.ChatLogLevel
import io.getstream.chat.android.client.models.Device
import io.getstream.chat.android.client.models.PushProvider
import io.getstream.chat.android.client.models.UploadAttachmentsNetworkType
import io.getstream.chat.android.client.notifications.handler.NotificationConfig
import io.getstream.chat.android.client.notifications.handler.NotificationHandler
import io.getstream.chat.android.client.notifications.handler.NotificationHandlerFactory
import io.getstream.chat.android.client.utils.Result
import io.getstream.chat.android.offline.plugin.configuration.Config
import io.getstream.chat.android.offline.plugin.factory.StreamOfflinePluginFactory
import io.getstream.chat.android.pushprovider.firebase.FirebasePushDeviceGenerator
import preferences.AppPreferences

/**
 * Holds no state and every member sits in the companion, so callers use ChatManager.connectUser
 * and ChatManager.initChatClient without an instance.
 */
abstract class ChatManager {

    companion object {
        fun connectUser(context: Context, user: User) {
            val currentUser = ChatClient.instance().getCurrentUser()

            // If a user is already connected the call does nothing, so repeated calls neither
            // reconnect nor register the push device again.
            if (currentUser != null) {
                return
            }

            // With no stored chat token, or with no chatId on the user, there is nothing to
            // authenticate with, so the method returns silently.
            val chatToken = AppPreferences.getInstance(context).chatToken ?: return

            val chatId = user.chatId ?: return
            // Maps the app user to Stream's User model, with chatId as the Stream id and the
            // medium avatar URL as the image.
            val chatUser = io.getstream.chat.android.client.models.User(
                id = chatId,
                name = user.fullName,
                image = user.avatar.mediumUrl
            )

            // Connecting is asynchronous: enqueue hands the result to onConnectResult, which
            // registers the push token only on success.
            ChatClient.instance().connectUser(chatUser, chatToken)
                .enqueue { onConnectResult(user, chatToken, context, it) }
        }

        private fun onConnectResult(user: User, chatToken: String, context: Context, result: Result<*>) {
            if (result.isSuccess) {
                registerPushToken(context)
            } else {
                // A failed connection is only logged, with the app user's id rather than the chat
                // id, and nothing here retries it.
                FirebaseCrashlytics.getInstance().log("Could not authenticate user with id ${user.id}")
            }
        }

        /**
         * Registers the Firebase token saved in preferences as a chat push device. When no token
         * is stored, nothing is registered and nothing is logged.
         */
        private fun registerPushToken(context: Context) {
            val token = AppPreferences.getInstance(context).pushToken
            if (token != null) {
                val device = Device(token, PushProvider.FIREBASE, "Firebase")
                ChatClient.instance().addDevice(device).enqueue { result ->
                    onPushRegistered(result)
                }
            }
        }

        /**
         * Only failures are logged; a successful registration needs no further step.
         */
        private fun onPushRegistered(result: Result<*>) {
            if (!result.isSuccess) {
                FirebaseCrashlytics.getInstance().log("Could not register push device: ${result.error().message}")
            }
        }

        fun initChatClient(context: Context) {
            // The Stream API key comes from string resources.
            val token = context.getString(R.string.stream_chat_api_key)
            // Offline plugin configuration
            val offlinePluginFactory = StreamOfflinePluginFactory(
                Config(true, true, true, UploadAttachmentsNetworkType.NOT_ROAMING),
                context
            )
            // Only errors from the chat SDK are logged.
            val logLevel = ChatLogLevel.ERROR

            // shouldShowNotificationOnPush returns false, so the SDK does not show its own
            // notification when a push arrives. Push devices are generated through Firebase.
            val notificationConfig = NotificationConfig(
                pushNotificationsEnabled = true,
                pushDeviceGenerators = listOf(FirebasePushDeviceGenerator()),
                shouldShowNotificationOnPush = { false }
            )

            // The lambda builds the intent used when a chat notification is tapped: SplashActivity
            // receives deepLink=true plus the message id, the channel id and the channel type as
            // extras.
            val handler: NotificationHandler = NotificationHandlerFactory.createNotificationHandler(
                context,
                { id: String, type: String, channelId: String ->
                    val intent = Intent(context, SplashActivity::class.java)

                    intent.putExtra("deepLink", true)
                    intent.putExtra("messageId", id)
                    intent.putExtra("channelId", channelId)
                    intent.putExtra("channelType", type)

                    intent
                }
            )

            // build() registers the client as the instance that ChatClient.instance() returns
            // later, including in connectUser.
            ChatClient.Builder(token, context)
                .logLevel(logLevel)
                .notifications(notificationConfig, handler)
                .withPlugin(offlinePluginFactory)
                .build()
        }
    }
}
