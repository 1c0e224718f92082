package com.welmelio.guudjob.android.restV1.mapper

import com.welmelio.guudjob.android.models.Rating
import com.welmelio.guudjob.android.restV1.entity.RatingEntity

object RatingMapper {

    /**
     * Ratings without an id or value are dropped; a missing comment, rater or company reads as blank.
     */
    @JvmStatic
    fun transformRegularRatings(entities: List<RatingEntity>): List<Rating> =
        entities.mapNotNull {
            val id = it.id ?: return@mapNotNull null
            val value = it.value ?: return@mapNotNull null
            Rating(id, value, it.comment.orEmpty(), it.user?.fullName ?: it.user?.name.orEmpty(), it.company?.name.orEmpty())
        }
}
