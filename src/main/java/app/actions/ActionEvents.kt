/*
 * Fetches the user-kind flag and a profile id, and folds the server's ten outcomes into four
 * callback methods. Access, authentication, mail-confirmation and ban failures call
 * onAuthenticationFailure. Forbidden, blocked and vanished users get handleFailure with a new
 * exception carrying a short message. An unknown failure passes its own exception.
 */
package app.actions

import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.interfaces.IUserKindInterface

/**
 * Asks the server whether the user still has to say what brings them here (rating others or being
 * rated), with the profile a rated user would ask ratings for.
 */
class ActionEvents {

    interface Callback {
        fun onChosen(isRater: Boolean, profileId: String?)
        fun onAuthenticationFailure()
        fun handleNetworkFailure()
        fun handleFailure(reason: Exception?)
    }

    fun load(callback: Callback) = RestServices.getInstance().getUserKind(object : IUserKindInterface {
        // The server's showUserKind value reaches onChosen as isRater without conversion.
        override fun onSuccess(showUserKind: Boolean, profileId: String?) = callback.onChosen(showUserKind, profileId)
        override fun onAccessThroughMapalError() = callback.onAuthenticationFailure()
        override fun onAuthenticationFailure() = callback.onAuthenticationFailure()
        override fun onForbiddenFailure() = callback.handleFailure(Exception("forbidden"))
        override fun onNetworkFailure() = callback.handleNetworkFailure()
        override fun onNeedToConfirmMail(userId: String, email: String, accessToken: String, refreshToken: String) =
            callback.onAuthenticationFailure()
        override fun onUnknownFailure(e: Exception?) = callback.handleFailure(e)
        // A banned user is reported as an authentication failure, while a blocked user is a
        // generic failure.
        override fun onUserBanned() = callback.onAuthenticationFailure()
        override fun onUserBlocked() = callback.handleFailure(Exception("user blocked"))
        override fun onUserNoLongerExists() = callback.handleFailure(Exception("user no longer exists"))
    })
}
