/*
 * Fetches geofences around a coordinate and hands them to GeofenceManager, which swaps them in for
 * the registered set. startMonitoring builds the request, attaches success and failure callbacks,
 * and only then calls execute. Only the UNKNOWN failure type is reported to ErrorReporter; every
 * other failure type is ignored.
 */
package app.geofence

import android.content.Context
import app.actions.GeofenceActions
import failure.FailureType
import app.util.ErrorReporter
import com.welmelio.guudjob.android.models.Geofence

class GeofenceController(
    context: Context
) {

    private val logTag = this::class.java.simpleName
    private val geofenceHelper = GeofenceActions()
    private val geofenceManager = GeofenceManager(context.applicationContext)

    fun startMonitoring(latitude: Double, longitude: Double) {
        geofenceHelper.fetchGeofences(latitude, longitude)
            .onSuccess {
                // The callback value is not typed, so this cast only holds if fetchGeofences
                // delivers a list of Geofence models.
                @Suppress("UNCHECKED_CAST")
                onGeofencesChanged(it as List<Geofence>)
            }
            .onFailure { onStatusChanged(it) }
            .execute()
    }

    private fun onGeofencesChanged(geofences: List<Geofence>) {
        updateGeofences(geofences)
    }

    private fun onStatusChanged(status: FailureType) {
        handleStatus(status)
    }

    private fun updateGeofences(geofences: List<Geofence>) {
        geofenceManager.replaceGeofences(geofences)
    }

    /**
     * Any failure type other than UNKNOWN falls to the else branch and leaves the currently
     * registered geofences untouched.
     */
    private fun handleStatus(status: FailureType) {
        when (status) {
            FailureType.UNKNOWN -> unableToUpdateGeofences(status)
            else -> Unit
        }
    }

    private fun unableToUpdateGeofences(status: FailureType) {
        val message = status.let { "unable to update geofences: $it" }
        ErrorReporter.logError(logTag, Exception(message))
    }
}
