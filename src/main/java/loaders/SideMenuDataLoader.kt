package loaders

import android.content.Context
import com.welmelio.guudjob.android.models.SidebarAvailableProducts
import com.welmelio.guudjob.android.models.User
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.entity.HomeConfigurationEntity
import com.welmelio.guudjob.android.restV1.interfaces.IHomeConfigurationInterface
import com.welmelio.guudjob.android.restV1.mapper.UserMapper
import session.AppSession

/**
 * Loads what the side menu shows: the user (header and unread counts), the products of the
 * user's company (sections) and the company's links, all from the home configuration. Given a
 * context, it also keeps in the session whether the company's features are on, and the user's
 * premium status and e-mail.
 */
class SideMenuDataLoader @JvmOverloads constructor(private val context: Context? = null) {

    interface LoadListener {
        fun handleNetworkFailure()
        fun handleFailure(reason: Exception?)
        fun onDataLoaded(user: User, products: SidebarAvailableProducts, showLinks: Boolean, links: List<*>)
    }

    fun load(listener: LoadListener) {
        RestServices.getInstance().getHomeConfiguration(object : IHomeConfigurationInterface {
            override fun onSuccess(configuration: HomeConfigurationEntity) {
                val user = configuration.user
                if (user == null) {
                    listener.handleFailure(Exception("missing user"))
                    return
                }
                // The actions screen offers the products only while the company's features are on.
                // The search and the settings read the user's premium status and e-mail from the session.
                context?.let {
                    AppSession.getInstance().setFeatureEnabled(it, configuration.featureEnabled == true)
                    AppSession.getInstance().setPremium(it, user.isPremium == true)
                    AppSession.getInstance().setEmail(it, user.email)
                }
                listener.onDataLoaded(
                    UserMapper.transform(user),
                    configuration.sidebarAvailableProducts ?: SidebarAvailableProducts(),
                    configuration.showSidebarLinks == true,
                    configuration.sidebarLinks ?: emptyList<Any>()
                )
            }

            override fun onNetworkFailure() = listener.handleNetworkFailure()
            override fun onUnknownFailure(e: Exception?) = listener.handleFailure(e)
            override fun onAccessThroughMapalError() = listener.handleFailure(null)
            override fun onAuthenticationFailure() = listener.handleFailure(null)
            override fun onForbiddenFailure() = listener.handleFailure(null)
            override fun onNeedToConfirmMail(userId: String, email: String, accessToken: String, refreshToken: String) = listener.handleFailure(null)
            override fun onUserBanned() = listener.handleFailure(null)
            override fun onUserBlocked() = listener.handleFailure(null)
            override fun onUserNoLongerExists() = listener.handleFailure(null)
        })
    }
}
