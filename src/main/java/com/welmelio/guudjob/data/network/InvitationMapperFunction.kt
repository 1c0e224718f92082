/*
 * Wraps InvitationMapper.toInvitation as a Kotlin function value, so the mapping can be passed
 * wherever a (CreateInvitationNetworkResponse) -> Invitation is expected.
 */
package com.welmelio.guudjob.data.network

import com.welmelio.guudjob.data.network.response.CreateInvitationNetworkResponse

import app.mapper.InvitationMapper
import model.Invitation

internal class InvitationMapperFunction(val mapper: InvitationMapper) :
    (CreateInvitationNetworkResponse) -> Invitation {
    override fun invoke(p1: CreateInvitationNetworkResponse): Invitation {
        return mapper.toInvitation(p1)
    }

}
