package app.actions

import com.welmelio.guudjob.android.restV1.interfaces.IRestInterface

/**
 * What the action calls of ActionsClient tell their caller: success, or one of the failures a
 * BaseViewPresenter forwards to its presenter.
 */
interface ActionsContract {

    interface SuccessListener : FailureListener {
        fun onSuccess()
    }

    /** The failures of a load, as a BaseViewPresenter takes them. */
    interface FailureListener {
        fun onAccessThroughMapalError()
        fun onAuthenticationFailure()
        fun onForbiddenFailure()
        fun onUserNoLongerExists()
        fun onNeedToConfirmMail(userId: String, email: String, accessToken: String, refreshToken: String)
        fun onUserBlocked()
        fun onUserBanned()
        fun handleFailure(reason: Exception?)
        fun handleNetworkFailure()
    }

    /** Hands a server call's failures to a FailureListener; subclasses add the success. */
    abstract class FailureForwarder(private val listener: FailureListener) : IRestInterface {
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
    }
}
