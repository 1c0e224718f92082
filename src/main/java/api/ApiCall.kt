/*
 * Lets a request be set up by chaining and then started. onSuccess and onFailure store lambdas and
 * return this same object, and a subclass's execute starts the call. Every IRestInterface failure
 * is turned into a FailureType for the single failure lambda.
 */
package api

import com.welmelio.guudjob.android.restV1.interfaces.IRestInterface
import failure.FailureType

/**
 * A server call built first and started with execute. The caller registers its success and failure
 * callbacks before; the Retrofit 1 failures reach the failure callback as a FailureType.
 */
abstract class ApiCall : IRestInterface {

    /**
     * Starts as a no-op, so a call run without onSuccess drops its result; only this class can set
     * it, while subclasses invoke it.
     */
    protected var successCallback: (Any?) -> Unit = {}
        private set

    private var failureCallback: (FailureType) -> Unit = {}

    abstract fun execute()

    fun onSuccess(callback: (Any?) -> Unit): ApiCall {
        successCallback = callback
        return this
    }

    fun onFailure(callback: (FailureType) -> Unit): ApiCall {
        failureCallback = callback
        return this
    }

    /**
     * Reported as AUTHENTICATION, the same as a plain authentication failure.
     */
    override fun onAccessThroughMapalError() = failureCallback(FailureType.AUTHENTICATION)

    override fun onAuthenticationFailure() = failureCallback(FailureType.AUTHENTICATION)

    override fun onForbiddenFailure() = failureCallback(FailureType.FORBIDDEN)

    override fun onNetworkFailure() = failureCallback(FailureType.NETWORK)

    /**
     * The user id, e-mail and tokens are dropped; the failure lambda sees only AUTHENTICATION.
     */
    override fun onNeedToConfirmMail(userId: String, email: String, accessToken: String, refreshToken: String) =
        failureCallback(FailureType.AUTHENTICATION)

    override fun onUnknownFailure(e: Exception?) = failureCallback(FailureType.UNKNOWN)

    override fun onUserBanned() = failureCallback(FailureType.BANNED)

    override fun onUserBlocked() = failureCallback(FailureType.USER_BLOCKED)

    override fun onUserNoLongerExists() = failureCallback(FailureType.USER_NO_LONGER_EXISTS)
}
