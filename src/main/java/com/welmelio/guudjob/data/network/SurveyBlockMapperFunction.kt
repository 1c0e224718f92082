/*
 * Adapts an injected SurveyBlockMapper into a function value that converts a survey-block network
 * response into a SurveyBlock model through toSurveyBlock.
 */
package com.welmelio.guudjob.data.network

import app.mapper.SurveyBlockMapper
import com.welmelio.guudjob.android.models.SurveyBlock
import com.welmelio.guudjob.data.network.response.GetSurveyBlockNetworkResponse

internal class SurveyBlockMapperFunction(private val mapper: SurveyBlockMapper): (GetSurveyBlockNetworkResponse) -> SurveyBlock {
    override fun invoke(it: GetSurveyBlockNetworkResponse) = mapper.toSurveyBlock(it)
}
