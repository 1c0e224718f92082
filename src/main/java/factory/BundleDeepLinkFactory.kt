/*
 * Builds a CHAT DeepLink whose resourceId joins the type and id with a colon: channelType "team"
 * with channelId "7" gives "team:7". messageId may be absent and stays null.
 */
package factory

import android.os.Bundle
import com.welmelio.guudjob.android.deeplinking.factory.UnknownDeepLinkException
import deeplink.DeepLink

/**
 * The chat notification's extras (channelType, channelId, messageId): that channel's messages.
 */
class BundleDeepLinkFactory {

    @Throws(UnknownDeepLinkException::class)
    fun create(bundle: Bundle): DeepLink {
        val type = bundle.getString("channelType")
        val id = bundle.getString("channelId")
        // A missing or empty key throws, so the resourceId that DeepLink.createIntent requires for
        // CHAT is never null.
        if (type.isNullOrEmpty() || id.isNullOrEmpty()) {
            throw UnknownDeepLinkException("No chat channel in $bundle")
        }
        return DeepLink(DeepLink.Kind.CHAT, "$type:$id", bundle.getString("messageId"))
    }
}
