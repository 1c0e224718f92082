package com.welmelio.guudjob.userinterface.splash

import android.content.Intent
import android.view.ViewGroup
import android.widget.TextView
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.client.models.User
import io.getstream.chat.android.ui.message.MessageListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import preferences.AppPreferences
import testing.Backend
import testing.waitFor

/** A signed-in start from a notification's tap: the idea of a push's link, the channel of a chat message (opened on a cold start, also when the user can't be loaded), over Home; Home alone for a push without a target. */
@RunWith(RobolectricTestRunner::class)
class SplashNotificationLinkTest {

    @get:Rule val backend = Backend("ana")

    private val app = RuntimeEnvironment.getApplication()

    /** The screens the start opens, by class name, with their intents. */
    private fun start(intent: Intent): Map<String, Intent> {
        val splash = Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
        waitFor { splash.isFinishing }
        return generateSequence { shadowOf(splash).nextStartedActivity ?: shadowOf(app).nextStartedActivity }
            .associateBy { it.component!!.className.substringAfterLast('.') }
    }

    @Test
    fun pushPayloadOpensTheIdea() {
        // A push shown by the system (app in the background) hands its data to the launcher activity.
        val screens = start(Intent(app, SplashActivity::class.java).putExtra("link_type", "3").putExtra("resource_id", "42"))
        assertEquals(setOf("HomeActivity", "IdeaActivity"), screens.keys)
        assertEquals("42", screens.getValue("IdeaActivity").getStringExtra("idea_id_extra"))
    }

    @Test
    fun pushPayloadWithoutATargetOpensHomeAlone() {
        val screens = start(Intent(app, SplashActivity::class.java).putExtra("link_type", "1"))
        assertEquals(setOf("HomeActivity"), screens.keys)
    }

    @Test
    fun chatNotificationOpensTheChannel() {
        // Bob made a channel with Ana; the app isn't running (no chat user), its session holds Ana's chat token.
        val chat = ChatClient.instance()
        chat.upsertUsers(listOf(User("chat-ana", "Ana Garcia")))
        chat.connectUser(User("chat-bob", "Bob Lopez"), "chat-token-bob").execute()
        chat.channel("messaging", "team").create(listOf("chat-ana"), mapOf("name" to "Team")).execute()
        chat.disconnect()
        AppPreferences.getInstance(app).chatToken = "chat-token-ana"
        // As the chat's notification handler builds it (ChatManager).
        val tap = Intent(app, SplashActivity::class.java).putExtra("deepLink", true)
            .putExtra("messageId", "m1").putExtra("channelId", "team").putExtra("channelType", "messaging")
        val screens = start(tap)
        assertEquals(setOf("HomeActivity", "MessageListActivity"), screens.keys)
        // Only the top screen is created.
        val messages = Robolectric.buildActivity(MessageListActivity::class.java, screens.getValue("MessageListActivity")).setup().get()
        assertFalse(messages.isFinishing)
        val header = (messages.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).getChildAt(0) as TextView
        assertEquals("Team", header.text.toString())
        // A load that fails (the token refused) leaves the chat unconnected; the same screens open, Home shows the error.
        AppPreferences.getInstance(app).userToken = "token-refused"
        assertEquals(setOf("HomeActivity", "MessageListActivity"), start(tap).keys)
    }
}
