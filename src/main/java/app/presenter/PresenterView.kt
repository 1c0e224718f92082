package app.presenter

/**
 * What a ViewState can do to the view it is applied to.
 */
interface PresenterView {
    fun setProgressVisible(visible: Boolean)
    fun showGenericError()
    fun showNetworkError()
    fun showPermissionDeniedError()
    fun showUserBlockedError()
    fun showUserNoLongerExistsError()
    fun openEmail(email: String)
    fun openLogin()
}
