/*
 * A survey's percentage and target as nullable doubles.
 */
package com.welmelio.guudjob.data.network.response

data class SimpleSurveyResults(
    val surveyPercentage: Double?,
    val surveyTarget: Double?
)
