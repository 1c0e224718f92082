package app.json

/**
 * How the app's JSON writes and reads dates: ISO 8601 with the zone offset.
 */
object GsonSettings {
    fun provide() = "yyyy-MM-dd'T'HH:mm:ssZ"
}
