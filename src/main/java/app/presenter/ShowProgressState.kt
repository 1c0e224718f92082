/*
 * Shows the progress view; it is open, so subclasses can extend it.
 */
package app.presenter

open class ShowProgressState : ViewState() {

    override fun apply(view: PresenterView) {
        super.apply(view)
        view.setProgressVisible(true)
    }
}
