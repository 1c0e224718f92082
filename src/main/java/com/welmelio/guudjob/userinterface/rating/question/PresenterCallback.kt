/*
 * Turns the ISuccessInterface outcomes into the two answers of QuestionsPresenter.View; the extra
 * data of onNeedToConfirmMail is not used.
 */
package com.welmelio.guudjob.userinterface.rating.question

import com.welmelio.guudjob.android.restV1.interfaces.ISuccessInterface

/**
 * Tells the presenter's view whether the answers were sent; every failure counts as one.
 */
class PresenterCallback(private val presenter: QuestionsPresenter) : ISuccessInterface {
    /**
     * The view is read at the moment of the answer, so with no view bound the result is dropped;
     * failed behaves the same way.
     */
    override fun onSuccess() { presenter.view?.onAnswersSent() }
    override fun onAccessThroughMapalError() = failed()
    override fun onAuthenticationFailure() = failed()
    override fun onForbiddenFailure() = failed()
    override fun onNetworkFailure() = failed()
    override fun onNeedToConfirmMail(userId: String, email: String, accessToken: String, refreshToken: String) = failed()
    override fun onUnknownFailure(e: Exception?) = failed()
    override fun onUserBanned() = failed()
    override fun onUserBlocked() = failed()
    override fun onUserNoLongerExists() = failed()

    private fun failed() { presenter.view?.onAnswersFailed() }
}
