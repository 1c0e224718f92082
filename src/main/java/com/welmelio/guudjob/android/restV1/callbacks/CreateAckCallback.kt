/*
 * Reports a created recognition and its survey to the listener, or an unexpected error when the
 * response or its recognition is missing.
 */
package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.interfaces.ICreateAckInterface
import com.welmelio.guudjob.android.restV1.responses.CreateAckResponse
import retrofit.Callback
import retrofit.client.Response

class CreateAckCallback(callback: ICreateAckInterface) : AbstractCallback(callback), Callback<CreateAckResponse> {

    override fun success(ackResponse: CreateAckResponse?, response: Response) {
        // The safe call makes a null body fail this same check, and the survey is not checked.
        if (ackResponse?.internalRecognition == null) { processUnexpectedError(Exception("missing internal recognition")); return }
        (restInterface as ICreateAckInterface).onSuccess(ackResponse.internalRecognition, ackResponse.survey)
    }

}
