/*
 * Applied to a delete-profile view, this state tells it that the profile was deleted.
 */
package deleteprofile

import app.presenter.PresenterView
import app.presenter.ViewState

internal class SuccessState : ViewState() {

    override fun apply(view: PresenterView) {
        super.apply(view)
        (view as DeleteProfileView).onProfileDeleted()
    }
}
