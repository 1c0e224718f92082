/*
 * Asks the view to open an email to the stored address.
 */
package app.presenter

class SendEmailState(private val email: String) : ViewState() {

    override fun apply(view: PresenterView) {
        super.apply(view)
        view.openEmail(email)
    }
}
