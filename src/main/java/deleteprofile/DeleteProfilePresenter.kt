/*
 * Moves the delete flow through three states: ConfirmationState at creation, ShowProgressState
 * once deletion starts, and SuccessState when the callback reports success.
 */
package deleteprofile

import app.actions.ProfileDeleteAction
import app.presenter.BasePresenter
import app.presenter.ShowProgressState

class DeleteProfilePresenter(private val profileId: String) : BasePresenter() {

    init {
        state = ConfirmationState()
    }

    fun cancelDelete() {
        // A cancel is ignored once deletion has started.
        if (state is ConfirmationState)
            (view as? DeleteProfileView)?.onConfirmationCancelled()
    }

    fun deleteProfile() {
        state = ShowProgressState()
        ProfileDeleteAction().execute(profileId, DeleteProfileCallback(this))
    }

    fun showSuccess() {
        state = SuccessState()
    }
}
