/*
 * Holds the current ViewState and applies it to the attached view whenever it changes or a view
 * attaches. With no view attached, only the latest state is kept and shown on the next attach.
 * onFailure maps each FailureType to a handler that sets the matching state.
 */
package app.presenter

import failure.FailureType

abstract class BasePresenter : Presenter {

    var view: PresenterView? = null
        private set

    /**
     * Setting state applies it at once if a view is attached; the initial HideProgressState makes
     * a newly attached view hide its progress.
     */
    var state: ViewState = HideProgressState()
        set(value) {
            field = value

            notifyView()
        }

    private fun notifyView() {

        if (view != null) {

            state.apply(view!!)
        }
    }

    override fun onUnknownFailure() {

        state = GenericErrorState()
    }

    fun attachView(view: PresenterView) {
        this.view = view

        notifyView()
    }

    fun detachView() {
        view = null
    }

    override fun onEmailRequested(email: String) {

        state = SendEmailState(email)
    }

    /**
     * Example: NETWORK sets NetworkErrorState, which hides progress and shows the network toast;
     * BANNED and AUTHENTICATION both open login.
     */
    fun onFailure(type: FailureType) {
        when (type) {
            FailureType.UNKNOWN -> onUnknownFailure()
            FailureType.AUTHENTICATION -> onAuthenticationFailure()
            FailureType.FORBIDDEN -> onForbiddenFailure()
            FailureType.BANNED -> onUserBanned()
            FailureType.USER_NO_LONGER_EXISTS -> onUserNoLongerExists()
            FailureType.USER_BLOCKED -> onUserBlocked()
            FailureType.NETWORK -> onNetworkFailure()
        }
    }

    override fun onAccessThroughMapalError() {

        state = LoginRequiredState()
    }


    override fun onAuthenticationFailure() {
        state = LoginRequiredState()
    }

    override fun onForbiddenFailure() {
        state = ForbiddenState()
    }

    override fun onNetworkFailure() {
        state = NetworkErrorState()
    }

    override fun onUserBanned() {
        //same as unauthenticated
        state = LoginRequiredState()
    }

    override fun onUserBlocked() {
        state = UserBlockedState()
    }

    override fun onUserNoLongerExists() {
        state = UserNoLongerExistsState()
    }


}
