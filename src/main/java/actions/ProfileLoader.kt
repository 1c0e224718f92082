/*
 * Loads a profile by slug and relays the server's answer to a Callback. On success the
 * ProfileEntity is converted by a new ProfileMapper before onProfileLoaded. Each failure kind goes
 * to the Callback method of the same name, except onUnknownFailure, which arrives as onError.
 */
package actions

import com.welmelio.guudjob.android.models.Profile
import com.welmelio.guudjob.android.models.ProfileDetailConfiguration
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.entity.ProfileEntity
import com.welmelio.guudjob.android.restV1.interfaces.IProfileInterface
import com.welmelio.guudjob.android.restV1.mapper.ProfileMapper

/**
 * Loads a profile by the slug of its public address.
 */
class ProfileLoader(private val restServices: RestServices = RestServices.getInstance()) {

    /**
     * Both parameters of onProfileLoaded are nullable, although loadProfile always passes a mapped
     * profile; only the configuration comes straight from the server.
     */
    interface Callback {
        fun onProfileLoaded(profile: Profile?, configuration: ProfileDetailConfiguration?)
        fun onError(e: Exception?)
        fun onNetworkFailure()
        fun onAccessThroughMapalError()
        fun onAuthenticationFailure()
        fun onForbiddenFailure()
        /**
         * Receives the account's id, e-mail and both tokens exactly as the server sent them, so
         * the caller can continue with mail confirmation.
         */
        fun onNeedToConfirmMail(profileId: String, email: String, accessToken: String, refreshToken: String)
        fun onUserBanned()
        fun onUserBlocked()
        fun onUserNoLongerExists()
    }

    /**
     * Each call builds a new listener and mapper, and nothing is cached, so calling this twice
     * asks the server twice.
     */
    fun loadProfile(slug: String, callback: Callback) {
        restServices.getProfile(slug, object : IProfileInterface {
            override fun onSuccess(profile: ProfileEntity, configuration: ProfileDetailConfiguration?) =
                callback.onProfileLoaded(ProfileMapper().transformProfile(profile), configuration)
            override fun onAccessThroughMapalError() = callback.onAccessThroughMapalError()
            override fun onAuthenticationFailure() = callback.onAuthenticationFailure()
            override fun onForbiddenFailure() = callback.onForbiddenFailure()
            override fun onNetworkFailure() = callback.onNetworkFailure()
            override fun onNeedToConfirmMail(userId: String, email: String, accessToken: String, refreshToken: String) =
                callback.onNeedToConfirmMail(userId, email, accessToken, refreshToken)
            // The exception may be null and is passed on unchanged.
            override fun onUnknownFailure(e: Exception?) = callback.onError(e)
            override fun onUserBanned() = callback.onUserBanned()
            override fun onUserBlocked() = callback.onUserBlocked()
            override fun onUserNoLongerExists() = callback.onUserNoLongerExists()
        })
    }
}
