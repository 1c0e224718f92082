package com.welmelio.guudjob.android.models

import app.zendalor.Profile2
import java.io.Serializable

/** A recognition of several profiles at once, under a group name and picture. */
data class GroupAcknowledgement(
        override val id: String,
        override val isPrivate: Boolean,
        override val ratingUser: User,
        override val comment: String,
        override val likesCount: Int,
        override val myLikeId: String?,
        val reason: AcknowledgementReason?,
        val profiles: List<Profile>?,
        val groupName: String?,
        val groupImage: String?
) : GenericRating(), Serializable {
    override val ratedUserId: String? get() = null
    override val value: Int get() = 0

    /** The recognised profiles as the group recognition screens list them. */
    fun simpleProfiles(): List<Profile2> = profiles.orEmpty().mapNotNull { profile ->
        profile.id?.let { Profile2(it, profile.user?.id, profile.user?.name, profile.user?.fullName, profile.user?.thumbnailUrl, profile.user?.mediumPictureUrl, null) }
    }
}
