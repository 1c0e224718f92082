/*
 * Unwraps a Retrofit geofences response and hands its geofences value to
 * IGeofencesInterface.onSuccess. A null body is checked first, then a null geofences field. Either
 * one ends the call through processUnexpectedError, so the later !! only sees a value already
 * checked.
 */
package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.interfaces.IGeofencesInterface
import com.welmelio.guudjob.android.restV1.responses.GeofencesResponse
import retrofit.Callback
import retrofit.client.Response

class GeofencesCallback(callback: IGeofencesInterface) : AbstractCallback(callback), Callback<GeofencesResponse> {
    override fun success(geofencesResponse: GeofencesResponse?, response: Response?) {
        if (geofencesResponse == null) {
            processUnexpectedError(Exception("no response received"))
            return
        }
        if (geofencesResponse.geofences == null) {
            processUnexpectedError(Exception("no geofences received"))
            return
        }
        (restInterface as IGeofencesInterface).onSuccess(geofencesResponse.geofences!!)
    }
}
