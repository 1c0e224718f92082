/*
 * Builds geofence network requests as ApiCall objects. One fetches geofences near a coordinate and
 * maps the entities. One marks a geofence notification read, and one reports triggered geofence
 * IDs with the position and its accuracy. Each request class passes itself to RestServices as the
 * listener, so the REST success callback flows back into ApiCall's success handling. Fetch and
 * triggered-send calls are returned unstarted, while marking a notification read is configured and
 * executed at once.
 */
package app.actions

import api.ApiCall
import app.util.ErrorReporter
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.entity.GeofenceEntity
import com.welmelio.guudjob.android.restV1.interfaces.IGeofencesInterface
import com.welmelio.guudjob.android.restV1.interfaces.ISuccessInterface
import com.welmelio.guudjob.android.restV1.mapper.GeofenceMapper
import failure.FailureType

class GeofenceActions {

    /**
     * Tag for error logs, taken from the runtime class name on first use.
     */
    private val logTag:String by lazy { this.javaClass.simpleName }

    // region fetch geofences
    /**
     * geofence fetch api call
     */
    private class GeofenceFetch(private val latitude:Double,  private val longitude:Double)
        : ApiCall(), IGeofencesInterface {


        private val mapper:GeofenceMapper by lazy { GeofenceMapper() }

        override fun execute() {
            // Passes this instance as the IGeofencesInterface listener, so the response lands in
            // onSuccess below.
            RestServices.getInstance().getGeofences(latitude, longitude, this)
        }

        /**
         * Converts the raw entity list with the mapper before handing it to the success callback
         * held by ApiCall.
         */
        override fun onSuccess(geofences: MutableList<GeofenceEntity>) =
            successCallback(mapper.transformList(geofences))

    }

    /**
     * fetch geofences
     *
     */
    fun fetchGeofences(latitude: Double, longitude: Double): ApiCall
        =   GeofenceFetch(latitude, longitude)
    // endregion


    // region mark notification as read
    private class GeofenceNotificationRead(private val geofenceId:String)
        : ApiCall(), ISuccessInterface {

        override fun execute() = RestServices.getInstance().markGeofenceNotificationAsRead(geofenceId, this)

        override fun onSuccess() = successCallback(Unit)

    }

    /**
     * mark notification as read
     */
    fun markNotificationRead(geofenceId:String) = GeofenceNotificationRead(geofenceId)
        .onSuccess {  }
        .onFailure {
            // Network failures are not logged; every other failure type is logged with a fixed
            // message, and success is ignored.
            if(it != FailureType.NETWORK)
                ErrorReporter.logError(logTag, Exception("failed to mark notification as read"))
        }.execute()
    // endregion


    // region send triggered geofences
    private class TriggeredGeofencesSend(private val geofenceIds: MutableList<String>
                                         , private val latitude:Double
                                         , private val longitude:Double
                                         , private val accuracy:Double)
        : ApiCall(), ISuccessInterface {

        override fun execute() = RestServices.getInstance().sendTriggeredGeofences(geofenceIds,latitude,longitude,accuracy,this)

        override fun onSuccess() = successCallback(Unit)

    }

    fun sendTriggeredGeofences(geofenceIds: MutableList<String>
                                         , latitude: Double
                                         , longitude: Double
                                         , accuracy: Double): ApiCall = TriggeredGeofencesSend(geofenceIds, latitude, longitude, accuracy)
    // endregion

}
