package com.welmelio.guudjob.data.network.models

/**
 * A null inReplyToId makes a top-level comment.
 */
data class IdeaCommentForCreation(
    val comment: String,
    val inReplyToId: String?
)
