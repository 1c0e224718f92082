/*
 * Fragment helpers that forward snackbars, alerts, URLs, toasts, sharing, permission and location
 * checks, and vibration to the host activity, context or view. Most of them return null or false,
 * or do nothing, when that host is missing, as when the fragment is not attached.
 */
package app.extensions

import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.util.SnackbarUtils
import org.jetbrains.anko.AlertBuilder
import org.jetbrains.anko.alert
import org.jetbrains.anko.browse
import org.jetbrains.anko.design.snackbar
import org.jetbrains.anko.share

// Fragment Utils
fun Fragment.showSnackbar(
    message: CharSequence,
    action: CharSequence? = null,
    callback: ((Any) -> Unit)? = null
) = activity?.let {
    it.snackbar(message, action, callback)
}

fun Fragment.showAlert(
    message: CharSequence,
    title: CharSequence? = null,
    init: (AlertBuilder<DialogInterface>.() -> Unit)? = null
) = activity?.alert(message, title, init)

/**
 * Null means there was no activity; otherwise it is the result of browse.
 */
fun Fragment.openUrl(url: String, newTask: Boolean = false): Boolean? =
    activity?.let { it.browse(url, newTask) }

fun Fragment.findChildFragmentByTag(tag: String): Fragment? =
    this.childFragmentManager.findFragmentByTag(tag)

/**
 * A detached fragment reports the permission as not granted.
 */
fun Fragment.hasFragmentPermission(permission: String): Boolean =
    context?.hasPermission(permission) ?: false

fun Fragment.isFragmentLocationEnabled() = context?.isLocationEnabled() ?: false

fun Fragment.showToast(messageId: Int) = activity?.let {
    Toast.makeText(it, messageId, Toast.LENGTH_LONG).apply {
        show()
    }
}

fun Fragment.shareText(text: String, subject: String = "") = context?.let {
    it.share(text, subject)
}


fun Fragment.showViewSnackbar(message: String) = view?.let {
    SnackbarUtils.showSnackbar(it, message)
}

/**
 * Does nothing without an activity or a device vibrator; amplitude only applies from API 26 (O),
 * where a one-shot effect is used, while older versions just vibrate for the given milliseconds.
 */
fun Fragment.vibrate(millis: Long, amplitude: Int = VibrationEffect.DEFAULT_AMPLITUDE) {
    val v = (activity?.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator)
    v?.let {
        if (it.hasVibrator()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                it.vibrate(VibrationEffect.createOneShot(millis, amplitude))
            } else {
                @Suppress("DEPRECATION")
                it.vibrate(millis)
            }
        }
    }
}
