/*
 * Wraps two RestServices calls. deleteAccount reports to an ActionsContract.SuccessListener:
 * FailureForwarder passes on its failures and the anonymous subclass its success. fetch resolves a
 * slug to a user id and maps each IUserDetailInterface outcome onto the Callback, turning a
 * missing id or an unknown failure into onGenericFailure with a non-null exception.
 */
package app.actions

import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.models.UserDetailConfiguration
import com.welmelio.guudjob.android.restV1.entity.UserEntity
import com.welmelio.guudjob.android.restV1.interfaces.ISuccessInterface
import com.welmelio.guudjob.android.restV1.interfaces.IUserDetailInterface

/**
 * Account actions on the server, each reporting to an ActionsContract listener, and the user a
 * public address names.
 */
class ActionsClient(private val restServices: RestServices = RestServices.getInstance()) {

    fun deleteAccount(listener: ActionsContract.SuccessListener) {
        // The object is both a FailureForwarder and an ISuccessInterface, so only onSuccess has to
        // be written here.
        restServices.deleteAccount(object : ActionsContract.FailureForwarder(listener), ISuccessInterface {
            override fun onSuccess() = listener.onSuccess()
        })
    }

    interface Callback {
        fun onNetworkFailure()
        fun onGenericFailure(exception: Exception)
        fun onAuthenticationFailure()
        fun onForbiddenFailure()
        fun onNeedToConfirmMail(userId: String, email: String, accessToken: String, refreshToken: String)
        /**
         * Receives only the user's id, not the entity or its configuration.
         */
        fun onSuccess(userId: String)
        fun onUserBanned()
        fun onUserBlocked()
        fun onUserNoLongerExists()
    }

    /**
     * Finds the user a public address's slug names; a user the server does not know is a generic
     * failure.
     */
    fun fetch(slug: String, callback: Callback) {
        restServices.getUser(slug, object : IUserDetailInterface {
            override fun onSuccess(user: UserEntity, configuration: UserDetailConfiguration) {
                val userId = user.id
                // A user without an id becomes a generic failure; for slug "x" the message reads
                // "no user id for x".
                if (userId == null) callback.onGenericFailure(Exception("no user id for $slug")) else callback.onSuccess(userId)
            }
            // The access-through-mapal error is reported as an authentication failure, while mail
            // confirmation keeps its own method with all four values.
            override fun onAccessThroughMapalError() = callback.onAuthenticationFailure()
            override fun onAuthenticationFailure() = callback.onAuthenticationFailure()
            override fun onForbiddenFailure() = callback.onForbiddenFailure()
            override fun onNetworkFailure() = callback.onNetworkFailure()
            override fun onNeedToConfirmMail(userId: String, email: String, accessToken: String, refreshToken: String) =
                callback.onNeedToConfirmMail(userId, email, accessToken, refreshToken)
            // onGenericFailure needs a non-null Exception, so a null one is replaced by a new
            // "unknown failure" exception.
            override fun onUnknownFailure(e: Exception?) = callback.onGenericFailure(e ?: Exception("unknown failure"))
            override fun onUserBanned() = callback.onUserBanned()
            override fun onUserBlocked() = callback.onUserBlocked()
            override fun onUserNoLongerExists() = callback.onUserNoLongerExists()
        })
    }
}
