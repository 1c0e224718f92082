/*
 * Loads the home configuration from RestServices and delivers it through two callbacks registered
 * beforehand with the chainable onSuccess and onFailure. fetchHomeConfiguration hands an anonymous
 * listener to the REST layer. That listener maps each server outcome onto a FailureType or, on
 * success, passes the mapped configuration on as Any. The callbacks are read when the response
 * arrives, and an outcome whose callback is unset is dropped silently.
 */
package app.actions

import app.util.ErrorReporter
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.entity.HomeConfigurationEntity
import com.welmelio.guudjob.android.restV1.interfaces.IHomeConfigurationInterface
import com.welmelio.guudjob.android.restV1.mapper.HomeConfigurationMapper
import failure.FailureType

class HomeConfigurationLoader {

    private val mapper:HomeConfigurationMapper by lazy { HomeConfigurationMapper() }

    /**
     * Receives the mapped configuration typed as Any, so callers must cast it to use it.
     */
    private var successCallback:((Any) -> Unit)?=null

    private var failureCallback:((FailureType) -> Unit)?=null

    companion object {
        private val TAG = HomeConfigurationLoader::class.java.simpleName
    }

    fun onSuccess(action:(Any) -> Unit):HomeConfigurationLoader {
        successCallback = action
        return this
    }


    fun onFailure(action:(FailureType) -> Unit):HomeConfigurationLoader {
        failureCallback = action
        return this
    }

    fun fetchHomeConfiguration() {

        RestServices.getInstance().getHomeConfiguration(object : IHomeConfigurationInterface
        {
            // This case and the mail-confirmation case below are both reported as AUTHENTICATION,
            // so callers cannot tell them apart from a plain authentication failure.
            override fun onAccessThroughMapalError() {
                this@HomeConfigurationLoader.failureCallback?.invoke(FailureType.AUTHENTICATION)
            }

            override fun onAuthenticationFailure() {
                this@HomeConfigurationLoader.failureCallback?.invoke(FailureType.AUTHENTICATION)
            }

            override fun onForbiddenFailure() {
                this@HomeConfigurationLoader.failureCallback?.invoke(FailureType.FORBIDDEN)
            }

            override fun onNeedToConfirmMail(userId: String, email: String, accessToken: String, refreshToken: String) {
                this@HomeConfigurationLoader.failureCallback?.invoke(FailureType.AUTHENTICATION)
            }

            override fun onNetworkFailure() {
                this@HomeConfigurationLoader.failureCallback?.invoke(FailureType.NETWORK)
            }

            override fun onSuccess(configuration: HomeConfigurationEntity) {

                // The try also wraps the caller's success callback: an exception thrown by the
                // mapper or by that callback is logged and then turned into an UNKNOWN failure
                // through onUnknownFailure.
                try {
                    this@HomeConfigurationLoader.successCallback?.invoke(mapper.transform(configuration))
                }catch (e : Exception)
                {
                    ErrorReporter.logError(TAG, e)
                    onUnknownFailure(e)
                }
            }

            // The exception is dropped here; only the FailureType reaches the caller.
            override fun onUnknownFailure(e: Exception?) {
                this@HomeConfigurationLoader.failureCallback?.invoke(FailureType.UNKNOWN)
            }

            override fun onUserBanned() {
                this@HomeConfigurationLoader.failureCallback?.invoke(FailureType.BANNED)
            }

            override fun onUserBlocked() {
                this@HomeConfigurationLoader.failureCallback?.invoke(FailureType.USER_BLOCKED)
            }

            override fun onUserNoLongerExists() {
                this@HomeConfigurationLoader.failureCallback?.invoke(FailureType.USER_NO_LONGER_EXISTS)
            }
        })
    }

}
