/*
 * Decides from a can-rate response which listener method to call: a true result calls onCanRate, a
 * false result calls onCannotRate with the server's error code, and a missing body, result or
 * error code goes to processUnexpectedError.
 */
package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.interfaces.ICanRateInterface
import com.welmelio.guudjob.android.restV1.responses.CanRateResponse
import retrofit.Callback
import retrofit.client.Response

class CanRateCallback(callback: ICanRateInterface) : AbstractCallback(callback), Callback<CanRateResponse?> {

    override fun success(response: CanRateResponse?, response1: Response?) {
        if (response == null) { processUnexpectedError(Exception("missing response")); return }
        processResponse(response)
    }

    private fun processResponse(response: CanRateResponse) {
        if (response.result == null) { processUnexpectedError(Exception("missing result")); return }
        // This check comes before the guudjobError check, so an error code is required only when
        // the result is false.
        if (response.result) { processCanRate(); return }
        if (response.guudjobError == null) { processUnexpectedError(Exception("missing guudjob error")); return }
        processCannotRate(response.guudjobError)
    }

    private fun processCanRate() =
        (restInterface as ICanRateInterface?)?.onCanRate()

    private fun processCannotRate(guudjobError: Int) =
        (restInterface as ICanRateInterface?)?.onCannotRate(guudjobError)

}
