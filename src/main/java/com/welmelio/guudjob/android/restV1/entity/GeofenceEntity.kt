/*
 * A circular area: centre, radius in metres, an expiry time and a loitering delay in milliseconds.
 */
package com.welmelio.guudjob.android.restV1.entity

data class GeofenceEntity(
    val id: String?,
    val latitude: Double?,
    val longitude: Double?,
    val radiusInMeters: Float?,
    val expiresAt: Long?,
    val loiteringInMs: Int?
)
