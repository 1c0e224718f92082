package browser

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens the url in the user's browser; false when no app can open it.
 */
fun Context.openUrl(url: String): Boolean {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
    if (intent.resolveActivity(packageManager) == null) return false
    startActivity(intent)
    return true
}
