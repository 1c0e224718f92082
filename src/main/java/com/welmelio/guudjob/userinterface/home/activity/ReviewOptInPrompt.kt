/*
 * Asks the user in a dialog whether to join the review program, with the message rendered as HTML.
 * Either button records the answer through the user repository, reports it to the optional
 * listener and then closes the dialog.
 */
package com.welmelio.guudjob.userinterface.home.activity

import androidx.appcompat.app.AppCompatActivity
import api.UserRepository
import com.afollestad.materialdialogs.MaterialDialog
import com.welmelio.guudjob.R
import session.AppSession

class ReviewOptInPrompt(
    private val activity: AppCompatActivity,
    private val listener: ReviewOptInListener?
) {

    interface ReviewOptInListener {
        fun onResult(result: Boolean)
    }

    /**
     * Built lazily and only read inside the button callbacks, so no repository is created unless
     * the user answers.
     */
    private val optInStore by lazy {
        UserRepository()
    }

    private val session by lazy {
        AppSession.getInstance()
    }

    fun show() {
        val dialog = MaterialDialog(activity)
            .message(R.string.review_program_opt_in_dialog_message) {
                this.html()
            }
            .positiveButton(R.string.accept) { dialog ->
                optInStore.updateSubscription(true)

                listener?.onResult(true)

                dialog.dismiss()
            }
            .negativeButton(R.string.refuse) { dialog ->
                optInStore.updateSubscription(false)

                listener?.onResult(false)

                dialog.dismiss()
            }

        dialog.show()
    }
}
