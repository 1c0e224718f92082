package com.welmelio.guudjob.data.network.response

/**
 * One survey of a profile with the ids of its blocks.
 */
data class SurveyEntity(
    val id: String?,
    val name: String?,
    val blocks: List<SurveyBlockEntity>?,
    val sendEmailToEmployee: Boolean?,
    val anonymous: Boolean?
)
