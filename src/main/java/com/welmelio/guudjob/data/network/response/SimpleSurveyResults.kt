package com.welmelio.guudjob.data.network.response

data class SimpleSurveyResults(
    val surveyPercentage: String?,
    val surveyTarget: String?
)
