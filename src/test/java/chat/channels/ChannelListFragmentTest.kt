/*
 * Checks the long-press menu of the chat channel list, first for the channel's creator and then
 * for another member. The connect helper switches the single ChatClient to a new user. The options
 * helper shows the list fragment in a fresh activity and reads the dialog's row titles. The test
 * creates a channel as Ana, reconnects as Bob, and mutes the channel through Bob's menu.
 */
package chat.channels

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import chat2.ChatManager
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.getRecyclerView
import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.models.Avatar
import com.welmelio.guudjob.android.models.User
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.ui.channel.list.ChannelListView
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import preferences.AppPreferences
import testing.Backend
import testing.waitFor

@RunWith(RobolectricTestRunner::class)
class ChannelListFragmentTest {

    @get:Rule
    val backend = Backend("ana")

    private val app = RuntimeEnvironment.getApplication()

    private fun connect(chatId: String, name: String) {
        // ChatClient.instance() is one shared client, so the previous user's session is ended
        // before the next user connects.
        ChatClient.instance().disconnect()
        // Stores a per-user token built from the name before connecting; for example, Ana gives
        // chat-token-ana.
        AppPreferences.getInstance(app).chatToken = "chat-token-${name.lowercase()}"
        ChatManager.connectUser(app, User().apply { this.name = name; this.chatId = chatId; avatar = Avatar() })
        // The connection counts as done only once the current user carries the searchTeam extra
        // field, not merely once a user is set.
        waitFor { ChatClient.instance().getCurrentUser()?.extraData?.get("searchTeam") != null }
    }

    /** The chat inbox as the chats page shows it (ChannelListFragment.newInstance), long-pressed on its only channel. */
    private fun optionsOfTheOnlyChannel(): List<String> {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        val host = controller.get().apply { setTheme(R.style.Theme_MaterialComponents_Light_NoActionBar) }
        controller.setup()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, ChannelListFragment.newInstance()).commitNow()
        // The list is measured and laid out by hand so its rows get view holders.
        val channels = host.findViewById<ChannelListView>(R.id.channelList).apply { measure(0, 0); layout(0, 0, 1000, 2000) }
        // Waits for exactly one channel, the one the test created.
        waitFor { channels.adapter!!.itemCount == 1 }
        channels.findViewHolderForAdapterPosition(0)!!.itemView.performLongClick()
        return (ShadowDialog.getLatestDialog() as MaterialDialog).getRecyclerView().options()
    }

    private fun RecyclerView.options(): List<String> {
        measure(0, 0)
        layout(0, 0, 1000, 2000)
        // Rows must be laid out first; otherwise findViewHolderForAdapterPosition returns null and
        // the !! throws. Each title is read from the md_title view.
        return (0 until adapter!!.itemCount).map { findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.md_title).text.toString() }
    }

    @Test
    fun onlyTheCreatorRenamesAndManagesAndAnyoneMutes() {
        connect("chat-ana", "Ana")
        // Ana creates the channel with Bob as a member, which makes her its creator. execute()
        // runs the call synchronously before the list is opened.
        ChatClient.instance().channel("messaging", "lunch").create(listOf("chat-bob"), mapOf("name" to "Lunch")).execute()
        assertEquals(listOf("Members", "Change name", "Manage users", "Mute"), optionsOfTheOnlyChannel())

        connect("chat-bob", "Bob")
        val options = optionsOfTheOnlyChannel()
        // Bob's menu has only two rows, so position 1 is Mute.
        assertEquals(listOf("Members", "Mute"), options)
        val list = (ShadowDialog.getLatestDialog() as MaterialDialog).getRecyclerView()
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // The mute is checked on the connected user's channelMutes, by cid in the form type:id.
        assertEquals(listOf("messaging:lunch"), ChatClient.instance().getCurrentUser()!!.channelMutes.map { it.channel.cid })
    }
}
