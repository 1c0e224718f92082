/*
 * On each broadcast, reads the last known device location from the fused location provider and has
 * GeofenceController start monitoring around that latitude and longitude. Without fine-location
 * permission it returns at once. A failed lookup is passed to ErrorReporter, tagged with this
 * class's simple name.
 */
package com.welmelio.guudjob.android.alarm

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import androidx.core.content.ContextCompat
import com.google.android.gms.location.LocationServices
import app.geofence.GeofenceController
import app.util.ErrorReporter

class UpdateGeofencesAlarmReceiver : BroadcastReceiver() {
    /**
     * Used as the ErrorReporter tag.
     */
    private val tag: String = javaClass.simpleName

    override fun onReceive(context: Context, intent: Intent) {
        // Returns quietly when permission is missing, since the fused client's lastLocation needs
        // it.
        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return
        }

        LocationServices
            .getFusedLocationProviderClient(context)
            .lastLocation
            .addOnSuccessListener {
                // lastLocation can succeed with null when no fix is cached; then the geofences are
                // left unchanged.
                it?.let { location -> updateGeofences(context, location)
            }
        }
        .addOnFailureListener {
            logError(it)
        }
    }

    private fun updateGeofences(context: Context, location: Location) {
        GeofenceController(context).startMonitoring(location.latitude, location.longitude)
    }

    private fun logError(e: Exception) {
        ErrorReporter.logError(tag, e)
    }

}
