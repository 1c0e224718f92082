package com.welmelio.guudjob.android.models

/** A rating of a company or a place; ratedUserFullName is the name the rater gave the person rated. */
data class OpenRating(
        override val id: String,
        val ratedUserFullName: String,
        override val ratingUser: User,
        override val value: Int,
        override val comment: String,
        override val likesCount: Int,
        override val myLikeId: String?
) : GenericRating() {
    override val ratedUserId: String? get() = null
    override val isPrivate: Boolean get() = false
    val ratingUserName: String get() = ratingUser.fullName
    val ratingUserThumbnailUrl: String get() = ratingUser.thumbnailUrl
}
