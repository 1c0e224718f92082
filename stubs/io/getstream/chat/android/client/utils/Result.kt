// Replacement for the unserved Stream Chat SDK (stream-chat-android-client), with only the members this app calls.
package io.getstream.chat.android.client.utils

/** The outcome of a [io.getstream.chat.android.client.Call]: data on success, a [ChatError] otherwise. */
class Result<T> private constructor(private val value: T?, private val chatError: ChatError?) {

    val isSuccess: Boolean get() = chatError == null

    @Suppress("UNCHECKED_CAST")
    fun data(): T = if (isSuccess) value as T else throw IllegalStateException("Result is an error: ${chatError?.message}")

    fun error(): ChatError = chatError ?: throw IllegalStateException("Result is a success")

    companion object {
        fun <T> success(value: T) = Result(value, null)
        fun <T> error(message: String) = Result<T>(null, ChatError(message))
    }
}

class ChatError(val message: String?)
