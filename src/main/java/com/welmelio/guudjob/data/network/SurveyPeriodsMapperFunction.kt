/*
 * Wraps SurveyPeriodMapper.toSurveyPeriods as a function value that turns a survey periods
 * response into a list whose element type is left as star.
 */
package com.welmelio.guudjob.data.network

import com.welmelio.guudjob.data.network.response.GetPerformanceSurveyPeriodsNetworkResponse

import app.mapper.SurveyPeriodMapper

internal class SurveyPeriodsMapperFunction(val mapper: SurveyPeriodMapper) : (GetPerformanceSurveyPeriodsNetworkResponse) -> List<*> {
    override fun invoke(p1: GetPerformanceSurveyPeriodsNetworkResponse): List<*> {
        return mapper.toSurveyPeriods(p1)
    }

}
