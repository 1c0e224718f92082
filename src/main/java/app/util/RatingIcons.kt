package app.util

import android.content.Context
import preferences.AppPreferences

/**
 * Signs the user out on this device: the stored tokens and session values go.
 */
fun clearSession(context: Context) = AppPreferences.getInstance(context).clear()
