package com.welmelio.guudjob.data.network.response

/**
 * A block as a survey lists it: only its id.
 */
data class SurveyBlockEntity(
    val id: String?
)
