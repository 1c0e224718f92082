package com.welmelio.guudjob.android.restV1.mapper

import com.welmelio.guudjob.android.models.OpenRating
import com.welmelio.guudjob.android.models.Rating
import com.welmelio.guudjob.android.models.User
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

    /**
     * A company's open ratings; those without an id are dropped, an anonymous rater is a User
     * without name.
     */
    @JvmStatic
    fun transformQuadaLor(entities: List<RatingEntity>): List<OpenRating> =
        entities.mapNotNull {
            val id = it.id ?: return@mapNotNull null
            OpenRating(id, it.name.orEmpty(), it.user?.let { user -> UserMapper.transform(user) } ?: User(),
                it.value ?: 0, it.comment.orEmpty(), it.likesCount ?: 0, it.myLikeId)
        }
}
