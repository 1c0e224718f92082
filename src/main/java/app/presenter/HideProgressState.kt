/*
 * Only hides progress; it is the presenter's initial state.
 */
package app.presenter

class HideProgressState : ViewState() {
    override fun apply(view: PresenterView) {
        super.apply(view)
        view.setProgressVisible(false)
    }
}
