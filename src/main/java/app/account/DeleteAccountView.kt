/*
 * The screen DeleteAccountPresenter talks to; its cancelDeletion ends in onConfirmed.
 */
package app.account

import app.presenter.PresenterView

interface DeleteAccountView : PresenterView {
    fun showConfirmationDialog()
    fun onConfirmed()
    fun onDismissed()
}
