/*
 * Holds comment text; parentCommentId is nullable, so a comment need not name a parent.
 */
package com.welmelio.guudjob.data.network.models

data class SimpleIdeaComment(
    val comment: String,
    val parentCommentId: String?
)
