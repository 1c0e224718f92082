/*
 * Forwards a successful profile delete action to the presenter's showSuccess, and does nothing
 * when presenter.get() gives no DeleteProfilePresenter.
 */
package deleteprofile

import app.actions.ProfileDeleteAction
import app.main.BaseViewPresenter

class DeleteProfileCallback(presenter: DeleteProfilePresenter)
    : BaseViewPresenter(presenter), ProfileDeleteAction.Callback {

    override fun onSuccess() {
        (presenter.get() as? DeleteProfilePresenter)?.showSuccess()
    }
}
