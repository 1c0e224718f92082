/*
 * Reports a created open rating, read from the voidRate field, to the listener, and maps one
 * server error code to onMaxNumberOfRatingsExceeded.
 */
package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.interfaces.ICreateOpenRatingInterface
import com.welmelio.guudjob.android.restV1.responses.CreateOpenRatingResponse
import retrofit.Callback
import retrofit.RetrofitError
import retrofit.client.Response

class CreateOpenRatingCallback(callback: ICreateOpenRatingInterface) : AbstractCallback(callback), Callback<CreateOpenRatingResponse> {

    override fun success(createResponse: CreateOpenRatingResponse?, response: Response) {
        // A null body and a null voidRate both fail here through the safe call.
        if (createResponse?.voidRate == null) { processUnexpectedError(Exception("missing void rate")); return }
        (restInterface as ICreateOpenRatingInterface).onSuccess(createResponse.voidRate)
    }

    /**
     * There is no try here, unlike in the profession callback, so an exception from getErrorCode
     * or the listener propagates out.
     */
    override fun processErrorWithCode(error: RetrofitError) {
        // 6: maximum number of ratings exceeded
        if (getErrorCode(error) == 6)
            (restInterface as ICreateOpenRatingInterface).onMaxNumberOfRatingsExceeded()
        else
            super.processErrorWithCode(error)
    }

}
