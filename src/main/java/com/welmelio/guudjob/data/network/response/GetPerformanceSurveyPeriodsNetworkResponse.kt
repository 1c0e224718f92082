/*
 * Wraps a list of survey period entities; the list may be null.
 */
package com.welmelio.guudjob.data.network.response

data class GetPerformanceSurveyPeriodsNetworkResponse(
    val surveyPeriods: List<SurveyPeriodEntity>?
)
