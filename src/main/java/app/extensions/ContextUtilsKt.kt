/*
 * Context helpers for dp-to-pixel conversion, runtime permission checks and location-provider
 * status.
 */
package app.extensions

import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.util.TypedValue
import androidx.core.content.ContextCompat

// Context Utils
fun Context.dpToPx(dp: Float): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics).toInt()

fun Context.hasPermission(permission: String): Boolean =
    ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED

/**
 * Yields false when the location service is not a LocationManager; otherwise true if either the
 * network or the GPS provider is enabled.
 */
fun Context.isLocationEnabled() = getSystemService(Context.LOCATION_SERVICE).let {
    (it as? LocationManager)?.let { manager ->
        listOf(LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER).any {
            manager.isProviderEnabled(it)
        }
    } ?: false
}
