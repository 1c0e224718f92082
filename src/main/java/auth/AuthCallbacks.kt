package auth

import failure.FailureType

/**
 * Classes implementing this should handle errors and decide the behavior of the app when they
 * happen.
 */
abstract class AuthCallbacks(private val callback: ((FailureType) -> Unit)?) {

    /** This will be called anytime we receive the a network failure error */
    fun onNetworkFailure() {
        // With a null callback every handler does nothing.
        callback?.invoke(FailureType.NETWORK)
    }

    /** This will be called anytime we get a authentication failure error. */
    fun onAuthenticationFailure() {
        callback?.invoke(FailureType.AUTHENTICATION)
    }

    /**
     * Reported to the callback as an authentication failure, the same as onAuthenticationFailure.
     */
    fun onAccessThroughMapalError() {
        callback?.invoke(FailureType.AUTHENTICATION)
    }

    /** This will be called anytime we get a forbidden failure error. */
    fun onForbiddenFailure() {
        callback?.invoke(FailureType.FORBIDDEN)
    }

    /**
     * This will be called anytime we get an unknown failure error, providing the exception which
     * produced it.
     */
    fun onUnknownFailure(e: Exception?) {
        // The callback receives only the failure type, not the exception.
        callback?.invoke(FailureType.UNKNOWN)
    }

    fun onUserBlocked() {
        callback?.invoke(FailureType.USER_BLOCKED)
    }

    fun onUserNoLongerExists() {
        callback?.invoke(FailureType.USER_NO_LONGER_EXISTS)
    }

    fun onUserBanned() {
        callback?.invoke(FailureType.BANNED)
    }

    /**
     * The account details are not forwarded; the callback only sees an authentication failure.
     */
    fun onNeedToConfirmMail(
            userId: String,
            email: String,
            accessToken: String,
            refreshToken: String
    ) {
        callback?.invoke(FailureType.AUTHENTICATION)
    }
}
