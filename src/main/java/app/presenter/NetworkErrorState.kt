/*
 * Hides progress and shows the network error on the view.
 */
package app.presenter

class NetworkErrorState : ViewState() {

    override fun apply(view: PresenterView) {
        super.apply(view)
        view.setProgressVisible(false)
        view.showNetworkError()
    }
}
