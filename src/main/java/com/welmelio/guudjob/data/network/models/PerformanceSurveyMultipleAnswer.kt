/*
 * Pairs a profile id with an untyped list of answered blocks.
 */
package com.welmelio.guudjob.data.network.models

data class PerformanceSurveyMultipleAnswer(
    val profileId: String,
    val blocks: List<*>
)
