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
import eb.d_2
import eb.f_2
import eb.h_2
import eb.k_2
import java.util.Calendar

class GeofenceManager(
    context: Context
) {

    /**
     * Kept for the permission checks.
     */
    private val appContext = context.applicationContext
    private val logTag = this::class.java.simpleName

    private val geofencingClient: f_2 by lazy {
        k_2.c(context)
    }

    /**
     * Built once and reused by both the removal and the add calls, so both refer to the same
     * broadcast.
     */
    private val pendingIntent: PendingIntent by lazy {
        val intent = Intent(context, GeofenceTransitionsReceiver::class.java)
        PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE)
    }

    /**
     * addGeofences runs only from the callback passed to g. The new list is therefore built only
     * after that call on the old set reports back.
     */
    fun replaceGeofences(geofences: List<Geofence>) {
        geofencingClient.u(pendingIntent)
            .g {
                addGeofences(geofences)
            }
            .e { logReplaceError(it) }
    }

    private fun addGeofences(geofences: List<Geofence>) {
        // With either fine or background location not granted, nothing is added and nothing is
        // logged.
        checkPermission {
            val geofenceList = buildGeofenceList(geofences)
            // If every entry failed to build, or the input was empty, no add request is sent.
            if (geofenceList.isEmpty()) {
                return@checkPermission
            }

            geofencingClient.t(buildRequest(geofenceList), pendingIntent)
                .e { logAddError(it) }
        }
    }

    private fun buildGeofenceList(geofences: List<Geofence>): List<d_2> {
        // A geofence that throws while being built is logged and dropped. The rest of the list
        // still goes ahead.
        return geofences.mapNotNull { geofence ->
            try {
                d_2.a_2()
                    .f(geofence.id)
                    .b(
                        geofence.latitude,
                        geofence.longitude,
                        geofence.radiusInMeters
                    )
                    .c(computeExpiry(geofence.expiresAt))
                    // dwell transitions only
                    .g(4)
                    .e(300_000)
                    .d(geofence.loiteringInMs)
                    .a()
            } catch (ex: Exception) {
                logAddError(ex)
                null
            }
        }
    }

    private fun buildRequest(geofenceList: List<d_2>): h_2 {
        return h_2.a_2()
            // initial trigger on dwell
            .d(4)
            .b(geofenceList)
            .c()
    }

    /**
     * Returns the time left in ms, not an absolute time. A null expiry, or one now or in the past,
     * falls back to one day. For example, an expiry 10_000 ms ahead gives 10_000.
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
