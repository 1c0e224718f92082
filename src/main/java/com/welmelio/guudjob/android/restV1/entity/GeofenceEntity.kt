package com.welmelio.guudjob.android.restV1.entity

data class GeofenceEntity(val id: String?, val latitude: Double?, val longitude: Double?, val radius: Float?, val title: String?, val message: String?)
