/*
 * One open rating, reduced to the fields the rating list row displays.
 */
package app.quadalor

data class OpenRatingItem(
    val id: String,
    val raterName: String,
    val raterPicture: String?,
    val ratedName: String,
    val comment: String,
    val value: Int
)
