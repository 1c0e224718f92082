/*
 * Forwards the configuration field of an internal rating configuration response to
 * IInternalRatingConfigurationInterface.onSuccess.
 */
package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.interfaces.IInternalRatingConfigurationInterface
import com.welmelio.guudjob.android.restV1.responses.InternalRatingConfigurationResponse
import retrofit.Callback
import retrofit.client.Response

class InternalRatingConfigurationCallback(callback: IInternalRatingConfigurationInterface) : AbstractCallback(callback), Callback<InternalRatingConfigurationResponse> {
    override fun success(internalRatingConfigurationResponse: InternalRatingConfigurationResponse?, response: Response?) {
        // Only the body is null-checked; configuration is passed through unchecked, so whether it
        // may be null is decided by the response and interface types rather than by this callback.
        if (internalRatingConfigurationResponse == null) {
            processUnexpectedError(Exception("no response received"))
            return
        }
        (restInterface as IInternalRatingConfigurationInterface).onSuccess(internalRatingConfigurationResponse.configuration)
    }
}
