/*
 * Links one profile to one survey, its period and first block, with nullable flags for draft,
 * editing, continuing, validation and hiding results.
 */
package com.welmelio.guudjob.android.restV1.entity

data class PerformanceSurveyResponseEntity(
    val id: String?,
    val profile: ProfileEntity?,
    val survey: PerformanceSurveyEntity?,
    val linkEmailPreview: String?,
    val draft: Boolean?,
    val canEdit: Boolean?,
    val canContinue: Boolean?,
    val isValidated: Boolean?,
    val surveyPeriodId: String?,
    val firstBlockId: String?,
    val hideResult: Boolean?
)
