/*
 * Pairs a profile id with an untyped list of answers.
 */
package com.welmelio.guudjob.data.network.models

data class InternalSurveyMultipleAnswer(
    val profileId: String,
    val answers: List<*>
)
