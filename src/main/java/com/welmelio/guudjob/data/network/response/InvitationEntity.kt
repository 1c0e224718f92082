package com.welmelio.guudjob.data.network.response

data class InvitationEntity(
    val id: String?,
    val comment: String?,
    val value: Int?
)
