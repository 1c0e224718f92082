package com.welmelio.guudjob.android.service

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import com.google.firebase.messaging.RemoteMessage
import com.welmelio.guudjob.userinterface.home.activity.HomeActivity
import com.welmelio.guudjob.userinterface.splash.SplashActivity
import deeplink.DeepLink
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.client.models.Device
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.Backend
import testing.waitFor

/** A push becomes a notification whose tap opens the splash with the push's deep link; Mixpanel pushes show nothing; a new token reaches the chat. */
@RunWith(RobolectricTestRunner::class)
class FirebaseListenerServiceTest {

    @get:Rule val backend = Backend("ana")

    private val app = RuntimeEnvironment.getApplication()

    private val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    private val ideaPush = mapOf("link_type" to "3", "resource_id" to "42", "gcm.n.e" to "1", "gcm.n.body" to "A new idea")

    private fun receive(data: Map<String, String>) = Robolectric.buildService(FirebaseListenerService::class.java).create().get()
        .onMessageReceived(RemoteMessage.Builder("x").setData(data).build())

    @Test
    fun ideaPushOpensSplashWithTheIdeaLink() {
        // The text comes from the notification part (gcm.n.*); without a title the app name is used.
        receive(ideaPush)
        val shown = shadowOf(manager).allNotifications.single { it.contentIntent != null }
        assertEquals("Guudjob", shown.extras.getString(Notification.EXTRA_TITLE))
        val tap = shown.contentIntent
        val intent = shadowOf(tap).savedIntents.last()
        assertEquals(SplashActivity::class.java.name, intent.component!!.className)
        val link = intent.getParcelableExtra<DeepLink>("deepLink")!!
        assertEquals(DeepLink.Kind.IDEA, link.kind)
        assertEquals("42", link.resourceId)
    }

    @Test
    fun aNewTokenBecomesTheChatsPushDevice() {
        Robolectric.buildService(FirebaseListenerService::class.java).create().get().onNewToken("fcm-1")
        // Home connects the signed-in user to the chat once the user is loaded.
        Robolectric.buildActivity(HomeActivity::class.java, Intent(app, HomeActivity::class.java)).setup()
        waitFor { ChatClient.instance().getCurrentUser() != null }
        @Suppress("UNCHECKED_CAST") // the chat's push devices, by chat user; nothing in the app reads them back
        val devices = ChatClient::class.java.getDeclaredField("devices").apply { isAccessible = true }.get(ChatClient.instance()) as Map<String, Set<Device>>
        assertEquals(setOf("fcm-1"), devices["chat-ana"]!!.map { it.token }.toSet())
    }

    @Test
    fun mixpanelPushPostsNothing() {
        receive(ideaPush + ("mp_message" to "hi"))
        assertTrue(shadowOf(manager).allNotifications.isEmpty())
    }
}
