/*
 * View helpers: EditText text-change callbacks, string-resource errors on TextInputLayout, styled
 * long snackbars, and replacing EditText text without firing a given watcher.
 */
package app.extensions

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import app.util.KeyboardUtils
import com.google.android.material.textfield.TextInputLayout
import com.welmelio.guudjob.R
import com.google.android.material.snackbar.Snackbar

// EditText utils
fun EditText.bindTextChanges(action: (String) -> Unit) {
    this.addTextChangedListener(object : TextWatcher {
        // Only the final text reaches the callback; the other two hooks do nothing.
        override fun afterTextChanged(editedText: Editable) {
            action.invoke(editedText.toString())
        }

        override fun beforeTextChanged(text: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
        }

    })
}
fun TextInputLayout.setErrorRes(resId: Int) {
    error = resources.getString(resId)
}
fun View.showSnackbarRes(resId: Int) {
    showSnackbar(resources.getString(resId))
}

/**
 * Snackbar text is white, and the background and action text use the app's main color.
 */
fun View.showSnackbar(message: String) {
    Snackbar.make(this, message, Snackbar.LENGTH_LONG)
        .setTextColor(KeyboardUtils.colorRes(android.R.color.white))
        .setBackgroundTint(KeyboardUtils.colorRes(R.color.main_app_color))
        .setActionTextColor(KeyboardUtils.colorRes(R.color.main_app_color))
        .show()
}

fun EditText.setTextIfChanged(text: String, watcher: TextWatcher?) {
    // Returning early on equal text avoids a redundant setText and the listener calls it would
    // trigger.
    if (this.text.toString() == text) return

    // The watcher is detached around setText so this programmatic change does not reach it, then
    // reattached; a null watcher skips both steps.
    if (watcher != null) {
        this.removeTextChangedListener(watcher)
    }
    this.setText(text)
    if (watcher != null) {
        this.addTextChangedListener(watcher)
    }
}
