package app.presenter

/**
 * The failure and e-mail calls that callbacks (BaseViewPresenter) hand to a presenter.
 */
interface Presenter {
    fun onUnknownFailure()
    fun onEmailRequested(email: String)
    fun onAccessThroughMapalError()
    fun onAuthenticationFailure()
    fun onForbiddenFailure()
    fun onNetworkFailure()
    fun onUserBanned()
    fun onUserBlocked()
    fun onUserNoLongerExists()

    /**
     * An unconfirmed e-mail is handled as a request to open that e-mail.
     */
    fun onEmailNotConfirmed(email: String) = onEmailRequested(email)
}
