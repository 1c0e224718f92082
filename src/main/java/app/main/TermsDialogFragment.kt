/*
 * Shows the terms text from string resources with accept and cancel buttons and reports the
 * outcome to the listener.
 */
package app.main

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.welmelio.guudjob.R

/**
 * Asks the user to accept the terms and conditions; any other way out counts as dismissed.
 */
class TermsDialogFragment : DialogFragment() {

    interface TermsDialogListener {
        fun onTermsAccepted()
        fun onTermsDismissed()
    }

    private var listener: TermsDialogListener? = null

    fun setListener(listener: TermsDialogListener?) {
        this.listener = listener
    }

    /**
     * The cancel button dismisses the dialog instead of cancelling it, so it reports
     * onTermsDismissed here and onCancel below does not run for it.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.terms_dialog_title)
            .setMessage(R.string.terms_dialog_message)
            .setPositiveButton(R.string.terms_dialog_accept) { _, _ -> listener?.onTermsAccepted() }
            .setNegativeButton(android.R.string.cancel) { _, _ -> listener?.onTermsDismissed() }
            .create()

    /**
     * This covers back and a touch outside, so every way out except accepting ends in exactly one
     * onTermsDismissed.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        listener?.onTermsDismissed()
    }

    companion object {
        @JvmStatic
        fun newInstance() = TermsDialogFragment()
    }
}
