/*
 * Shows a dialog that asks for a profile's job to be changed, then reports how that went to a
 * registered Callback. The profile id and new job id travel in the arguments bundle filled by
 * newInstance. They are read lazily to build the view model, whose result is observed once the
 * view exists. Success calls onSuccess. An error shows a toast and calls onError. Loading does
 * nothing. Cancelling the dialog calls onCancel. The listener is not stored in the arguments, so
 * setListener must be called before any of these notifications can arrive.
 */
package app.changejob

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import api.ErrorResource
import api.Loading
import api.Resource
import api.SuccessResource
import app.profile.ProfileViewModelFactory
import app.util.ErrorReporter
import app.extensions.observeWith
import app.extensions.showToast
import com.welmelio.guudjob.R
import com.welmelio.guudjob.data.repository.ConnectionException
import com.welmelio.guudjob.data.repository.DataException

class ChangeJobFragment : DialogFragment() {

    interface Callback {
        fun onSuccess()
        fun onError()
        fun onCancel()
    }

    /**
     * The !! assertions throw on first access if the fragment was built without newInstance; that
     * first access happens when the view model is created.
     */
    private val profileId: String by lazy { arguments!!.getString("profileId")!! }
    private val newJobId: String by lazy { arguments!!.getString("newJobId")!! }

    /**
     * Held only in memory, so after the fragment is recreated this is null until setListener runs
     * again, and every callback is skipped through the safe calls.
     */
    private var listener: Callback? = null

    /**
     * The provider scopes the view model to this fragment, so a recreated fragment gets back the
     * same instance and its existing result.
     */
    private val viewModel: ChangeJobViewModel by lazy {
        val factory = ProfileViewModelFactory(profileId, newJobId)
        ViewModelProvider(this, factory).get(ChangeJobViewModel::class.java)
    }

    private val logger: ErrorReporter by lazy { ErrorReporter }
    private val logTag: String by lazy { javaClass.simpleName }

    fun setListener(listener: Callback) {
        this.listener = listener
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        listener?.onCancel()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        inflater.inflate(R.layout.fragment_change_job, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Null states are ignored; only non-null Resource values reach handleState.
        observeWith(viewModel.result, this, { state ->
            state?.let {
                handleState(
                    state
                )
            }
        })
    }

    /**
     * A ConnectionException shows the network toast without being logged; any other DataException
     * is logged under this class's simple name and shows the generic toast. Both paths end with
     * onError.
     */
    private fun showError(e: DataException) {
        when (e) {
            is ConnectionException -> showToast(this, R.string.popup_text_network_error)
            else -> {
                logger.logError(logTag, e)
                showToast(this, R.string.popup_text_generic_error)
            }
        }
        listener?.onError()
    }

    private fun onLoading() { }

    /**
     * The else branch catches Resource subtypes other than the three named ones and treats them
     * like Loading.
     */
    private fun handleState(state: Resource) {
        when (state) {
            is SuccessResource -> notifySuccess()
            is ErrorResource -> showError(state.error)
            is Loading -> onLoading()
            else -> onLoading()
        }
    }

    private fun notifySuccess() {

        listener?.onSuccess()
    }


    companion object Factory {
        /**
         * The bundle keys here must match the ones read by profileId and newJobId, or those lazy
         * reads fail.
         */
        fun newInstance(profileId: String, newJobId: String): ChangeJobFragment {
            val fg = ChangeJobFragment()
            val args = Bundle()
            args.putString("profileId", profileId)
            args.putString("newJobId", newJobId)
            fg.arguments = args
            return fg
        }
    }
}
