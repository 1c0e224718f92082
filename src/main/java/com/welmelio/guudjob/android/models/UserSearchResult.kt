package com.welmelio.guudjob.android.models

/**
 * A colleague found by a user search: the user id the detail screen opens, with name and picture.
 */
data class UserSearchResult(
    val userId: String,
    val fullName: String,
    val pictureUrl: String?
)
