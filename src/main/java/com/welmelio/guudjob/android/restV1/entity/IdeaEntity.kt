/*
 * An idea post with its author, company, room, media and attachments, vote and comment counts, and
 * permission flags; its text comes in both content and contentHtml.
 */
package com.welmelio.guudjob.android.restV1.entity

/**
 * read: the current user has marked it as read; canEdit: the current user wrote it.
 */
data class IdeaEntity(
    val id: String?,
    val title: String?,
    val content: String?,
    val contentHtml: String?,
    val createdAt: String?,
    val user: UserEntity?,
    val company: CompanyEntity?,
    val mainCompany: CompanyEntity?,
    val room: RoomEntity?,
    val image: AvatarEntity?,
    val videoUrl: String?,
    val externalVideoUrl: String?,
    val documentUrl: String?,
    val files: List<FileEntity>?,
    val positiveVotesCount: Int?,
    val negativeVotesCount: Int?,
    val myVote: Int?,
    val commentsCount: Int?,
    val pinned: Boolean?,
    val likesAllowed: Boolean?,
    val dislikesAllowed: Boolean?,
    val commentsAllowed: Boolean?,
    val canBeMarkedAsRead: Boolean?,
    val read: Boolean?,
    val canEdit: Boolean?,
    val urlToShare: String?
) {
    /**
     * One attachment in files, given by URL and filename.
     */
    data class FileEntity(val url: String?, val filename: String?)
}
