/*
 * Holds a training's content, media links, survey link and state, and works out from the video URL
 * which host serves it and that host's video id.
 */
package com.welmelio.guudjob.android.models

import android.net.Uri
import java.util.Date

data class Training(
    val id: String,
    val name: String,
    val trainingType: String?,
    val coverImage: Avatar?,
    val videoUrl: String?,
    val pdfUrls: List<String?>,
    val content: String?,
    val hasSurvey: Boolean,
    val profileId: String?,
    val surveyId: String?,
    var surveyBlocks: List<Identifiable>?,
    val state: TrainingState?,
    val createdAt: Date?
) {
    fun hasVideo() = videoUrl != null

    /**
     * Plain substring checks, so any URL containing youtu, even in its query, counts.
     */
    fun isYoutubeVideo() = hasVideo() && videoUrl!!.contains("youtu")

    fun isVimeoVideo() = hasVideo() && videoUrl!!.contains("vimeo")

    fun isVideoaskVideo() = hasVideo() && videoUrl!!.contains("videoask")

    fun getYoutubeVideoId(): String? {
        if (!isYoutubeVideo()) return null

        val uri = Uri.parse(videoUrl)
        // A URL with watch?v=abc yields abc; without a v parameter, the last path segment is used.
        return uri.getQueryParameter("v") ?: uri.lastPathSegment
    }

    fun getVimeoVideoId(): Int? {
        if (!isVimeoVideo()) return null

        val uri = Uri.parse(videoUrl)
        // A non-numeric last segment yields null instead of throwing.
        val pathSegments = try {
            uri.lastPathSegment?.toInt()
        } catch (exception: NumberFormatException) {
            null
        }
        return pathSegments
    }

    companion object {
        const val TYPE_ONBOARDING = 1
        const val TYPE_TRAINING = 2
    }
}
