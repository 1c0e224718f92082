/*
 * Identity function over CreatePerformanceSurveyAnswersResponse that returns the very instance it
 * receives, for places that require a mapping function but should pass the response through
 * unchanged.
 */
package com.welmelio.guudjob.data.network

import com.welmelio.guudjob.data.network.response.CreatePerformanceSurveyAnswersResponse

internal object IdentitySurveyAnswersMapperOne : (CreatePerformanceSurveyAnswersResponse) -> CreatePerformanceSurveyAnswersResponse {
    override fun invoke(p1: CreatePerformanceSurveyAnswersResponse): CreatePerformanceSurveyAnswersResponse {
        return p1
    }
}
