package com.welmelio.guudjob.android.restV1.mapper

import com.welmelio.guudjob.android.models.Acknowledgement
import com.welmelio.guudjob.android.models.AcknowledgementReason
import com.welmelio.guudjob.android.models.GenericRating
import com.welmelio.guudjob.android.models.GroupAcknowledgement
import com.welmelio.guudjob.android.models.InternalRating
import com.welmelio.guudjob.android.models.OpenRating
import com.welmelio.guudjob.android.models.OpenRatingResult
import com.welmelio.guudjob.android.models.Rating
import com.welmelio.guudjob.android.models.RatingDetailConfiguration
import com.welmelio.guudjob.android.models.RegularRating
import com.welmelio.guudjob.android.models.User
import com.welmelio.guudjob.android.restV1.entity.OpenRatingEntity
import com.welmelio.guudjob.android.restV1.entity.RatingDetailConfigurationEntity
import com.welmelio.guudjob.android.restV1.entity.RatingEntity
import com.welmelio.guudjob.android.restV1.entity.TimeLineEntity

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
     * One rating of any kind, by its kind; null without an id or of an unknown kind. An anonymous
     * rating's author is a User without name; visibility 2 marks a private one.
     */
    @JvmStatic
    fun transformGeneric(entity: RatingEntity): GenericRating? {
        val id = entity.id ?: return null
        val user = entity.user?.let { UserMapper.transform(it) } ?: User()
        val isPrivate = entity.visibility == 2
        val comment = entity.comment.orEmpty()
        val likes = entity.likesCount ?: 0
        val reason = entity.award?.let { AcknowledgementReason(it.id.orEmpty(), it.name.orEmpty()) }
        return when (entity.kind) {
            "regular" -> RegularRating(id, entity.ratedUserId, isPrivate, user, entity.value ?: 0, comment, likes, entity.myLikeId)
            "internal" -> InternalRating(id, entity.ratedUserId, isPrivate, user, entity.value ?: 0, comment, likes, entity.myLikeId)
            "open" -> OpenRating(id, entity.name.orEmpty(), user, entity.value ?: 0, comment, likes, entity.myLikeId)
            "acknowledgement" -> Acknowledgement(id, entity.ratedUserId, isPrivate, user, comment, likes, entity.myLikeId, reason, entity.profile?.id)
            "group" -> GroupAcknowledgement(id, isPrivate, user, comment, likes, entity.myLikeId, reason,
                    entity.profiles?.let { ProfileMapper().transformList(it) }, entity.groupName, entity.groupImage)
            else -> null
        }
    }

    @JvmStatic
    fun transformGeneric(entities: List<RatingEntity>): List<GenericRating> = entities.mapNotNull { transformGeneric(it) }

    /** A missing configuration allows liking only. */
    @JvmStatic
    fun transformConfiguration(entity: RatingDetailConfigurationEntity?) = RatingDetailConfiguration(
            entity?.canEdit == true, entity?.canLike != false, entity?.canReport == true)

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

    /** An open rating just made; without an id it reads as blank, so nothing can be answered about it. */
    @JvmStatic
    fun transformOpenRating(entity: OpenRatingEntity) = OpenRatingResult(entity.id.orEmpty(), entity.extraQuestions,
            entity.earnedPoints, entity.externalRatingProvider, entity.canCreateProfile == true)

    /** A timeline page: its entries of a known kind, in order. */
    @JvmStatic
    fun transform(entities: List<TimeLineEntity>): List<GenericRating> = transformGeneric(entities)
}
