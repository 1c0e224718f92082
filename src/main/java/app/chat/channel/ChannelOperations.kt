/*
 * Binds one channel's type and id to a ChatClient, so callers don't pass them on every call. Each
 * method sends its arguments to the client method of the same name and returns that ChatCall
 * unchanged. Most calls add the stored type and id in front of the caller's arguments.
 */
package app.chat.channel

import call.ChatCall
import client.ChatClient
import io.getstream.chat.android.client.models.Message
import query.ButtonState
import query.TruncateOptions
import sorting.RatingsAdapter

internal class ChannelOperations(private val channelType: String, private val channelId: String, private val client: ChatClient) {
    // Channel id in the "type:id" form
    private val cid = "$channelType:$channelId"

    fun addMembers(memberIds: List<String?>, message: Message? = null): ChatCall {
        return client.addMembers(channelType, channelId, memberIds, message)
    }

    fun addMembersWithExtraData(memberIds: List<String?>, extraData: Map<String, Any?>): ChatCall {
        return client.addMembersWithExtraData(channelType, channelId, memberIds, extraData)
    }

    fun watch(): ChatCall {
        return client.watch(channelType, channelId)
    }

    /**
     * Only the message id and the flag reach the client. The channel type and id are not passed
     * here.
     */
    fun getReplies(messageId: String, limit: Boolean = false): ChatCall {
        return client.getReplies(messageId, limit)
    }

    fun queryMessages(limit: Int? = null): ChatCall {
        return client.queryMessages(channelType, channelId, limit)
    }

    /**
     * The members list defaults to empty, so callers that don't name members pass an empty list.
     */
    fun queryMembers(offset: Int, limit: Int, filter: ButtonState, sort: RatingsAdapter, members: List<String?> = emptyList()): ChatCall {
        return client.queryMembers(channelType, channelId, offset, limit, filter, sort, members)
    }

    fun removeMembers(memberIds: List<String?>, message: Message? = null): ChatCall {
        return client.removeMembers(channelType, channelId, memberIds, message)
    }

    /**
     * skipPush is false unless the caller sets it.
     */
    fun updateMessage(message: Message, skipPush: Boolean = false): ChatCall {
        return client.updateMessage(channelType, channelId, message, skipPush)
    }

    fun stopWatching(): ChatCall {
        return client.stopWatching(channelType, channelId)
    }

    /**
     * The whole message goes to the client with no channel type or id.
     */
    fun getMessage(message: Message): ChatCall {
        return client.getMessage(message)
    }

    /**
     * Both set and unset default to empty, so a bare call passes no fields in either collection.
     */
    fun partialUpdate(set: Map<String, Any?> = emptyMap(), unset: List<String> = emptyList()): ChatCall {
        return client.partialUpdate(channelType, channelId, set, unset)
    }

    /**
     * Each call builds a new TruncateOptions with its default constructor, so callers can't change
     * the options through this class.
     */
    fun truncate(): ChatCall {
        return client.truncate(channelType, channelId, TruncateOptions())
    }
}
