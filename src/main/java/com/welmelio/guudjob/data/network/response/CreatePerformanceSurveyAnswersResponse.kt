package com.welmelio.guudjob.data.network.response

/**
 * surveyResponse holds the results when the backend already computed them.
 */
data class CreatePerformanceSurveyAnswersResponse(
    val surveyResponse: PerformanceSurveyResponse?
)
