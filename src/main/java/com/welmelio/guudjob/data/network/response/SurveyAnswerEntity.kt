package com.welmelio.guudjob.data.network.response

/**
 * A saved draft answer.
 */
data class SurveyAnswerEntity(
    val id: String?,
    val questionId: String?,
    val content: String?
)
