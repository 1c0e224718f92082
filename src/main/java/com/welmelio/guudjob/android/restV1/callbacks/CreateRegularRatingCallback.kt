/*
 * Passes a created regular rating to the listener when the reply has a rate, and turns error code
 * 6 into a dedicated listener call.
 */
package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.interfaces.IRegularRatingInterface
import com.welmelio.guudjob.android.restV1.responses.CreateRegularRatingResponse
import retrofit.Callback
import retrofit.RetrofitError
import retrofit.client.Response

class CreateRegularRatingCallback(callback: IRegularRatingInterface) : AbstractCallback(callback), Callback<CreateRegularRatingResponse> {

    override fun success(createResponse: CreateRegularRatingResponse?, response: Response?) {
        // The safe call makes a null reply and a reply without rate fail the same way.
        if (createResponse?.rate == null) { processUnexpectedError(Exception("missing rate")); return }
        (restInterface as IRegularRatingInterface).onRatingCreated(createResponse)
    }

    /**
     * Code 6: the rater has used up the ratings of the day.
     */
    override fun processErrorWithCode(error: RetrofitError) {
        // Any other code goes to the inherited handling.
        if (getErrorCode(error) == 6)
            (restInterface as IRegularRatingInterface).onMaxNumberOfRatingsExceeded()
        else
            super.processErrorWithCode(error)
    }
}
