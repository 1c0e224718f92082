package factory

import android.net.Uri
import com.welmelio.guudjob.android.deeplinking.factory.UnknownDeepLinkException
import deeplink.DeepLink

/**
 * Links into the app on the backend's address (backend_url), as the manifest's intent filter lets
 * them in: "/main_companies/<id>" opens that main company, "/profiles/<slug>" and "/users/<slug>"
 * the profile's or user's page.
 */
class UriDeepLinkFactory {

    @Throws(UnknownDeepLinkException::class)
    fun create(uri: Uri): DeepLink {
        val segments = uri.pathSegments
        if (segments.size == 2 && segments[0] == "main_companies") {
            return DeepLink(DeepLink.Kind.MAIN_COMPANY, segments[1])
        }
        if (segments.size == 2 && segments[0] == "profiles") {
            return DeepLink(DeepLink.Kind.PROFILE, segments[1])
        }
        if (segments.size == 2 && segments[0] == "users") {
            return DeepLink(DeepLink.Kind.USER, segments[1])
        }
        throw UnknownDeepLinkException("No screen for $uri")
    }
}
