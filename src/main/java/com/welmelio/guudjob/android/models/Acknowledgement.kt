package com.welmelio.guudjob.android.models

import java.io.Serializable

/** A recognition of one colleague's profile for a reason (an award). */
data class Acknowledgement(
        override val id: String,
        override val ratedUserId: String?,
        override val isPrivate: Boolean,
        override val ratingUser: User,
        override val comment: String,
        override val likesCount: Int,
        override val myLikeId: String?,
        val reason: AcknowledgementReason?,
        val profileId: String?
) : GenericRating(), Serializable {
    override val value: Int get() = 0
}
