/*
 * A training item with its cover, a video and up to three PDF links, text content, a linked survey
 * and its blocks, and its state.
 */
package com.welmelio.guudjob.android.restV1.entity

import com.welmelio.guudjob.android.models.Identifiable

data class TrainingEntity(
    val id: String?,
    val name: String?,
    val trainingType: String?,
    val coverImage: AvatarEntity?,
    val videoUrl: String?,
    val pdfUrl: String?,
    val pdf2Url: String?,
    val pdf3Url: String?,
    val content: String?,
    val hasSurvey: Boolean?,
    val profileId: String?,
    val surveyId: String?,
    val surveyBlocks: List<Identifiable>?,
    val state: TrainingStateEntity?,
    val createdAt: String?
)
