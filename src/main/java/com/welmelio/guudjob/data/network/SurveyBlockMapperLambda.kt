/*
 * Wraps a SurveyBlockMapper as a function from a survey-block network response to a SurveyBlock.
 */
package com.welmelio.guudjob.data.network

import app.mapper.SurveyBlockMapper
import com.welmelio.guudjob.android.models.SurveyBlock
import com.welmelio.guudjob.data.network.response.GetSurveyBlockNetworkResponse

internal class SurveyBlockMapperLambda(private val surveyBlockMapper: SurveyBlockMapper) :
    (GetSurveyBlockNetworkResponse) -> SurveyBlock {

    override fun invoke(response: GetSurveyBlockNetworkResponse) = surveyBlockMapper.toSurveyBlock(response)
}
