/*
 * Hosts the delete-profile flow. A presenter built from the profileId argument drives the flow
 * through view states. This fragment shows a confirmation dialog, passes the dialog's confirm and
 * cancel to the presenter, and reports the outcome to an optional DeleteListener. The dialog is
 * looked up in childFragmentManager under the tag "confirmationFragment", and its listener is
 * detached on pause and reattached on resume.
 */
package deleteprofile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.main.PrivacyDialogFragment
import app.presenter.BaseFragment
import com.welmelio.guudjob.R

class DeleteProfileFragment
    : BaseFragment(),
    PrivacyDialogFragment.PrivacyDialogListener,
    DeleteProfileView {

    companion object Factory {

        fun newInstance(profileId: String): DeleteProfileFragment {
            val arguments = Bundle()
            arguments.putString("profileId", profileId)
            val fragment =
                DeleteProfileFragment()
            fragment.arguments = arguments
            return fragment
        }
    }

    private val profileIdArg: String by lazy {
        // Throws if the fragment was not built through newInstance, since both the Bundle and the
        // string are force-unwrapped.
        arguments!!.getString("profileId")!!
    }

    interface DeleteListener {
        fun onProfileDeleted()
        fun onConfirmationCancelled()
    }

    private fun getProfileId(): String {
        return profileIdArg
    }

    private var listener: DeleteListener? = null

    private fun createConfirmationDialog(): PrivacyDialogFragment {
        val title = getString(R.string.delete_profile_confirmation_title)
        val message = getString(R.string.delete_profile_confirmation_message)
        val dialog = PrivacyDialogFragment.newInstance(title, message)
        dialog.setListener(this)
        return dialog
    }

    private fun findConfirmationDialog(): PrivacyDialogFragment? {
        return childFragmentManager.findFragmentByTag("confirmationFragment") as? PrivacyDialogFragment
    }

    override fun onDeleteConfirmed() {
        (presenter as DeleteProfilePresenter).deleteProfile()
    }

    override fun createPresenter(): DeleteProfilePresenter {
        return DeleteProfilePresenter(
            getProfileId()
        )
    }

    fun setListener(listener: DeleteListener?) {
        this.listener = listener
    }

    override fun onConfirmationCancelled() {
        listener?.onConfirmationCancelled()
    }

    override fun showConfirmation() {
        // Showing the dialog only when no tagged dialog exists keeps repeated calls from stacking
        // a second one.
        if (findConfirmationDialog() == null) {
            createConfirmationDialog().show(childFragmentManager, "confirmationFragment")
        }
    }

    override fun onProfileDeleted() {
        listener?.onProfileDeleted()
    }

    // The presenter reports onConfirmationCancelled back only while it is still in
    // ConfirmationState.
    override fun onCancel() {
        (presenter as DeleteProfilePresenter).cancelDelete()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.router, container, false)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // While paused, dialog callbacks no longer reach this fragment; onResume reattaches them
        // to the same tagged instance.
        findConfirmationDialog()?.setListener(null)
    }

    override fun onResume() {
        super.onResume()
        findConfirmationDialog()?.setListener(this)
    }
}
