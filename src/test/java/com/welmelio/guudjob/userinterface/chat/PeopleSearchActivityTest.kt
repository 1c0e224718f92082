/*
 * Tests the people search that starts new chats, with the chat client connected as the signed-in
 * user before each test. One test searches by name, selects the single result and creates the chat
 * from the menu. It then builds the message list from the intent that was started and sends a
 * message. The message list is read by child position in its root layout: the title at 0, the
 * messages at 1 and the input bar at 2, so a change to that layout breaks these casts. The other
 * test checks that searching needs three letters.
 */
package com.welmelio.guudjob.userinterface.chat

import android.content.Intent
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import chat2.ChatManager
import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.models.Avatar
import com.welmelio.guudjob.android.models.User
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.ui.message.MessageListActivity
import org.junit.Assert.assertEquals
import org.junit.Before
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

@RunWith(RobolectricTestRunner::class)
class PeopleSearchActivityTest {

    @get:Rule
    val backend = Backend("ana")

    private val app = RuntimeEnvironment.getApplication()

    /** Ana signed in to the chat as the app does once her user is loaded: the stored chat token and her chat id. */
    @Before
    fun connectToChat() {
        // The chat token is stored before connectUser runs, so the connection can use it.
        AppPreferences.getInstance(app).chatToken = "chat-token-ana"
        ChatManager.connectUser(app, User().apply { name = "Ana"; surname = "Garcia"; chatId = "chat-ana"; avatar = Avatar() })
        // The connection completes asynchronously; the test treats the current user's "searchTeam"
        // extra data being present as connected.
        waitFor { ChatClient.instance().getCurrentUser()?.extraData?.get("searchTeam") != null }
    }

    /** As the new-chat button of the chat list starts it (PeopleSearchActivity.start). */
    private fun open() = Robolectric.buildActivity(PeopleSearchActivity::class.java, Intent(app, PeopleSearchActivity::class.java)).setup().get()

    /**
     * Each call finds the results list again and lays it out, so view holders can be read after
     * each search.
     */
    private fun PeopleSearchActivity.results() = findViewById<RecyclerView>(R.id.recycler_search).apply { measure(0, 0); layout(0, 0, 1000, 2000) }

    @Test
    fun aNewChatWithAColleagueShowsTheMessageSent() {
        val search = open()
        // The second argument submits the query rather than only setting its text.
        search.findViewById<SearchView>(R.id.search_user).setQuery("Bob", true)
        waitFor { search.results().adapter!!.itemCount == 1 }
        // The tap that selects the person goes to the button inside the row, not to the row
        // itself.
        search.results().findViewHolderForAdapterPosition(0)!!.itemView.findViewById<ImageButton>(R.id.acknowledgeRemoveButton).performClick()
        // clickMenuItem sends the create action through the activity's options-item handling.
        shadowOf(search).clickMenuItem(R.id.action_create)

        val started = shadowOf(search).nextStartedActivity
        assertEquals(MessageListActivity::class.java.name, started.component?.className)
        // The started intent is given to a new controller, as the system would launch it.
        val chat = Robolectric.buildActivity(MessageListActivity::class.java, started).setup().get()
        val screen = chat.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as LinearLayout
        val bar = screen.getChildAt(2) as LinearLayout
        (bar.getChildAt(0) as EditText).setText("Lunch at one?")
        // The bar's second child is the send control.
        bar.getChildAt(1).performClick()

        val messages = screen.getChildAt(1) as ListView
        // The adapter's last item is the newest message, shown as the sender's full name, a colon
        // and the text.
        assertEquals("Ana Garcia: Lunch at one?", messages.adapter.getItem(messages.adapter.count - 1))
        // A chat with one colleague is shown by the colleague's name.
        assertEquals("Bob Lopez", (screen.getChildAt(0) as TextView).text.toString())
    }

    @Test
    fun searchStartsAtThreeLetters() {
        val search = open()
        // Two letters, one below the threshold.
        search.findViewById<SearchView>(R.id.search_user).setQuery("Bo", true)
        // This condition holds at once; the count read after it must still be zero for the
        // two-letter query.
        waitFor { true }
        assertEquals(0, search.results().adapter!!.itemCount)

        // With three letters the search runs and finds exactly one person.
        search.findViewById<SearchView>(R.id.search_user).setQuery("Car", true)
        waitFor { search.results().adapter!!.itemCount == 1 }
    }
}
