/*
 * Delivers an open rating's void rate and its configuration together to
 * IOpenRatingInterface.onSuccess. The arguments are evaluated left to right, so a missing void
 * rate is reported before the configuration is looked at. onSuccess is called only when both are
 * present, and the return inside each Elvis exits success itself rather than just the argument
 * expression.
 */
package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.interfaces.IOpenRatingInterface
import com.welmelio.guudjob.android.restV1.responses.GetOpenRatingResponse
import retrofit.Callback
import retrofit.client.Response

class OpenRatingCallback(callback: IOpenRatingInterface) : AbstractCallback(callback), Callback<GetOpenRatingResponse> {
    /**
     * Missing values go through processUnexpectedError. The Elvis on voidRate also makes
     * openRatingResponse non-null for the second argument.
     */
    override fun success(openRatingResponse: GetOpenRatingResponse?, response: Response?) {
        (restInterface as IOpenRatingInterface).onSuccess(
                openRatingResponse?.voidRate
                        ?: return processUnexpectedError(Exception("missing void rate")),
                openRatingResponse.voidRateConfiguration
                        ?: return processUnexpectedError(Exception("missing void rate configuration"))
        )
    }
}
