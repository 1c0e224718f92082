/*
 * Builds an accept-or-cancel alert from the title and message in its arguments and forwards the
 * choice to the listener. The listener is a plain field and is not kept when the fragment is
 * re-created.
 */
package app.main

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**
 * A question with a title and a message: accept or cancel (the negative button, back or outside).
 */
class PrivacyDialogFragment : DialogFragment() {

    interface PrivacyDialogListener {
        fun onAccept()
        fun onCancel()
    }

    private var listener: PrivacyDialogListener? = null

    fun setListener(listener: PrivacyDialogListener?) {
        this.listener = listener
    }

    /**
     * The negative button dismisses the dialog instead of cancelling it, so onCancel below does
     * not run for that button and the listener hears onCancel only once.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(requireArguments().getString(TITLE))
            .setMessage(requireArguments().getString(MESSAGE))
            .setPositiveButton(android.R.string.ok) { _, _ -> listener?.onAccept() }
            .setNegativeButton(android.R.string.cancel) { _, _ -> listener?.onCancel() }
            .create()

    /**
     * This runs for back and for a touch outside, the two ways out that press no button.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        listener?.onCancel()
    }

    companion object {
        private const val TITLE = "title"
        private const val MESSAGE = "message"

        @JvmStatic
        fun newInstance(title: String, message: String) = PrivacyDialogFragment().apply {
            arguments = Bundle().apply {
                putString(TITLE, title)
                putString(MESSAGE, message)
            }
        }
    }
}
