/*
 * Accepts an internal-survey-answers creation response and discards it, returning Unit with no
 * side effects.
 */
package com.welmelio.guudjob.data.network

import com.welmelio.guudjob.data.network.response.CreateInternalSurveyAnswersResponse

internal object InternalSurveyAnswersConsumer : (CreateInternalSurveyAnswersResponse) -> Unit {
    override fun invoke(it: CreateInternalSurveyAnswersResponse) = Unit
}
