// Replacement for the unserved Stream Chat SDK (stream-chat-android-client), with only the members this app calls.
package io.getstream.chat.android.client

import android.content.Context
import android.os.Handler
import android.os.Looper
import io.getstream.chat.android.client.api.models.QuerySort
import io.getstream.chat.android.client.api.models.QueryUsersRequest
import io.getstream.chat.android.client.logger.ChatLogLevel
import io.getstream.chat.android.client.models.Channel
import io.getstream.chat.android.client.models.ChannelMute
import io.getstream.chat.android.client.models.Device
import io.getstream.chat.android.client.models.FilterObject
import io.getstream.chat.android.client.models.Member
import io.getstream.chat.android.client.models.Message
import io.getstream.chat.android.client.models.User
import io.getstream.chat.android.client.notifications.handler.NotificationConfig
import io.getstream.chat.android.client.notifications.handler.NotificationHandler
import io.getstream.chat.android.client.utils.Result
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.Date
import java.util.UUID
import kotlin.concurrent.thread
import org.json.JSONObject

/**
 * The chat client, with the chat service itself held in memory: users, channels, messages, mutes
 * and push devices live in this object. The chat knows the users the app gives it ([connectUser],
 * [upsertUsers]) and, as the real service does, the users the app's server keeps in step with it:
 * on connecting, those of the user's company are read from the backend (its `api_url` setting),
 * each with the team it searches in and creates channels for.
 */
class ChatClient private constructor(
    private val appContext: Context,
    internal val notificationConfig: NotificationConfig?,
    internal val notificationHandler: NotificationHandler?,
) {

    private val users = LinkedHashMap<String, User>()
    internal val channels = LinkedHashMap<String, Channel>()
    /** Push devices, by user id. */
    private val devices = HashMap<String, MutableSet<Device>>()
    /** Run after every change, so the screens that show the chat can refresh. */
    internal val listeners = LinkedHashSet<() -> Unit>()
    private var currentUser: User? = null

    fun getCurrentUser(): User? = currentUser

    /** Adds the backend's users to the chat, or updates the ones it has (name, image, extra data). */
    fun upsertUsers(list: List<User>) {
        list.forEach(::upsert)
        changed()
    }

    private fun upsert(user: User): User {
        val stored = users.getOrPut(user.id) { user }
        if (stored !== user) {
            if (user.name.isNotEmpty()) stored.name = user.name
            if (user.image.isNotEmpty()) stored.image = user.image
            stored.extraData.putAll(user.extraData)
        }
        return stored
    }

    /** Connects [user] (added to the chat if new); fails while another user is connected. */
    fun connectUser(user: User, token: String): Call<User> = Call {
        when {
            currentUser != null -> Result.error("User ${currentUser!!.id} is already connected")
            user.id.isEmpty() || token.isEmpty() -> Result.error("A user id and a token are needed")
            else -> Result.success(upsert(user).also { currentUser = it; changed(); loadServerUsers(token) })
        }
    }

    /** Reads the server's chat users off the main thread and adds them on it, while still connected. */
    private fun loadServerUsers(token: String) {
        val main = Handler(Looper.getMainLooper())
        thread {
            val read = try {
                serverUsers(token)
            } catch (e: IOException) {
                return@thread
            }
            main.post { if (currentUser != null) upsertUsers(read) }
        }
    }

    private fun serverUsers(token: String): List<User> {
        val apiUrl = appContext.getString(appContext.resources.getIdentifier("api_url", "string", appContext.packageName))
        val connection = URL(apiUrl + "v1/chat/users").openConnection() as HttpURLConnection
        connection.setRequestProperty("Authorization", "Bearer $token")
        val users = connection.inputStream.use { JSONObject(it.reader().readText()) }.getJSONArray("users")
        return (0 until users.length()).map { users.getJSONObject(it) }.map {
            val team = it.getString("team")
            User(it.getString("id"), it.getString("name"), if (it.isNull("image")) "" else it.getString("image"),
                mutableMapOf("searchTeam" to team, "defaultTeam" to team))
        }
    }

    fun disconnect() {
        currentUser = null
        changed()
    }

    fun addDevice(device: Device): Call<Unit> = withUser { me ->
        devices.getOrPut(me.id) { mutableSetOf() }.add(device)
        Result.success(Unit)
    }

    fun channel(channelType: String, channelId: String) = ChannelClient(this, channelType, channelId)

    /** [cid] is "type:id". */
    fun channel(cid: String): ChannelClient {
        val parts = cid.split(':', limit = 2)
        require(parts.size == 2) { "A cid is type:id, not $cid" }
        return channel(parts[0], parts[1])
    }

    fun queryUsers(query: QueryUsersRequest): Call<List<User>> = withUser {
        Result.success(users.values.filter { user -> query.filter.test { userField(user, it) } }.drop(query.offset).take(query.limit))
    }

    internal fun queryChannels(filter: FilterObject, sort: QuerySort<Channel>, limit: Int): Call<List<Channel>> = withUser {
        Result.success(sort.sort(channels.values.filter { channel -> filter.test { channelField(channel, it) } }).take(limit))
    }

    internal fun unreadCount(user: User): Int {
        val me = users[user.id] ?: return 0
        return channels.values
            .filter { channel -> channel.members.any { it.user == me } && me.channelMutes.none { it.channel.cid == channel.cid } }
            .sumOf { it.unreadFor(me) }
    }

    internal fun <T> withUser(block: (User) -> Result<T>) = Call { currentUser?.let(block) ?: Result.error("No user is connected") }

    internal fun user(id: String) = users[id]

    internal fun changed() = listeners.toList().forEach { it() }

    internal fun userField(user: User, field: String): List<Any?> =
        listOf(when (field) { "id" -> user.id; "name" -> user.name; else -> user.extraData[field] })

    private fun channelField(channel: Channel, field: String): List<Any?> = when (field) {
        "type" -> listOf(channel.type)
        "cid" -> listOf(channel.cid)
        "name" -> listOf(channel.name)
        "members" -> channel.members.map { it.user.id }
        "member.user.name" -> channel.members.map { it.user.name }
        else -> listOf(channel.extraData[field])
    }

    /** Builds the one client; the API key, log level and plugins change nothing in memory. */
    class Builder(apiKey: String, private val appContext: Context) {
        private var notificationConfig: NotificationConfig? = null
        private var notificationHandler: NotificationHandler? = null

        fun logLevel(level: ChatLogLevel) = this

        fun notifications(config: NotificationConfig, handler: NotificationHandler) = apply {
            notificationConfig = config
            notificationHandler = handler
        }

        fun withPlugin(factory: PluginFactory) = this

        fun build() = ChatClient(appContext.applicationContext, notificationConfig, notificationHandler).also { instance = it }
    }

    companion object {
        private var instance: ChatClient? = null

        @JvmStatic
        fun instance(): ChatClient = instance ?: throw IllegalStateException("ChatClient.Builder.build() must run first")
    }
}

interface PluginFactory

/** A request to the in-memory chat: it runs when executed or enqueued, and the callback gets its result at once. */
class Call<T> internal constructor(private val run: () -> Result<T>) {
    fun execute(): Result<T> = run()

    fun enqueue(callback: (Result<T>) -> Unit = {}) = callback(run())
}

/** The requests on one channel, by the connected user. */
class ChannelClient internal constructor(private val client: ChatClient, private val channelType: String, private val channelId: String) {
    private val cid = "$channelType:$channelId"

    /** Runs [block] when the channel exists and the connected user is a member; [change] tells the screens. */
    private fun <T> asMember(change: Boolean = true, block: (User, Channel) -> Result<T>) = client.withUser { me ->
        val channel = client.channels[cid]
        when {
            channel == null -> Result.error("Channel $cid does not exist")
            channel.members.none { it.user == me } -> Result.error("User ${me.id} is not a member of $cid")
            else -> block(me, channel).also { if (change && it.isSuccess) client.changed() }
        }
    }

    /** Creates the channel with the connected user and [memberIds]; returns it as it is if it exists. */
    fun create(memberIds: List<String>, extraData: Map<String, Any>): Call<Channel> = client.withUser { me ->
        client.channels[cid]?.let { return@withUser Result.success(it) }
        val members = (listOf(me.id) + memberIds).distinct().map { client.user(it) ?: return@withUser Result.error("Unknown user $it") }
        val channel = Channel(channelType, channelId, me, Date())
        channel.members = members.map(::Member)
        channel.extraData.putAll(extraData)
        channel.name = extraData["name"]?.toString().orEmpty()
        client.channels[cid] = channel
        client.changed()
        Result.success(channel)
    }

    /** Sets the given fields; "name" renames the channel. */
    fun update(extraData: Map<String, Any>): Call<Channel> = asMember { _, channel ->
        channel.extraData.putAll(extraData)
        extraData["name"]?.let { channel.name = it.toString() }
        Result.success(channel)
    }

    fun addMembers(memberIds: List<String>): Call<Channel> = asMember { _, channel ->
        val added = memberIds.map { client.user(it) ?: return@asMember Result.error("Unknown user $it") }
        channel.members = (channel.members.map { it.user } + added).distinct().map(::Member)
        Result.success(channel)
    }

    fun removeMembers(memberIds: List<String>): Call<Channel> = asMember { _, channel ->
        channel.members = channel.members.filterNot { it.user.id in memberIds }
        Result.success(channel)
    }

    fun mute(): Call<Unit> = asMember { me, channel ->
        me.channelMutes = me.channelMutes.filterNot { it.channel.cid == cid } + ChannelMute(me, channel)
        Result.success(Unit)
    }

    fun unmute(): Call<Unit> = asMember { me, _ ->
        me.channelMutes = me.channelMutes.filterNot { it.channel.cid == cid }
        Result.success(Unit)
    }

    fun queryMembers(offset: Int, limit: Int, filter: FilterObject, sort: QuerySort<Member>): Call<List<Member>> = asMember(false) { _, channel ->
        Result.success(sort.sort(channel.members.filter { member -> filter.test { client.userField(member.user, it) } }).drop(offset).take(limit))
    }

    /** The channel with its messages, for the message screen. */
    internal fun watch(): Call<Channel> = asMember(false) { _, channel -> Result.success(channel) }

    internal fun sendMessage(message: Message): Call<Message> = asMember { me, channel ->
        message.id = UUID.randomUUID().toString()
        message.cid = cid
        message.user = me
        message.createdAt = Date()
        channel.messages += message
        channel.lastRead[me.id] = channel.messages.size
        Result.success(message)
    }

    /** Marks every message read by the connected user; tells the screens only when some were unread. */
    internal fun markRead(): Call<Unit> = asMember(false) { me, channel ->
        if (channel.unreadFor(me) > 0) {
            channel.lastRead[me.id] = channel.messages.size
            client.changed()
        }
        Result.success(Unit)
    }
}
