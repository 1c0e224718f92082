/*
 * Sends the view to login, leaving progress visibility unchanged.
 */
package app.presenter

class LoginRequiredState : ViewState() {

    override fun apply(view: PresenterView) {
        super.apply(view)
        view.openLogin()
    }
}
