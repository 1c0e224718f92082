/*
 * Adapts a SurveyAnswerMapper into a plain function that turns a draft-answers network response
 * into a list via toSurveyAnswers.
 */
package com.welmelio.guudjob.data.network

import app.mapper.SurveyAnswerMapper
import com.welmelio.guudjob.data.network.response.GetPerformanceSurveyDraftAnswersNetworkResponse

internal class DraftAnswersMapperFunction(private val mapper: SurveyAnswerMapper) : (GetPerformanceSurveyDraftAnswersNetworkResponse) -> List<*> {
    override fun invoke(it: GetPerformanceSurveyDraftAnswersNetworkResponse) = mapper.toSurveyAnswers(it)
}
