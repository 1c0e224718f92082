/*
 * Applied to a delete-profile view, this state makes it show the confirmation dialog.
 */
package deleteprofile

import app.presenter.PresenterView
import app.presenter.ViewState

internal class ConfirmationState : ViewState() {

    override fun apply(view: PresenterView) {
        super.apply(view)
        (view as DeleteProfileView).showConfirmation()
    }
}
