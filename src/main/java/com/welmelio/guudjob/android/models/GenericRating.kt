package com.welmelio.guudjob.android.models

/**
 * Any rating a profile receives, as the lists and detail screens show it: ratingUser is who gave it
 * (a nameless User on anonymous ones), ratedUserId whom it was given to; myLikeId is the current
 * user's like, if any.
 */
abstract class GenericRating {
    abstract val id: String
    abstract val ratedUserId: String?
    abstract val isPrivate: Boolean
    abstract val ratingUser: User
    abstract val value: Int
    abstract val comment: String
    abstract val likesCount: Int
    abstract val myLikeId: String?
}
