/*
 * Shows an alert built from the title and message stored in the fragment's arguments, and calls
 * the listener from onDismiss. The arguments live in a Bundle, so they come back when the fragment
 * is re-created. The listener is a plain field, so after re-creation it is null until setListener
 * is called again.
 */
package app.main

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**
 * A title, an optional message and an OK button. Closing it (OK, back or outside) tells the
 * listener.
 */
class ErrorDialogFragment : DialogFragment() {

    fun interface ErrorDialogListener {
        fun onDismiss()
    }

    private var listener: ErrorDialogListener? = null

    fun setListener(listener: ErrorDialogListener?) {
        this.listener = listener
    }

    /**
     * The OK button has no click handler, but the AlertDialog still closes on it, which runs
     * onDismiss below. A null message shows no message text.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(requireArguments().getString(TITLE))
            .setMessage(requireArguments().getString(MESSAGE))
            .setPositiveButton(android.R.string.ok, null)
            .create()

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.onDismiss()
    }

    companion object {
        private const val TITLE = "title"
        private const val MESSAGE = "message"

        @JvmStatic
        fun newInstance(title: String, message: String?) = ErrorDialogFragment().apply {
            arguments = Bundle().apply {
                putString(TITLE, title)
                putString(MESSAGE, message)
            }
        }
    }
}
