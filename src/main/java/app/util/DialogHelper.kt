/*
 * Shows simple Material dialogs whose message is rendered as HTML, with either a plain close
 * button or a button that opens a web link. Each call builds and shows a new dialog and keeps
 * nothing between calls.
 */
package app.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.afollestad.materialdialogs.MaterialDialog
import com.welmelio.guudjob.R

abstract class DialogHelper {

    companion object {

        fun showMessageWithLink(context: Context, message: String, url: String, buttonText: String) {
            MaterialDialog(context).apply {
                message(text = message) { html() }
                // The ACTION_VIEW intent is built only when the button is tapped, so the system
                // chooses the app that opens the URL.
                positiveButton(text = buttonText) {
                    // Opens the link when the button is pressed
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    context.startActivity(intent)
                }
                show()
            }
        }

        fun showMessage(context: Context, message: String) {
            MaterialDialog(context).apply {
                message(text = message) { html() }
                // The button has no click handler, so pressing it only dismisses the dialog.
                positiveButton(R.string.popup_main_share_close)
                show()
            }
        }
    }
}
