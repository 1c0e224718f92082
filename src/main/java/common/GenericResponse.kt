package common

/**
 * Body of the calls that answer with no data of their own; only an optional message.
 */
data class GenericResponse(
    val message: String?
)
