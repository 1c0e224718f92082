package com.welmelio.guudjob.android.restV1.entity

import com.welmelio.guudjob.data.network.response.SurveyBlockEntity

/**
 * A notification as the server sends it: its kind in type, who it comes from, and the fields of
 * what it points at (only those of its kind are set).
 */
data class UserNotificationEntity(
    val id: String?,
    val type: String?,
    val senderName: String?,
    val imageUrl: String?,
    val read: Boolean?,
    val rating: RatingEntity?,
    val company: CompanyEntity?,
    val companyId: String?,
    val companyName: String?,
    val ackId: String?,
    val ackRemaining: Int?,
    val ideaId: String?,
    val ideaTitle: String?,
    val title: String?,
    val userName: String?,
    val employeeName: String?,
    val roomId: String?,
    val roomName: String?,
    val roomTitle: String?,
    val trainingId: String?,
    val trainingTitle: String?,
    val daysToComplete: Int?,
    val recognitionId: String?,
    val externalLink: String?,
    val surveyId: String?,
    val surveyName: String?,
    val profileId: String?,
    val selfEvaluation: Boolean?,
    val survey: SimpleSurveyEntity?,
    val profile: ProfileEntity?,
    val blocks: List<SurveyBlockEntity>?
)
