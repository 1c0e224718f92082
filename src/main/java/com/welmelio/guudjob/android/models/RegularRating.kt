package com.welmelio.guudjob.android.models

/**
 * A rating given to a colleague's profile: ratedUserId is the profile's user; a private one is
 * shown to that user only.
 */
data class RegularRating(
        val id: String,
        val ratedUserId: String?,
        val isPrivate: Boolean
)
