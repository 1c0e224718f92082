/*
 * Holds survey result figures as nullable strings in a Serializable data class.
 */
package com.welmelio.guudjob.data.network.response

import java.io.Serializable

data class SurveyResults(val surveyPeriod: String?, val surveyPercentage: String?,
                         val surveyTarget: String?, val surveyPercentageCoworkers: String?): Serializable
