package com.welmelio.guudjob.data.network.response

import java.io.Serializable

/**
 * The results of one answered performance survey, as the results screen shows them.
 */
data class PerformanceSurveyResponse(
    val profile: PerformanceSurveyUserProfile,
    val surveyResults: SurveyResults,
    val blocksResults: List<BlockResult>?,
    val hideResult: Boolean?
) : Serializable
