package com.welmelio.guudjob.android.service

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import com.google.firebase.messaging.RemoteMessage
import com.welmelio.guudjob.userinterface.splash.SplashActivity
import deeplink.DeepLink
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A push becomes a notification whose tap opens the splash with the push's deep link; Mixpanel pushes show nothing. */
@RunWith(RobolectricTestRunner::class)
class FirebaseListenerServiceTest {

    private val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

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
    fun mixpanelPushPostsNothing() {
        receive(ideaPush + ("mp_message" to "hi"))
        assertTrue(shadowOf(manager).allNotifications.isEmpty())
    }
}
