package com.welmelio.guudjob.android.models

import android.net.Uri
import java.util.Date

/**
 * An idea posted in a room, by a user or, with mainCompany set, by the company's admins. videoUrl
 * is a video uploaded with the idea, externalVideoUrl a linked one (YouTube, Vimeo, ...).
 */
data class Idea(
    val id: String,
    val title: String?,
    val content: String?,
    val contentHtml: String?,
    val date: Date,
    val user: IdeaComment.User?,
    val company: Company?,
    val mainCompany: Company?,
    val room: Room?,
    val image: Avatar?,
    val videoUrl: String?,
    val externalVideoUrl: String?,
    val documentUrl: String?,
    val files: List<BackendFile>?,
    val positiveCommentsCount: Int,
    val negativeCommentsCount: Int,
    val currentUserVote: Int,
    val commentsCount: Int,
    val pinned: Boolean,
    val likesAllowed: Boolean,
    val dislikesAllowed: Boolean,
    val commentsAllowed: Boolean,
    val canBeMarkedAsRead: Boolean,
    val markedAsReadByUser: Boolean,
    val createdByCurrentUser: Boolean,
    val urlToShare: String?
) {
    fun createdByAdmin() = mainCompany != null

    fun createdByUser() = !createdByAdmin()

    fun hasInternalVideo() = videoUrl != null

    fun hasExternalVideo() = externalVideoUrl != null

    fun isYoutubeVideo() = hasExternalVideo() && externalVideoUrl!!.contains("youtu")

    fun isVimeoVideo() = hasExternalVideo() && externalVideoUrl!!.contains("vimeo")

    /** From ?v= on watch links, the last path segment on short links. */
    val youtubeVideoId: String?
        get() = if (!isYoutubeVideo()) null
                else Uri.parse(externalVideoUrl).let { it.getQueryParameter("v") ?: it.lastPathSegment }

    val vimeoVideoId: String?
        get() = if (!isVimeoVideo()) null else Uri.parse(externalVideoUrl).lastPathSegment
}
