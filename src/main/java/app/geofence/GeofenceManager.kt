/*
 * Registers app geofences with the Play services geofencing client, replacing the whole set on
 * each update. replaceGeofences first removes every geofence tied to the shared PendingIntent.
 * When that succeeds, it converts the models and adds them in one request, but only if fine and
 * background location are both granted. The client and PendingIntent are created lazily and then
 * reused, so removal and adding target the same broadcast receiver. Failures in removing, building
 * a single geofence or adding are logged and not rethrown.
 */
package app.geofence

import android.Manifest
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import app.util.ErrorReporter
import com.welmelio.guudjob.android.geofence.GeofenceTransitionsReceiver
import com.welmelio.guudjob.android.models.Geofence
import com.google.android.gms.location.GeofencingClient
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.location.LocationServices
import java.util.Calendar

class GeofenceManager(
    context: Context
) {

    private val appContext = context.applicationContext
    private val logTag = this::class.java.simpleName

    private val geofencingClient: GeofencingClient by lazy {
        LocationServices.getGeofencingClient(context)
    }

    /**
     * Request code 0 and an equal intent make getBroadcast return a matching PendingIntent on
     * every call, which lets removeGeofences find geofences added earlier under it.
     */
    private val pendingIntent: PendingIntent by lazy {
        val intent = Intent(context, GeofenceTransitionsReceiver::class.java)
        // Mutable: Play services fills the transition event into it, which an immutable one drops.
        PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_MUTABLE)
    }

    /**
     * addGeofences runs only from the callback passed to addOnSuccessListener. The new list is therefore built only
     * after that call on the old set reports back.
     */
    fun replaceGeofences(geofences: List<Geofence>) {
        // If removal fails, addGeofences never runs and the old set stays registered.
        geofencingClient.removeGeofences(pendingIntent)
            .addOnSuccessListener {
                addGeofences(geofences)
            }
            .addOnFailureListener { logReplaceError(it) }
    }

    private fun addGeofences(geofences: List<Geofence>) {
        // Without both permissions the action is skipped without a log entry, and no geofences
        // remain because removal already ran.
        checkPermission {
            val geofenceList = buildGeofenceList(geofences)
            // An empty input, or one where every model failed to build, adds nothing, so after the
            // earlier removal no geofences stay registered.
            if (geofenceList.isEmpty()) {
                return@checkPermission
            }

            geofencingClient.addGeofences(buildRequest(geofenceList), pendingIntent)
                .addOnFailureListener { logAddError(it) }
        }
    }

    private fun buildGeofenceList(geofences: List<Geofence>): List<com.google.android.gms.location.Geofence> {
        // A model whose builder throws is logged and dropped, and the rest are still registered.
        return geofences.mapNotNull { geofence ->
            try {
                com.google.android.gms.location.Geofence.Builder()
                    .setRequestId(geofence.id)
                    .setCircularRegion(
                        geofence.latitude,
                        geofence.longitude,
                        geofence.radiusInMeters
                    )
                    .setExpirationDuration(computeExpiry(geofence.expiresAt))
                    // dwell transitions only
                    .setTransitionTypes(4)
                    .setNotificationResponsiveness(300_000)
                    .setLoiteringDelay(geofence.loiteringInMs)
                    .build()
            } catch (ex: Exception) {
                logAddError(ex)
                null
            }
        }
    }

    private fun buildRequest(geofenceList: List<com.google.android.gms.location.Geofence>): GeofencingRequest {
        return GeofencingRequest.Builder()
            // initial trigger on dwell
            .setInitialTrigger(4)
            .addGeofences(geofenceList)
            .build()
    }

    /**
     * Returns the remaining lifetime in ms, with one day as the fallback when expiresAt is null or
     * not in the future. Example: expiresAt 10,000 ms ahead gives 10,000, while 5,000 ms past
     * gives -5,000, which is replaced by 86,400,000.
     */
    private fun computeExpiry(expiresAt: Long?): Long {
        expiresAt ?: return MILLISECONDS_IN_DAY
        return expiresAt.minus(Calendar.getInstance().timeInMillis)
            .takeIf { it > 0 }
            ?: MILLISECONDS_IN_DAY
    }

    private inline fun checkPermission(crossinline action: () -> Unit) {
        val fineGranted = ContextCompat.checkSelfPermission(
            appContext,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
        val backgroundGranted = ContextCompat.checkSelfPermission(
            appContext,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION
        )

        if (fineGranted == PackageManager.PERMISSION_GRANTED &&
            backgroundGranted == PackageManager.PERMISSION_GRANTED
        ) {
            action()
        }
    }

    private fun logReplaceError(e: Exception) {
        ErrorReporter.logError(logTag, e)
    }

    private fun logAddError(e: Exception) {
        ErrorReporter.logError(logTag, e)
    }

    companion object {
        private const val MILLISECONDS_IN_DAY = 86_400_000L
    }
}
