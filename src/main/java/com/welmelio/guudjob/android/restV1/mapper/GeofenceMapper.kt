package com.welmelio.guudjob.android.restV1.mapper

import com.welmelio.guudjob.android.models.Geofence
import com.welmelio.guudjob.android.restV1.entity.GeofenceEntity

/**
 * Geofences without id or centre are dropped; a missing radius or loitering time counts as 0.
 */
class GeofenceMapper {

    fun transformList(entities: List<GeofenceEntity>): List<Geofence> = entities.mapNotNull { transform(it) }

    private fun transform(entity: GeofenceEntity): Geofence? {
        return Geofence(
                entity.id ?: return null,
                entity.latitude ?: return null,
                entity.longitude ?: return null,
                entity.radiusInMeters ?: 0f,
                entity.expiresAt,
                entity.loiteringInMs ?: 0
        )
    }
}
