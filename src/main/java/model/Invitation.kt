package model

/**
 * An invitation the backend created.
 */
data class Invitation(
    val id: String
)
