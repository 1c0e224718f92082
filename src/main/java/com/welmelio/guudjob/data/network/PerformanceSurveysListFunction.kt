/*
 * Wraps SurveyMapper.toSurveys as a function value that turns a performance surveys response into
 * a list whose element type is left as star.
 */
package com.welmelio.guudjob.data.network

import com.welmelio.guudjob.data.network.response.GetPerformanceSurveysNetworkResponse

import app.mapper.SurveyMapper

internal class PerformanceSurveysListFunction(val mapper: SurveyMapper) : (GetPerformanceSurveysNetworkResponse) -> List<*> {
    override fun invoke(p1: GetPerformanceSurveysNetworkResponse): List<*> {
        return mapper.toSurveys(p1)
    }

}
