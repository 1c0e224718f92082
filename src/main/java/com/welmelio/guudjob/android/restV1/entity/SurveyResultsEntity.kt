/*
 * A survey's reached percentage and its target, both nullable.
 */
package com.welmelio.guudjob.android.restV1.entity

data class SurveyResultsEntity(val surveyPercentage: Double?, val surveyTarget: Double?)
