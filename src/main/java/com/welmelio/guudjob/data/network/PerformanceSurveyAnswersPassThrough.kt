/*
 * Hands back its performance survey answers response argument as is, with no mapping and no side
 * effects.
 */
package com.welmelio.guudjob.data.network

import com.welmelio.guudjob.data.network.response.CreatePerformanceSurveyAnswersResponse

internal object PerformanceSurveyAnswersPassThrough : (CreatePerformanceSurveyAnswersResponse) -> CreatePerformanceSurveyAnswersResponse {
    override fun invoke(it: CreatePerformanceSurveyAnswersResponse) = it
}
