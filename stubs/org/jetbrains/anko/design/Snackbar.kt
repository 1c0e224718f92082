// Replacement for the unserved Anko library (anko-design): only the members this app calls.
package org.jetbrains.anko.design

import android.app.Activity
import android.view.View
import com.google.android.material.snackbar.Snackbar

/**
 * Shows a short snackbar over the activity's content; the action button only when both its text
 * and its handler are given.
 */
fun Activity.snackbar(message: CharSequence, actionText: CharSequence?, action: ((View) -> Unit)?): Snackbar {
    val snackbar = Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_SHORT)
    if (actionText != null && action != null) snackbar.setAction(actionText) { action(it) }
    snackbar.show()
    return snackbar
}
