/*
 * A push survey's id, name, first block id and anonymity flag; all are nullable.
 */
package com.welmelio.guudjob.data.network.response

data class PushSurveyEntity(
    val id: String?,
    val name: String?,
    val firstBlockId: String?,
    val anonymous: Boolean?
)
