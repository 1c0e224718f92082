/*
 * Wraps a list of saved survey answer entities; the list may be null.
 */
package com.welmelio.guudjob.data.network.response

data class GetPerformanceSurveyDraftAnswersNetworkResponse(
    val answers: List<SurveyAnswerEntity>?
)
