/*
 * Receives the number of internal invitations.
 */
package com.welmelio.guudjob.android.restV1.interfaces

interface IInternalInvitationInterface : IRestInterface {
    fun onSuccess(invitationsCount: Int)
}
