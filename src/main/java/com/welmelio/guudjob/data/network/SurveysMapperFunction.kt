/*
 * Turns an injected SurveysMapper into a function that maps an internal-surveys network response
 * to a list.
 */
package com.welmelio.guudjob.data.network

import app.mapper.SurveysMapper
import com.welmelio.guudjob.data.network.response.GetInternalSurveysNetworkResponse

internal class SurveysMapperFunction(private val mapper: SurveysMapper) : (GetInternalSurveysNetworkResponse) -> List<*> {
    override fun invoke(it: GetInternalSurveysNetworkResponse) = mapper.mapSurveys(it)
}
