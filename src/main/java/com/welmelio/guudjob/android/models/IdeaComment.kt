package com.welmelio.guudjob.android.models

import java.util.Date

/**
 * A comment on an idea, with the answers to it in replies; createdByUser marks the current
 * user's own comments.
 */
data class IdeaComment(
    val id: String,
    val user: User,
    val comment: String,
    val createdAt: Date,
    val createdByUser: Boolean,
    val replies: MutableList<IdeaComment>
) {
    data class User(val fullName: String, val mediumPictureUrl: String?)
}
