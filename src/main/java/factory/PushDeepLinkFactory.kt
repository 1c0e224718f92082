package factory

import com.welmelio.guudjob.android.deeplinking.factory.MissingResourceIdException
import com.welmelio.guudjob.android.deeplinking.factory.UnknownDeepLinkException
import com.welmelio.guudjob.android.models.PushMessage
import deeplink.DeepLink

/**
 * A push's link: link_type 3 opens the idea in resource_id; 1 (ratings, likes, recognitions) and
 * 2 (surveys) open Home, where their lists are.
 */
class PushDeepLinkFactory {

    @Throws(UnknownDeepLinkException::class, MissingResourceIdException::class)
    fun create(message: PushMessage): DeepLink {
        val linkType = message.linkType ?: throw UnknownDeepLinkException("Push without link_type")
        return when (linkType) {
            1, 2 -> DeepLink(DeepLink.Kind.HOME)
            3 -> DeepLink(DeepLink.Kind.IDEA, message.resourceId ?: throw MissingResourceIdException(linkType))
            else -> throw UnknownDeepLinkException("Unknown link_type $linkType")
        }
    }
}
