// Replacement for the unserved Stream Chat SDK (stream-chat-android-client), with only the members this app calls.
package io.getstream.chat.android.client.models

import io.getstream.chat.android.client.ChatClient
import java.util.Date

/** A chat user; two users are the same when their ids are. */
class User(var id: String = "", name: String? = "", image: String? = "", val extraData: MutableMap<String, Any> = mutableMapOf()) {
    var name: String = name ?: ""
    var image: String = image ?: ""
    var channelMutes: List<ChannelMute> = emptyList()
        internal set

    /** Messages of others not yet read by this user, in the channels they belong to and have not muted. */
    val totalUnreadCount: Int get() = ChatClient.instance().unreadCount(this)

    override fun equals(other: Any?) = other is User && other.id == id
    override fun hashCode() = id.hashCode()
}

class ChannelMute(val user: User, val channel: Channel)

class Member(val user: User)

class Message(var text: String = "", var id: String = "", var cid: String = "", var user: User = User(), var createdAt: Date? = null)

class Channel internal constructor(val type: String, val id: String, val createdBy: User, val createdAt: Date) {
    val cid: String get() = "$type:$id"
    var name: String = ""
        internal set
    var members: List<Member> = emptyList()
        internal set
    val extraData: MutableMap<String, Any> = mutableMapOf()
    internal val messages = mutableListOf<Message>()
    /** How many messages each member has read, by user id. */
    internal val lastRead = HashMap<String, Int>()
    internal val lastUpdated: Date get() = messages.lastOrNull()?.createdAt ?: createdAt

    internal fun unreadFor(user: User) =
        messages.drop(lastRead[user.id] ?: 0).count { it.user != user }
}

enum class PushProvider { FIREBASE }

data class Device(val token: String, val pushProvider: PushProvider, val providerName: String?)

enum class UploadAttachmentsNetworkType { NOT_ROAMING }

/** A condition on a channel or user; [test] gets a reader of a field's values. */
class FilterObject internal constructor(internal val test: ((String) -> List<Any?>) -> Boolean)

object Filters {
    fun neutral() = FilterObject { true }

    fun eq(fieldName: String, value: Any) = FilterObject { field -> value in field(fieldName) }

    fun `in`(fieldName: String, values: List<Any>) = FilterObject { field -> field(fieldName).any { it in values } }

    /** A word of the field starts with [value], case ignored. */
    fun autocomplete(fieldName: String, value: String) = FilterObject { field ->
        field(fieldName).any { v -> v.toString().split(' ').any { it.startsWith(value, ignoreCase = true) } }
    }

    fun and(vararg filters: FilterObject) = FilterObject { field -> filters.all { it.test(field) } }
}
