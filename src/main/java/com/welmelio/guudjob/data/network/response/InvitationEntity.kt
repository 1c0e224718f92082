/*
 * An invitation id with optional text and points; both default to null.
 */
package com.welmelio.guudjob.data.network.response

data class InvitationEntity(
    val id: String?,
    val text: String? = null,
    val points: Double? = null
)
