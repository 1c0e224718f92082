package app.actions

/**
 * What the action calls of ActionsClient tell their caller: success, or one of the failures a
 * BaseViewPresenter forwards to its presenter.
 */
interface ActionsContract {

    interface SuccessListener {
        fun onSuccess()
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
}
