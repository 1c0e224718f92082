// Replacement for the unserved Stream Chat SDK (stream-chat-android-offline), with only the members this app calls.
package io.getstream.chat.android.offline.plugin.configuration

import io.getstream.chat.android.client.models.UploadAttachmentsNetworkType

class Config(
    val backgroundSyncEnabled: Boolean,
    val userPresence: Boolean,
    val persistenceEnabled: Boolean,
    val uploadAttachmentsNetworkType: UploadAttachmentsNetworkType,
)
