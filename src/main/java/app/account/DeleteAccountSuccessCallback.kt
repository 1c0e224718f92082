/*
 * Passes a successful deletion to the presenter held by viewRef, and does nothing if viewRef no
 * longer holds a DeleteAccountPresenter.
 */
package app.account

import app.actions.ActionsContract
import app.main.BaseViewPresenter

class DeleteAccountSuccessCallback(presenter: DeleteAccountPresenter) :
        BaseViewPresenter(presenter),
        ActionsContract.SuccessListener {

    override fun onSuccess() {
        (viewRef.get() as? DeleteAccountPresenter)?.onDeleteSuccess()
    }
}
