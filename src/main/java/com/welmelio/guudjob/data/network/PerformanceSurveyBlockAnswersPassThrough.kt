/*
 * Returns the performance survey block answers creation response it receives, unchanged, as an
 * identity function value.
 */
package com.welmelio.guudjob.data.network

import com.welmelio.guudjob.data.network.response.CreatePerformanceSurveyBlockAnswersResponse

internal object PerformanceSurveyBlockAnswersPassThrough : (CreatePerformanceSurveyBlockAnswersResponse) -> CreatePerformanceSurveyBlockAnswersResponse {
    override fun invoke(it: CreatePerformanceSurveyBlockAnswersResponse) = it
}
