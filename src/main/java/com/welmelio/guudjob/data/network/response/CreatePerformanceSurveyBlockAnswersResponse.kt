package com.welmelio.guudjob.data.network.response

/**
 * A null nextBlockId means the answered block was the last one.
 */
data class CreatePerformanceSurveyBlockAnswersResponse(
    val nextBlockId: String?,
    val surveyResponseId: String? = null
)
