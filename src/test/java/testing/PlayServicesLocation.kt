package testing

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Parcel
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingClient
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.LocationSettingsResult
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.Resetter

/*
 * Stand-in for Google Play services' device side of location, which no Play services app answers
 * under Robolectric (robolectric.properties installs these shadows): the fused last location is the
 * location manager's, geofencing keeps the areas registered, whose dwell a caller sets off, and the
 * location settings are met while the GPS provider is on.
 */

@Implements(FusedLocationProviderClient::class)
class ShadowFusedLocationProviderClient {

    @Implementation
    protected fun __constructor__(context: Context) = Unit

    @Implementation
    protected fun getLastLocation(): Task<Location?> {
        val manager = RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java)
        return Tasks.forResult(manager.getLastKnownLocation(LocationManager.GPS_PROVIDER))
    }
}

@Implements(GeofencingClient::class)
class ShadowGeofencingClient {

    @Implementation
    protected fun __constructor__(context: Context) = Unit

    @Implementation
    protected fun addGeofences(request: GeofencingRequest, intent: PendingIntent): Task<Void?> {
        request.geofences.forEach { registered[it.requestId] = it to intent }
        return Tasks.forResult(null)
    }

    @Implementation
    protected fun removeGeofences(intent: PendingIntent): Task<Void?> {
        registered.values.removeAll { it.second == intent }
        return Tasks.forResult(null)
    }

    companion object {
        /** The monitored areas by request id, with the intent their transitions go to. */
        val registered = linkedMapOf<String, Pair<Geofence, PendingIntent>>()

        @Resetter
        @JvmStatic
        fun reset() = registered.clear()

        /** The device dwells at location inside the areas named: their intent gets the event Play services sends. */
        fun dwell(ids: List<String>, location: Location) {
            val areas = ids.map { registered.getValue(it) }
            val event = Intent()
                .putExtra("com.google.android.location.intent.extra.transition", Geofence.GEOFENCE_TRANSITION_DWELL)
                .putExtra("com.google.android.location.intent.extra.geofence_list", ArrayList(areas.map { marshall(it.first) }))
                .putExtra("com.google.android.location.intent.extra.triggering_location", location)
            areas.first().second.send(RuntimeEnvironment.getApplication(), 0, event)
        }

        private fun marshall(geofence: Geofence): ByteArray {
            val parcel = Parcel.obtain()
            (geofence as android.os.Parcelable).writeToParcel(parcel, 0)
            return parcel.marshall().also { parcel.recycle() }
        }
    }
}

/** The location settings check: met while the device's GPS provider is on (no Play services app asks the user). */
@Implements(SettingsClient::class)
class ShadowSettingsClient {

    @Implementation
    protected fun __constructor__(context: Context) = Unit

    @Implementation
    protected fun __constructor__(activity: Activity) = Unit

    @Implementation
    protected fun checkLocationSettings(request: LocationSettingsRequest): Task<LocationSettingsResponse> {
        val manager = RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java)
        return if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER))
            Tasks.forResult(LocationSettingsResponse(LocationSettingsResult(Status.RESULT_SUCCESS, null)))
        else
            Tasks.forException(ApiException(Status(LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE)))
    }
}
