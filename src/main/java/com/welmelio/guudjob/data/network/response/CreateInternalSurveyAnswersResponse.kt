package com.welmelio.guudjob.data.network.response

/**
 * Reply to a batch of survey answers; callers only need it to succeed.
 */
data class CreateInternalSurveyAnswersResponse(
    val message: String?
)
