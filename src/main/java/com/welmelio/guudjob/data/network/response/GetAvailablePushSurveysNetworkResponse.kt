/*
 * Wraps the list of push survey entities; the list may be null.
 */
package com.welmelio.guudjob.data.network.response

data class GetAvailablePushSurveysNetworkResponse(
    val pushSurveys: List<PushSurveyEntity>?
)
