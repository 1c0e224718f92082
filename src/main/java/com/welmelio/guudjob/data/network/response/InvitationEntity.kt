package com.welmelio.guudjob.data.network.response

data class InvitationEntity(
    val id: String?
)
