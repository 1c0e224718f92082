/*
 * Handles a successful acknowledgement request: a null body, or a body without its internal
 * recognition, goes to processUnexpectedError, and otherwise the recognition and its configuration
 * go to the listener's onSuccess.
 */
package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.interfaces.IAcknowledgementInterface
import com.welmelio.guudjob.android.restV1.responses.AcknowledgementResponse
import retrofit.Callback
import retrofit.client.Response

class AcknowledgementCallback(callback: IAcknowledgementInterface) : AbstractCallback(callback), Callback<AcknowledgementResponse?> {

    override fun success(response: AcknowledgementResponse?, response1: Response?) {
        if (response == null) { processUnexpectedError(Exception("missing response")); return }
        // The configuration is passed on without any null check of its own.
        if (response.internalRecognition == null) { processUnexpectedError(Exception("missing internal recognition")); return }
        (restInterface as IAcknowledgementInterface).onSuccess(response.internalRecognition, response.internalRecognitionConfiguration)
    }

}
