/*
 * Forwards shared REST failure callbacks to a presenter held through a WeakReference. Each method
 * looks up the presenter at call time and does nothing once it has been collected. handleFailure
 * logs a non-null exception before signalling an unknown failure, and subclasses may override it
 * or handleNetworkFailure.
 */
package app.main

import app.presenter.Presenter
import app.util.ErrorReporter
import java.lang.ref.WeakReference

abstract class BaseViewPresenter(
    presenter: Presenter
) {

    protected val viewRef = WeakReference(presenter)
    private val logTag = this::class.java.simpleName

    fun onAccessThroughMapalError() {
        viewRef.get()?.onAccessThroughMapalError()
    }

    fun onAuthenticationFailure() {
        viewRef.get()?.onAuthenticationFailure()
    }

    fun onForbiddenFailure() {
        viewRef.get()?.onForbiddenFailure()
    }

    fun onUserNoLongerExists() {
        viewRef.get()?.onUserNoLongerExists()
    }

    /**
     * Only the email reaches the presenter; the user id and both tokens are ignored.
     */
    fun onNeedToConfirmMail(userId: String, email: String, accessToken: String, refreshToken: String) {
        showEmailConfirmation(email)
    }

    fun onUserBlocked() {
        viewRef.get()?.onUserBlocked()
    }

    open fun handleFailure(reason: Exception?) {
        reason?.let {
            ErrorReporter.logError(logTag, it)
        }
        viewRef.get()?.onUnknownFailure()
    }

    open fun handleNetworkFailure() {
        viewRef.get()?.onNetworkFailure()
    }

    fun showEmailConfirmation(email: String) {
        viewRef.get()?.onEmailNotConfirmed(email)
    }

    fun onUserBanned() {
        viewRef.get()?.onUserBanned()
    }
}
