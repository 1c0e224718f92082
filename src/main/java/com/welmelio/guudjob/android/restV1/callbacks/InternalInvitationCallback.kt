/*
 * Takes an internal invitation response and reports only the earned points of its invitation to
 * IInternalInvitationInterface.onSuccess.
 */
package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.interfaces.IInternalInvitationInterface
import com.welmelio.guudjob.android.restV1.responses.InternalInvitationResponse
import retrofit.Callback
import retrofit.client.Response

class InternalInvitationCallback(callback: IInternalInvitationInterface) : AbstractCallback(callback), Callback<InternalInvitationResponse> {
    override fun success(internalInvitationResponse: InternalInvitationResponse?, response: Response?) {
        if (internalInvitationResponse == null) {
            processUnexpectedError(Exception("missing response"))
            return
        }
        // Body, invitation and earnedPoints are checked in that order, and each step returns on
        // null, so the chained !! at the call only dereferences values already confirmed.
        if (internalInvitationResponse.internalInvitation == null) {
            processUnexpectedError(Exception("missing invitation"))
            return
        }

        // earnedPoints is the sole value passed on; the invitation's other fields are dropped.
        if (internalInvitationResponse.internalInvitation!!.earnedPoints == null) {
            processUnexpectedError(Exception("missing earned points"))
            return
        }

        (restInterface as IInternalInvitationInterface).onSuccess(internalInvitationResponse.internalInvitation!!.earnedPoints!!)
    }
}
