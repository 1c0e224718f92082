package com.welmelio.guudjob.android.models

/**
 * An area whose dwell the app reports; expiresAt is epoch milliseconds, null for no end.
 */
data class Geofence(
        val id: String,
        val latitude: Double,
        val longitude: Double,
        val radiusInMeters: Float,
        val expiresAt: Long?,
        val loiteringInMs: Int
)
