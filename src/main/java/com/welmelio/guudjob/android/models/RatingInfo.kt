package com.welmelio.guudjob.android.models

/**
 * An average rating with the number of votes behind it, and the provider it comes from if external.
 */
data class RatingInfo(
    val average: Double,
    val count: Int,
    val provider: ExternalRatingProvider?
)
