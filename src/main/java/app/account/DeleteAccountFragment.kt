/*
 * Runs the account deletion confirmation flow. The presenter asks for the dialog through
 * showConfirmationDialog, and the fragment shows it under the tag "confirmationDialog". The
 * dialog's accept and cancel go to DeleteAccountPresenter as confirmDeletion and cancelDeletion.
 * Confirmed and dismissed events go on to the outside Listener. The dialog can outlive this
 * fragment's view, so the listener is attached on resume and detached on view destroy.
 */
package app.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.main.PrivacyDialogFragment
import app.presenter.BaseFragment
import com.welmelio.guudjob.R

class DeleteAccountFragment : BaseFragment(), DeleteAccountView, PrivacyDialogFragment.PrivacyDialogListener {

    private var listener: Listener? = null

    /**
     * This is looked up by tag on every access instead of held in a field, so it also finds a
     * dialog that the fragment manager restored after recreation.
     */
    private val confirmationDialog: PrivacyDialogFragment?
        get() = childFragmentManager.findFragmentByTag("confirmationDialog") as? PrivacyDialogFragment

    override fun onAccept() {
        (presenter as DeleteAccountPresenter).confirmDeletion()
    }

    override fun createPresenter() = DeleteAccountPresenter()

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    override fun onConfirmed() {
        listener?.onConfirmed()
    }

    override fun showConfirmationDialog() {
        // This check stops a second dialog from stacking if the show request is applied again, for
        // example after a state replay.
        if (confirmationDialog == null) {
            val dialog = PrivacyDialogFragment.newInstance(
                    getString(R.string.delete_account_confirmation_title),
                    getString(R.string.delete_account_confirmation_message)
            )
            dialog.setListener(this)
            dialog.show(childFragmentManager, "confirmationDialog")
        }
    }

    override fun onDismissed() {
        listener?.onDismissed()
    }

    override fun onCancel() {
        (presenter as DeleteAccountPresenter).cancelDeletion()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.router, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The dialog may survive the view, so it is detached here to keep it from calling into a
        // torn-down view.
        confirmationDialog?.setListener(null)
    }

    override fun onResume() {
        super.onResume()

        // This restores the link that onDestroyView cleared, or that a recreated dialog never had.
        confirmationDialog?.setListener(this)
    }

    interface Listener {
        fun onConfirmed()
        fun onDismissed()
    }

    companion object Factory {

        /**
         * The user id goes into the arguments bundle under "userId", so it is kept when the
         * fragment is recreated.
         */
        fun newInstance(userId: String): DeleteAccountFragment {
            val bundle = Bundle()
            bundle.putString("userId", userId)

            val fragment = DeleteAccountFragment()
            fragment.arguments = bundle

            return fragment
        }
    }
}
