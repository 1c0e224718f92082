/*
 * Tells whether a Stream chat user has muted a channel, by matching channel cids.
 */
package utils

import io.getstream.chat.android.client.models.Channel
import io.getstream.chat.android.client.models.User

object ChannelUtils {
    /** Whether [user] has muted [channel]. */
    fun isMuted(channel: Channel, user: User) = user.channelMutes.any { it.channel.cid == channel.cid }
}
