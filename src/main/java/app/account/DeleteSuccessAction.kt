/*
 * A view state that, when applied, calls onDismissed on the view, which must be a
 * DeleteAccountView.
 */
package app.account

import app.presenter.PresenterView
import app.presenter.ViewState

class DeleteSuccessAction : ViewState() {

    override fun apply(view: PresenterView) {
        super.apply(view)

        (view as DeleteAccountView).onDismissed()
    }
}
