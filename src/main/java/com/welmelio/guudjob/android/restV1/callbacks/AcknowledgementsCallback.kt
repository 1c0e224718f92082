/*
 * Forwards a whole non-null recognition-objects response to the acknowledgements listener, and
 * reports a null body through processUnexpectedError.
 */
package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.interfaces.IAcknowledgementsInterface
import com.welmelio.guudjob.android.restV1.responses.RecognitionObjectsResponse
import retrofit.Callback
import retrofit.client.Response

class AcknowledgementsCallback(callback: IAcknowledgementsInterface) : AbstractCallback(callback), Callback<RecognitionObjectsResponse?> {

    override fun success(response: RecognitionObjectsResponse?, response1: Response?) {
        // The response is handed over whole, so the listener reads its fields itself.
        if (response == null) { processUnexpectedError(Exception("missing response")); return }
        (restInterface as IAcknowledgementsInterface).onSuccess(response)
    }

}
