// Replacement for the unserved Stream Chat SDK (stream-chat-android-pushprovider-firebase), with only the members this app calls.
package io.getstream.chat.android.pushprovider.firebase

import io.getstream.chat.android.client.notifications.handler.PushDeviceGenerator

/** Firebase as the push provider; the app adds its device itself (ChatManager). */
class FirebasePushDeviceGenerator : PushDeviceGenerator
