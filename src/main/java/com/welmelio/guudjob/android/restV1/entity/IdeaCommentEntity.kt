package com.welmelio.guudjob.android.restV1.entity

/**
 * A reply names its parent in inReplyToId; canDelete is true on the current user's comments.
 */
data class IdeaCommentEntity(
    val id: String?,
    val user: UserEntity?,
    val comment: String?,
    val inReplyToId: String?,
    val createdAt: String?,
    val canDelete: Boolean?
)
