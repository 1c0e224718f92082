package app.extensions

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import app.util.KeyboardUtils
import com.google.android.material.textfield.TextInputLayout
import com.welmelio.guudjob.R
import uv.g_2

// EditText utils
fun EditText.bindTextChanges(action: (String) -> Unit) {
    this.addTextChangedListener(object : TextWatcher {
        // The action receives the whole text after every edit. The other two callbacks do nothing.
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

fun View.showSnackbar(message: String) {
    g_2.j_2(this.context)
        .B(this)
        .F(message)
        .G(KeyboardUtils.colorRes(android.R.color.white))
        .D(KeyboardUtils.colorRes(R.color.main_app_color))
        .C(KeyboardUtils.colorRes(R.color.main_app_color))
        .E()
        .P()
}

fun EditText.setTextIfChanged(text: String, watcher: TextWatcher?) {
    // Equal text returns early, so no setText runs and no watcher callbacks fire.
    if (this.text.toString() == text) return

    // The watcher is detached while the text is set, so this programmatic change does not reach
    // it. It is then added back.
    if (watcher != null) {
        this.removeTextChangedListener(watcher)
    }
    this.setText(text)
    if (watcher != null) {
        this.addTextChangedListener(watcher)
    }
}
