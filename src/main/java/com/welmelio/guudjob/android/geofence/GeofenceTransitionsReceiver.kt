package com.welmelio.guudjob.android.geofence

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.location.Location
import app.actions.GeofenceActions
import app.util.ErrorReporter
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingEvent

/**
 * Receives the geofence transitions GeofenceManager registered for: a dwell in monitored areas is
 * sent to the server with the ids of those areas and where the device was.
 */
class GeofenceTransitionsReceiver : BroadcastReceiver() {

    private val tag: String = javaClass.simpleName

    override fun onReceive(context: Context, intent: Intent) {
        val event = GeofencingEvent.fromIntent(intent)
        if (event.hasError()) {
            ErrorReporter.logError(tag, Exception("geofence error ${event.errorCode}"))
            return
        }
        val location: Location? = event.triggeringLocation
        val ids = event.triggeringGeofences?.map { it.requestId }
        if (event.geofenceTransition != Geofence.GEOFENCE_TRANSITION_DWELL || ids.isNullOrEmpty() || location == null) return

        GeofenceActions().sendTriggeredGeofences(ids.toMutableList(), location.latitude, location.longitude, location.accuracy.toDouble())
            .onFailure { ErrorReporter.logError(tag, Exception("unable to send triggered geofences: $it")) }
            .execute()
    }
}
