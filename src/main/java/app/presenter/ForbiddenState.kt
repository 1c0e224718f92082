/*
 * Hides progress and shows the permission-denied error on the view.
 */
package app.presenter

class ForbiddenState : ViewState() {

    override fun apply(view: PresenterView) {
        super.apply(view)
        view.setProgressVisible(false)
        view.showPermissionDeniedError()
    }
}
