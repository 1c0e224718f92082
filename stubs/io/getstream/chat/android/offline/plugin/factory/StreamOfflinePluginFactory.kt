// Replacement for the unserved Stream Chat SDK (stream-chat-android-offline), with only the members this app calls.
package io.getstream.chat.android.offline.plugin.factory

import android.content.Context
import io.getstream.chat.android.client.PluginFactory
import io.getstream.chat.android.offline.plugin.configuration.Config

/** The offline plugin; the chat here is held in memory, so its settings change nothing. */
class StreamOfflinePluginFactory(val config: Config, appContext: Context) : PluginFactory
