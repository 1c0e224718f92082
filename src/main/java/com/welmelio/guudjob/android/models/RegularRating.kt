package com.welmelio.guudjob.android.models

/**
 * A rating given to a colleague's profile: ratedUserId is the profile's user; a private one is
 * shown to that user only.
 */
data class RegularRating(
        override val id: String,
        override val ratedUserId: String?,
        override val isPrivate: Boolean,
        override val ratingUser: User = User(),
        override val value: Int = 0,
        override val comment: String = "",
        override val likesCount: Int = 0,
        override val myLikeId: String? = null
) : GenericRating()
