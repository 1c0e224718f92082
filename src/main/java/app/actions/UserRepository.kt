package app.actions

import com.welmelio.guudjob.android.models.User
import com.welmelio.guudjob.android.models.UserDetailConfiguration
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.entity.HomeConfigurationEntity
import com.welmelio.guudjob.android.restV1.interfaces.IHomeConfigurationInterface
import com.welmelio.guudjob.android.restV1.mapper.UserMapper

/**
 * Loads the signed-in user, which the server sends with the home configuration. A failure of any
 * kind is told by onUserLoadFailed, which listeners that show nothing for it leave alone.
 */
class UserRepository {

    interface Listener {
        fun onUserLoaded(userInfo: User, configuration: UserDetailConfiguration?)
        fun onUserLoadFailed() {}
    }

    /**
     * The configuration is handed on only when asked for; otherwise it is null.
     */
    fun fetchUser(listener: Listener, withConfiguration: Boolean) {
        RestServices.getInstance().getHomeConfiguration(object : IHomeConfigurationInterface {
            override fun onSuccess(configuration: HomeConfigurationEntity) {
                val user = configuration.user ?: return listener.onUserLoadFailed()
                listener.onUserLoaded(UserMapper.transform(user), if (withConfiguration) UserDetailConfiguration() else null)
            }

            override fun onAccessThroughMapalError() = listener.onUserLoadFailed()
            override fun onAuthenticationFailure() = listener.onUserLoadFailed()
            override fun onForbiddenFailure() = listener.onUserLoadFailed()
            override fun onNetworkFailure() = listener.onUserLoadFailed()
            override fun onNeedToConfirmMail(userId: String, email: String, accessToken: String, refreshToken: String) = listener.onUserLoadFailed()
            override fun onUnknownFailure(e: Exception?) = listener.onUserLoadFailed()
            override fun onUserBanned() = listener.onUserLoadFailed()
            override fun onUserBlocked() = listener.onUserLoadFailed()
            override fun onUserNoLongerExists() = listener.onUserLoadFailed()
        })
    }
}
