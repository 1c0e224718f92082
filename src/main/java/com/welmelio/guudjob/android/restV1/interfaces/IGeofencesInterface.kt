/*
 * Receives the geofences as a mutable list the listener may change.
 */
package com.welmelio.guudjob.android.restV1.interfaces

import com.welmelio.guudjob.android.restV1.entity.GeofenceEntity

interface IGeofencesInterface : IRestInterface {
    fun onSuccess(geofences: MutableList<GeofenceEntity>)
}
