/*
 * Wraps the invitation entity a create call returns; it may be null.
 */
package com.welmelio.guudjob.data.network.response

data class CreateInvitationNetworkResponse(
    val invitation: InvitationEntity?
)
