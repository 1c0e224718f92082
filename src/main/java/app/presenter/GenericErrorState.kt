/*
 * Hides progress and shows the generic error on the view.
 */
package app.presenter

class GenericErrorState : ViewState() {

    override fun apply(view: PresenterView) {
        super.apply(view)
        view.setProgressVisible(false)
        view.showGenericError()
    }
}
