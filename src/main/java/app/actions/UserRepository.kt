package app.actions

import com.welmelio.guudjob.android.models.User
import com.welmelio.guudjob.android.models.UserDetailConfiguration
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.entity.HomeConfigurationEntity
import com.welmelio.guudjob.android.restV1.interfaces.IHomeConfigurationInterface
import com.welmelio.guudjob.android.restV1.mapper.UserMapper

/**
 * Loads the signed-in user, which the server sends with the home configuration. Failures are
 * dropped: the listener hears only of a loaded user.
 */
class UserRepository {

    interface Listener {
        fun onUserLoaded(userInfo: User, configuration: UserDetailConfiguration?)
    }

    /**
     * The configuration is handed on only when asked for; otherwise it is null.
     */
    fun fetchUser(listener: Listener, withConfiguration: Boolean) {
        RestServices.getInstance().getHomeConfiguration(object : IHomeConfigurationInterface {
            override fun onSuccess(configuration: HomeConfigurationEntity) {
                val user = configuration.user ?: return
                listener.onUserLoaded(UserMapper.transform(user), if (withConfiguration) UserDetailConfiguration() else null)
            }

            override fun onAccessThroughMapalError() {}
            override fun onAuthenticationFailure() {}
            override fun onForbiddenFailure() {}
            override fun onNetworkFailure() {}
            override fun onNeedToConfirmMail(userId: String, email: String, accessToken: String, refreshToken: String) {}
            override fun onUnknownFailure(e: Exception?) {}
            override fun onUserBanned() {}
            override fun onUserBlocked() {}
            override fun onUserNoLongerExists() {}
        })
    }
}
