/*
 * Wraps a list of survey entities; the list may be null.
 */
package com.welmelio.guudjob.data.network.response

data class GetInternalSurveysNetworkResponse(
    val surveys: List<SurveyEntity>?
)
