/*
 * A fixed-text confirmation alert, built from string resources with no arguments, that calls
 * onShareConfirmed only for the positive button.
 */
package app.main

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.welmelio.guudjob.R

/** Offers to share a rating one received; confirming tells the listener. */
class ShareRatingDialog : DialogFragment() {

    interface ShareRatingListener {
        fun onShareConfirmed()
    }

    private var listener: ShareRatingListener? = null

    fun setListener(listener: ShareRatingListener?) {
        this.listener = listener
    }

    /**
     * Cancel, back and a touch outside just close the dialog without telling the listener. The
     * listener field is also lost if the fragment is re-created.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.share_rating_title)
            .setMessage(R.string.share_rating_message)
            .setPositiveButton(R.string.share_rating_confirm) { _, _ -> listener?.onShareConfirmed() }
            .setNegativeButton(android.R.string.cancel, null)
            .create()

    companion object {
        fun newInstance() = ShareRatingDialog()
    }
}
