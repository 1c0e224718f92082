package com.welmelio.guudjob.android.models

/** A rating between colleagues of one company. */
data class InternalRating(
        override val id: String,
        override val ratedUserId: String?,
        override val isPrivate: Boolean,
        override val ratingUser: User,
        override val value: Int,
        override val comment: String,
        override val likesCount: Int,
        override val myLikeId: String?
) : GenericRating()
