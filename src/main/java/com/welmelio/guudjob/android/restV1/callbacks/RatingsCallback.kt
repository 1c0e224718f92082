/*
 * Passes a ratings response to IRatingsInterface unchanged; only a null body is refused, so an
 * empty or partial list still reaches onSuccess.
 */
package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.interfaces.IRatingsInterface
import com.welmelio.guudjob.android.restV1.responses.RatingsResponse
import retrofit.Callback
import retrofit.client.Response

class RatingsCallback(callback: IRatingsInterface) : AbstractCallback(callback), Callback<RatingsResponse> {
    override fun success(ratingsResponse: RatingsResponse?, response: Response?) {
        if (ratingsResponse == null) { processUnexpectedError(Exception("missing response")); return }
        (restInterface as IRatingsInterface).onSuccess(ratingsResponse)
    }
}
