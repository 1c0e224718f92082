package model

/**
 * An invitation the backend created: the text to share with the invited and the points earned.
 */
data class Invitation(
    val id: String,
    val text: String? = null,
    val points: Double? = null
)
