/*
 * Top-level functions that fold their arguments' hashCode values into one Int. Equal arguments
 * always give equal results, but different arguments can collide. Int arithmetic wraps on overflow
 * without an error. hashQueryRequest and hashPayloadRequest differ only by seed, so the same
 * QueryRequest gives two different values.
 */
package chat.keys

import chat.requests.ChannelRequest
import chat.requests.Filter
import chat.requests.QueryRequest
import chat.requests.Request
import chat.sorting.Sort
import io.getstream.chat.android.client.models.Message
import io.getstream.chat.android.client.models.Reaction

// Each key starts from a fixed seed and folds in the argument hash codes (31x per step).

fun hashMessageFlag(messageId: String, flag: Boolean): Int {
  // A Boolean hashes to 1231 when true and 1237 when false on the JVM, so the flag changes the
  // result.
  var result = 777903044 + messageId.hashCode()
  result = result * 31 + flag.hashCode()
  return result
}

fun hashReactionUpdate(messageId: String, reactionType: String, userId: String?): Int {
  var result = -1337791124 + messageId.hashCode()
  result = result * 31 + reactionType.hashCode()
  // A null userId contributes 0, as the nullable arguments in hashEvent and hashReactionEntry also
  // do.
  result = result * 31 + (userId?.hashCode() ?: 0)
  return result
}

fun hashMessageId(messageId: String): Int {
  return -1011292625 + messageId.hashCode()
}

fun hashMessageIndex(messageId: String, index: Int): Int {
  var result = -979290802 + messageId.hashCode()
  // Example for id "a" (hashCode 97) and index 2: the seed plus 97 is -979290705. Times 31 this
  // wraps to -293240783, and adding 2 gives -293240781.
  result = result * 31 + index
  return result
}

fun hashMessageReplies(messageId: String, firstId: String, limit: Int): Int {
  var result = 12262777 + messageId.hashCode()
  result = result * 31 + firstId.hashCode()
  // limit and firstId are folded separately, so the same message with a different page start or
  // size gives a different value.
  result = result * 31 + limit
  return result
}

fun hashChannelRequest(channelType: String, channelId: String, request: ChannelRequest): Int {
  var result = -265582555 + channelType.hashCode()
  result = result * 31 + channelId.hashCode()
  result = result * 31 + request.hashCode()
  return result
}

fun hashRequest(request: Request): Int {
  return 356878952 + request.hashCode()
}

fun hashChannelQuery(
  channelType: String,
  channelId: String,
  limit: Int,
  offset: Int,
  filter: Filter,
  sort: Sort,
  members: List<*>
): Int {
  var result = 1947320015 + channelType.hashCode()
  result = result * 31 + channelId.hashCode()
  result = result * 31 + limit
  result = result * 31 + offset
  result = result * 31 + filter.hashCode()
  result = result * 31 + sort.hashCode()
  // A list's hashCode depends on element order, so the same members in another order usually give
  // a different value.
  result = result * 31 + members.hashCode()
  return result
}

fun hashEvent(eventType: String, channelType: String, channelId: String, userId: String?): Int {
  var result = 2079109742 + eventType.hashCode()
  result = result * 31 + channelType.hashCode()
  result = result * 31 + channelId.hashCode()
  // Folding order matters: swapping channelType and channelId generally changes the result.
  result = result * 31 + (userId?.hashCode() ?: 0)
  return result
}

fun hashQueryRequest(request: QueryRequest): Int {
  return 2124684361 + request.hashCode()
}

fun hashReactionEntry(reaction: Reaction, isLocal: Boolean, sourceTag: String?): Int {
  var result = -116857809 + reaction.hashCode()
  result = result * 31 + isLocal.hashCode()
  result = result * 31 + (sourceTag?.hashCode() ?: 0)
  return result
}

fun hashPayloadRequest(request: QueryRequest): Int {
  return 447467194 + request.hashCode()
}

fun hashMessage(message: Message): Int {
  return -593915678 + message.hashCode()
}
