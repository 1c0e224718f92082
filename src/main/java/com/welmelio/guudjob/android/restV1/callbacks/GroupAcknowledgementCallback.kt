/*
 * Checks a group acknowledgement response and forwards its recognition together with its
 * configuration to IGroupAcknowledgementInterface.onSuccess.
 */
package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.interfaces.IGroupAcknowledgementInterface
import com.welmelio.guudjob.android.restV1.responses.GroupAcknowledgementResponse
import retrofit.Callback
import retrofit.client.Response

class GroupAcknowledgementCallback(callback: IGroupAcknowledgementInterface) :
        AbstractCallback(callback),
        Callback<GroupAcknowledgementResponse> {

    override fun success(
            groupAcknowledgementResponse: GroupAcknowledgementResponse?,
            response: Response?
    ) {
        // A missing body is reported before any field is read.
        if (groupAcknowledgementResponse == null) {
            processUnexpectedError(Exception("missing response"))
            return
        }

        // Only the recognition is required; groupalRecognitionConfiguration is passed on without a
        // null check, so onSuccess receives it even when the response lacks it.
        if (groupAcknowledgementResponse.groupalRecognition == null) {
            processUnexpectedError(Exception("missing internal recognition"))
            return
        }

        (restInterface as IGroupAcknowledgementInterface).onSuccess(
            groupAcknowledgementResponse.groupalRecognition!!,
            groupAcknowledgementResponse.groupalRecognitionConfiguration
        )
    }
}
