/*
 * Lets the user pick chat users, either to start a new Stream channel or to change the members of
 * an existing one. The mode depends on whether a channel cid extra was passed. With a cid, the
 * current members are loaded into the selection and the update action compares them against the
 * final selection. Without one, the create action builds a new channel. Search results arrive
 * through SearchQueryListener calling searchUsers and fill searchAdapter. Clicks there add users
 * to selection, the shared list that both create and update read.
 */
package com.welmelio.guudjob.userinterface.chat

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import chat.channels.AcknowledgementSelectorAdapter
import chat.channels.ChatMessageActivity
import chat.channels.SelectedUsersAdapter
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.setActionButtonEnabled
import com.afollestad.materialdialogs.input.getInputField
import com.afollestad.materialdialogs.input.input
import com.welmelio.guudjob.R
import decorations.ListItemDecoration
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.client.api.models.QuerySort
import io.getstream.chat.android.client.api.models.QueryUsersRequest
import io.getstream.chat.android.client.models.Filters
import io.getstream.chat.android.client.models.Member
import io.getstream.chat.android.client.models.User
import java.util.UUID
import org.jetbrains.anko.startActivity

class PeopleSearchActivity : AppCompatActivity(), AcknowledgementSelectorAdapter.UserClickListener, SelectedUsersAdapter.SelectedUserRemovedListener {

    /**
     * Shows search results; a tap on a row comes back through onUserClick.
     */
    private val searchAdapter = AcknowledgementSelectorAdapter(this)
    /**
     * The chosen users; createChat and updateChat both take their member lists from here, and its
     * remove callback arrives in onUserRemoved.
     */
    private val selection = SelectedUsersAdapter(this)
    private val chatClient: ChatClient by lazy { ChatClient.instance() }
    private val channelCid: String? by lazy { intent.getStringExtra(CHANNEL_CID_KEY) }
    private val channelName: String? by lazy { intent.getStringExtra(CHANNEL_NAME_KEY) }
    /**
     * Channel members as first loaded, without the current user; it is set only when loadMembers
     * succeeds and is the baseline updateChat compares against.
     */
    private lateinit var initialUsers: List<User>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_people_search)
        title = if (channelName == null) {
            getString(R.string.chat_people_search_title)
        } else {
            getString(R.string.chat_people_update_title, channelName)
        }
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        setupSearchView()
        setupLists()

        if (channelCid != null) {
            loadMembers()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.get_stream_selector, menu)
        // Exactly one of the two actions is visible: create when no channel cid was given, update
        // when one was.
        menu.findItem(R.id.action_create).isVisible = channelCid == null
        menu.findItem(R.id.action_update).isVisible = channelCid != null
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            R.id.action_create -> {
                createChat()
                true
            }
            R.id.action_update -> {
                updateChat()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    override fun onUserClick(user: User) {
        selection.addUser(user)
    }

    override fun onUserRemoved(user: User) {
        selection.removeUser(user)
    }

    private fun createChat() {
        if (selection.getUsers().isEmpty()) {
            Toast.makeText(this, R.string.new_chat_select_user_error, Toast.LENGTH_SHORT).show()
            return
        }

        // With two or more users a group name is required. Because waitForPositiveButton is false,
        // the input callback runs on every edit, so the positive button stays disabled while the
        // field is empty.
        if (selection.getUsers().size > 1) {
            MaterialDialog(this)
                .title(R.string.chat_group_name)
                .input(waitForPositiveButton = false) { dialog, text ->
                    val valid = text.isNotEmpty()
                    dialog.getInputField().error = if (valid) null else getString(R.string.not_empty)
                    dialog.setActionButtonEnabled(WhichButton.POSITIVE, valid)
                }
                .positiveButton(R.string.create_new_chat) {
                    val userName = it.getInputField().text.toString()
                    createChannel(selection.getUsers(), userName)
                }
                .show()
        } else {
            // A single user gets a channel whose name is the empty default.
            createChannel(selection.getUsers())
        }
    }

    private fun updateChat() {
        // Nothing happens until loadMembers has filled initialUsers, so an early tap on update is
        // ignored.
        if (!::initialUsers.isInitialized) return
        showProgress(true)
        // Users no longer selected leave the channel, newly selected ones join it
        val remove = initialUsers - selection.getUsers().toSet()
        // For example, initial members A and B with B and C selected give remove = [A] and add =
        // [C].
        val add = selection.getUsers() - initialUsers.toSet()

        // Removal runs first, and adding starts only after removal succeeds; the activity finishes
        // only when both steps succeed or were not needed. Any failure hides the progress and
        // keeps the screen open.
        val channelOps = chatClient.channel(channelCid!!)
        val addMembers = {
            if (add.isNotEmpty()) {
                channelOps.addMembers(add.map { it.id }).enqueue { result ->
                    if (result.isSuccess) finish() else showUpdateError()
                }
            } else {
                finish()
            }
        }
        if (remove.isNotEmpty()) {
            channelOps.removeMembers(remove.map { it.id }).enqueue { result ->
                if (result.isSuccess) addMembers() else showUpdateError()
            }
        } else {
            addMembers()
        }
    }

    private fun showUpdateError() {
        showProgress(false)
        Toast.makeText(this, R.string.popup_text_network_error, Toast.LENGTH_SHORT).show()
    }

    private fun setupLists() {
        findViewById<RecyclerView>(R.id.recycler_search).addItemDecoration(ListItemDecoration(0))
        findViewById<RecyclerView>(R.id.recycler_search).adapter = searchAdapter
        findViewById<RecyclerView>(R.id.recycler_selected).adapter = selection
    }

    private fun loadMembers() {
        showProgress(true)
        // Requests members from offset 0, up to 100, with no filter and the default sort.
        chatClient.channel(channelCid!!).queryMembers(
            0,
            100,
            Filters.neutral(),
            QuerySort()
        ).enqueue { result ->
            if (result.isSuccess) {
                // The current user is dropped, so they never show up in the selection.
                // createChannel adds them back on its own.
                initialUsers = result.data().map(Member::user).filterNot { it.id == chatClient.getCurrentUser()?.id }
                selection.addUsers(initialUsers)
                showProgress(false)
            } else {
                result.error().message
                Toast.makeText(this, R.string.popup_text_network_error, Toast.LENGTH_SHORT).show()
                // A failed member load closes the screen instead of letting the user edit an empty
                // selection.
                finish()
            }
        }
    }

    private fun setupSearchView() {
        findViewById<SearchView>(R.id.search_user).setOnQueryTextListener(SearchQueryListener(this))
        findViewById<SearchView>(R.id.search_user).requestFocus()
    }

    private fun showProgress(visible: Boolean) {
        findViewById<FrameLayout>(R.id.search_progress).visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Called by SearchQueryListener. It matches names by autocomplete, limited to users whose
     * searchTeam equals the current user's own searchTeam extra data, and returns up to 30 results
     * from offset 0.
     */
    fun searchUsers(name: String) {
        val user = chatClient.getCurrentUser()!!
        val filteredBy = user.extraData["searchTeam"]!!
        filteredBy.toString()
        val filter = QueryUsersRequest(
            Filters.and(
                Filters.autocomplete("name", name),
                Filters.eq("searchTeam", filteredBy)
            ),
            0,
            30
        )

        showProgress(true)
        chatClient.queryUsers(filter).enqueue { result ->
            if (result.isSuccess) {
                // Results replace the adapter contents, minus the current user. The progress
                // indicator is hidden on success and failure alike.
                searchAdapter.setUsers(
                    result.data().filterNot { it.id == chatClient.getCurrentUser()?.id })
            } else {
                Toast.makeText(this, R.string.popup_text_network_error, Toast.LENGTH_SHORT).show()
            }
            showProgress(false)
        }
    }

    /**
     * Creates a "messaging" channel with a random UUID id. Its members are the current user
     * followed by the selected ids, and its extra data holds the team from the current user's
     * defaultTeam and the given name.
     */
    private fun createChannel(users: List<User>, name: String = "") {
        val ownUser = chatClient.getCurrentUser()!!
        val ownUserId = ownUser.id
        val team = ownUser.extraData["defaultTeam"]!!
        val memberList = users.map { it.id }
        val channelId = UUID.randomUUID().toString()

        chatClient.channel(
            "messaging",
            channelId
        ).create(
            listOf(ownUserId) + memberList,
            mapOf("team" to team, "name" to name)
        ).enqueue { result ->
            if (result.isSuccess) {
                // On success it opens the new channel by its cid and closes this screen, so back
                // navigation skips the picker.
                startActivity(ChatMessageActivity.newIntent(this, result.data().cid))
                finish()
            } else {
                StringBuilder().append("Could not open chat for users ").append(memberList)
                Toast.makeText(this, R.string.popup_text_network_error, Toast.LENGTH_SHORT).show()
            }
        }
    }

    companion object {
        const val CHANNEL_CID_KEY = "CHANNEL_CID"
        const val CHANNEL_NAME_KEY = "CHANNEL_NAME"
        /**
         * A null channelCid opens the screen in create mode, and a cid opens it in update mode. If
         * the fragment has no activity, nothing starts.
         */
        fun start(fragment: Fragment, channelCid: String? = null, channelName: String? = null) {
            fragment.activity?.startActivity<PeopleSearchActivity>(
                CHANNEL_CID_KEY to channelCid,
                CHANNEL_NAME_KEY to channelName
            )
        }
    }
}
