/*
 * Hides progress and shows the user-blocked error on the view.
 */
package app.presenter

class UserBlockedState : ViewState() {

    override fun apply(view: PresenterView) {
        super.apply(view)
        view.setProgressVisible(false)
        view.showUserBlockedError()
    }
}
