/*
 * Turns a successful configuration response into an onSuccess call on the
 * acknowledgement-configuration listener, and reports a null body through processUnexpectedError
 * instead.
 */
package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.interfaces.IAcknowledgementConfigurationInterface
import com.welmelio.guudjob.android.restV1.responses.AcknowledgementConfigurationResponse
import retrofit.Callback
import retrofit.client.Response

class AcknowledgementConfigurationCallback(callback: IAcknowledgementConfigurationInterface) : AbstractCallback(callback), Callback<AcknowledgementConfigurationResponse?> {

    /**
     * Only the body is null-checked here, not the configuration field inside it.
     */
    override fun success(response: AcknowledgementConfigurationResponse?, response1: Response?) {
        if (response == null) {
            processUnexpectedError(Exception("no response received")); return
        }
        (restInterface as IAcknowledgementConfigurationInterface).onSuccess(response.configuration)
    }

}
