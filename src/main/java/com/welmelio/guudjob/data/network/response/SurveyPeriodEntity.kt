/*
 * Network model of a survey period; every field may be null.
 */
package com.welmelio.guudjob.data.network.response

data class SurveyPeriodEntity(
    val id: String?,
    val blocks: List<SurveyBlockEntity>?,
    val startDate: String?,
    val endDate: String?,
    val surveyResponseDraftId: String?
)
