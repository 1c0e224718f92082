/*
 * Forwards each outcome of the client lookup to the presenter. It keeps only a weak reference, so
 * an in-flight request does not hold the presenter in memory, and it discards the outcome if the
 * presenter has been collected. Success goes to handleSuccess, and the other outcomes go to
 * presenter methods of the same name.
 */
package user.urlrouter

import app.actions.ActionsClient
import java.lang.ref.WeakReference

internal class PresenterCallback(presenter: UserUrlRouterPresenter): ActionsClient.Callback {

    private val presenterRef = WeakReference(presenter)

    override fun onNetworkFailure() {
        val presenter = presenterRef.get() ?: return

        presenter.onNetworkFailure()
    }

    /**
     * The exception is not passed on, so the presenter only learns that a generic failure
     * occurred.
     */
    override fun onGenericFailure(exception: Exception) {
        val presenter = presenterRef.get() ?: return

        presenter.onGenericFailure()
    }

    override fun onAuthenticationFailure() {
        val presenter = presenterRef.get() ?: return

        presenter.onAuthenticationFailure()
    }

    override fun onForbiddenFailure() {
        val presenter = presenterRef.get() ?: return

        presenter.onForbiddenFailure()
    }

    override fun onNeedToConfirmMail(userId: String, email: String, accessToken: String, refreshToken: String) {
        val presenter = presenterRef.get() ?: return

        presenter.onNeedToConfirmMail(userId, email, accessToken, refreshToken)
    }

    /**
     * handleSuccess stores the result so it can be replayed on a fragment.
     */
    override fun onSuccess(userId: String) {
        val presenter = presenterRef.get() ?: return

        presenter.handleSuccess(userId)
    }

    override fun onUserBanned() {
        val presenter = presenterRef.get() ?: return

        presenter.onUserBanned()
    }

    override fun onUserBlocked() {
        val presenter = presenterRef.get() ?: return

        presenter.onUserBlocked()
    }

    override fun onUserNoLongerExists() {
        val presenter = presenterRef.get() ?: return

        presenter.onUserNoLongerExists()
    }

}
