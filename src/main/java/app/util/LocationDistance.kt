package app.util

import android.location.Location

/**
 * Adapter to determine the distance from a fixed origin to a given point.
 */
class LocationDistance(lat: Double, lng: Double) : ResultMapper {
    private val origin: Location

    init {
        origin = toLocation(lat, lng)
    }

    override fun map(location: Pair<Double, Double>): Int {
        // distanceTo returns metres as a Float and toInt truncates toward zero, so 12.9 m becomes
        // 12.
        return origin.distanceTo(toLocation(location.first, location.second)).toInt()
    }

    private fun toLocation(lat: Double, lng: Double): Location {
        val l = Location("")
        l.latitude = lat
        l.longitude = lng
        return l
    }
}
