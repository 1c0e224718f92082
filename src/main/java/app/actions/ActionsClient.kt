package app.actions

import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.interfaces.ISuccessInterface

/**
 * Account actions on the server, each reporting to an ActionsContract listener.
 */
class ActionsClient(private val restServices: RestServices = RestServices.getInstance()) {

    fun deleteAccount(listener: ActionsContract.SuccessListener) {
        restServices.deleteAccount(object : ISuccessInterface {
            override fun onSuccess() = listener.onSuccess()
            override fun onAccessThroughMapalError() = listener.onAccessThroughMapalError()
            override fun onAuthenticationFailure() = listener.onAuthenticationFailure()
            override fun onForbiddenFailure() = listener.onForbiddenFailure()
            override fun onNetworkFailure() = listener.handleNetworkFailure()
            override fun onNeedToConfirmMail(userId: String, email: String, accessToken: String, refreshToken: String) =
                listener.onNeedToConfirmMail(userId, email, accessToken, refreshToken)
            override fun onUnknownFailure(e: Exception?) = listener.handleFailure(e)
            override fun onUserBanned() = listener.onUserBanned()
            override fun onUserBlocked() = listener.onUserBlocked()
            override fun onUserNoLongerExists() = listener.onUserNoLongerExists()
        })
    }
}
