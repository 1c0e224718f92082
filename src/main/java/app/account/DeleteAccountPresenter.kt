package app.account

import app.actions.ActionsClient
import app.presenter.BasePresenter
import app.presenter.ShowProgressState
import app.util.clearSession
import com.welmelio.guudjob.Guudjob

/**
 * Asks first; a confirmed deletion removes the signed-in account on the server and signs out on
 * this device. Cancelling closes the screen with the account kept.
 */
class DeleteAccountPresenter : BasePresenter() {

    init {
        state = ShowDialogAction()
    }

    fun confirmDeletion() {
        state = ShowProgressState()
        ActionsClient().deleteAccount(DeleteAccountSuccessCallback(this))
    }

    fun cancelDeletion() {
        (view as? DeleteAccountView)?.onConfirmed()
    }

    fun onDeleteSuccess() {
        clearSession(Guudjob.getInstance())
        state = DeleteSuccessAction()
    }
}
