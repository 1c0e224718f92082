/*
 * Reply holding geofence entities, which GeofenceMapper filters and converts; the list is null
 * when the key is absent.
 */
package com.welmelio.guudjob.android.restV1.responses;

import com.welmelio.guudjob.android.restV1.entity.GeofenceEntity;
import java.util.List;

public class GeofencesResponse {
    private List<GeofenceEntity> geofences;

    public List<GeofenceEntity> getGeofences() {
        return geofences;
    }
}
