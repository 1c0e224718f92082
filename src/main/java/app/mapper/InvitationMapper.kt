/*
 * Builds an Invitation from a create-invitation reply. Only the id is required; text and points
 * pass through as sent.
 */
package app.mapper

import com.welmelio.guudjob.data.network.response.CreateInvitationNetworkResponse
import model.Invitation

class InvitationMapper {
  fun toInvitation(response: CreateInvitationNetworkResponse) =
      Invitation(response.invitation?.id ?: throw Exception("missing invitation id"), response.invitation.text, response.invitation.points)
}
