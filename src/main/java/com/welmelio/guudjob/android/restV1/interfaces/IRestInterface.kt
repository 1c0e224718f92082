/*
 * Failure handlers shared by the listener interfaces that extend it, one per failure kind.
 */
package com.welmelio.guudjob.android.restV1.interfaces

interface IRestInterface {
    fun onAccessThroughMapalError()
    fun onAuthenticationFailure()
    fun onForbiddenFailure()
    fun onNetworkFailure()
    fun onNeedToConfirmMail(userId: String, email: String, accessToken: String, refreshToken: String)
    /**
     * e defaults to null, and overrides keep that default.
     */
    fun onUnknownFailure(e: Exception? = null)
    fun onUserBanned()
    fun onUserBlocked()
    fun onUserNoLongerExists()
}
