// Replacement for the unserved Stream Chat SDK (stream-chat-android-client), with only the members this app calls.
package io.getstream.chat.android.client.logger

enum class ChatLogLevel { ERROR }
